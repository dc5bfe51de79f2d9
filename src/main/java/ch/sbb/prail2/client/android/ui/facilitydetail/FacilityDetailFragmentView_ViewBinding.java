/*
 * Connects a FacilityDetailFragmentView to its layout. The constructor fills its twelve view
 * fields by id and gives the maps button a debounced click handler that calls onMapsClick. unbind
 * clears all twelve fields and the handler. The field set matches the @BindView fields and the
 * @OnClick method declared on the fragment.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class FacilityDetailFragmentView_ViewBinding implements Unbinder {
  private FacilityDetailFragmentView target;

  /**
   * Kept so unbind can remove the click listener, since the target's tvMapsButton field is cleared
   * separately and cannot be used once nulled.
   */
  private View mapsButtonView;

  public FacilityDetailFragmentView_ViewBinding(final FacilityDetailFragmentView target,
      View source) {
    this.target = target;

    View view;
    target.tbBookingDetail = Utils.d(source, R.id.facility_detail_toolbar, "field 'tbBookingDetail'", Toolbar.class);
    target.tvFacilityTitle = Utils.d(source, R.id.facility_detail_title, "field 'tvFacilityTitle'", TextView.class);
    target.tvAddress = Utils.d(source, R.id.facility_detail_address_content_textView, "field 'tvAddress'", TextView.class);
    target.tvCapacity = Utils.d(source, R.id.facility_detail_capacity_content_textView, "field 'tvCapacity'", TextView.class);
    // The maps button is looked up once and shared by the tvMapsButton field and the click
    // handler, so the description names both in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.facility_detail_maps_button_textView, "field 'tvMapsButton' and method 'onMapsClick'");
    target.tvMapsButton = Utils.a(view, R.id.facility_detail_maps_button_textView, "field 'tvMapsButton'", TextView.class);
    mapsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapsClick();
      }
    });
    target.tvOpeningHoursDays = Utils.d(source, R.id.facility_detail_openingHours_days_textView, "field 'tvOpeningHoursDays'", TextView.class);
    target.tvOpeningHoursHours = Utils.d(source, R.id.facility_detail_openingHours_hours_textView, "field 'tvOpeningHoursHours'", TextView.class);
    target.tvFacilityMinHour = Utils.d(source, R.id.booking_facilityMinHour_textView, "field 'tvFacilityMinHour'", TextView.class);
    target.tvFacilityMinHourPrice = Utils.d(source, R.id.booking_facilityMinHourPrice_textView, "field 'tvFacilityMinHourPrice'", TextView.class);
    target.tvFacilityDay = Utils.d(source, R.id.booking_facilityDay_textView, "field 'tvFacilityDay'", TextView.class);
    target.tvFacilityDayPrice = Utils.d(source, R.id.booking_facilityDayPrice_textView, "field 'tvFacilityDayPrice'", TextView.class);
    target.priceRangeRecyclerView = Utils.d(source, R.id.bookingFacilityPriceRangeRecyclerView, "field 'priceRangeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FacilityDetailFragmentView target = this.target;
    // unbind works once per binding: the first call clears target, so a repeat throws here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBookingDetail = null;
    target.tvFacilityTitle = null;
    target.tvAddress = null;
    target.tvCapacity = null;
    target.tvMapsButton = null;
    target.tvOpeningHoursDays = null;
    target.tvOpeningHoursHours = null;
    target.tvFacilityMinHour = null;
    target.tvFacilityMinHourPrice = null;
    target.tvFacilityDay = null;
    target.tvFacilityDayPrice = null;
    target.priceRangeRecyclerView = null;

    // Clearing the listener drops the anonymous handler's reference to target, so the button no
    // longer holds the fragment.
    mapsButtonView.setOnClickListener(null);
    mapsButtonView = null;
  }
}
