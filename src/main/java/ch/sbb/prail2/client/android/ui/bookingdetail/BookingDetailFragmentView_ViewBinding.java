/*
 * Connects the view fields of BookingDetailFragmentView to views found in a source view, and wires
 * clicks on four of those views to the fragment's handler methods. The constructor looks up each
 * id in source and assigns the result to the matching field. For the four clickable views it also
 * keeps the view in a private field and sets a DebouncingOnClickListener whose override calls the
 * matching fragment method. unbind undoes this: it clears the fragment reference, nulls every
 * field it set and removes the click listeners, and a second call throws.
 */
package ch.sbb.prail2.client.android.ui.bookingdetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BookingDetailFragmentView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a second call.
   */
  private BookingDetailFragmentView fragment;

  /**
   * The four clickable views are kept here only so that unbind can remove their listeners after
   * the fragment's own fields are nulled.
   */
  private View viewFacilityFab;

  private View viewFacilityInfo;

  private View viewFacilityMaps;

  private View viewFacilitySbbMobile;

  public BookingDetailFragmentView_ViewBinding(final BookingDetailFragmentView target,
                                               View source) {
    this.fragment = target;

    View view;
    // These thirteen fields get no listener; only the four views below are wired for clicks.
    target.tbBookingDetail = Utils.d(source, R.id.booking_detail_toolbar, "field 'tbBookingDetail'", Toolbar.class);
    target.tvBookingTitle = Utils.d(source, R.id.booking_detail_toolbar_title, "field 'tvBookingTitle'", TextView.class);
    target.bExtend = Utils.d(source, R.id.booking_detail_extend_button, "field 'bExtend'", Button.class);
    target.tvTicketFrom = Utils.d(source, R.id.booking_detail_booking_from_value_textView, "field 'tvTicketFrom'", TextView.class);
    target.tvTicketUntil = Utils.d(source, R.id.booking_detail_booking_until_value_textView, "field 'tvTicketUntil'", TextView.class);
    target.tvTicketDuration = Utils.d(source, R.id.booking_detail_booking_duration_value_textView, "field 'tvTicketDuration'", TextView.class);
    target.tvTicketPrice = Utils.d(source, R.id.booking_detail_booking_price_value_textView, "field 'tvTicketPrice'", TextView.class);
    target.tvTicketLicencePlate = Utils.d(source, R.id.booking_detail_booking_licencePlate_value_textView, "field 'tvTicketLicencePlate'", TextView.class);
    target.tvTicketBookingNumber = Utils.d(source, R.id.booking_detail_booking_bookingNo_value_textView, "field 'tvTicketBookingNumber'", TextView.class);
    target.tvFacilityTitle = Utils.d(source, R.id.booking_detail_facility_title_textView, "field 'tvFacilityTitle'", TextView.class);
    target.clContent = Utils.d(source, R.id.booking_detail_content_layout, "field 'clContent'", ConstraintLayout.class);
    target.clFacility = Utils.d(source, R.id.booking_detail_facility_layout, "field 'clFacility'", ConstraintLayout.class);
    target.spFacility = Utils.d(source, R.id.booking_detail_space_one, "field 'spFacility'", Space.class);
    // Each clickable view is found once, and that same view is passed on for the field, stored in
    // viewFacilityFab and given the listener.
    view = Utils.findRequiredView(source, R.id.booking_detail_facility_fab, "field 'fabFacility' and method 'onClickShowFacilityDetails'");
    target.fabFacility = Utils.a(view, R.id.booking_detail_facility_fab, "field 'fabFacility'", FloatingActionButton.class);
    viewFacilityFab = view;
    // The override forwards the click to onClickShowFacilityDetails on the captured target, so the
    // listener keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClickShowFacilityDetails();
      }
    });
    // Same pattern for the remaining three text views, each forwarding to its own handler.
    view = Utils.findRequiredView(source, R.id.booking_detail_facility_info_textView, "field 'tvFacilityInfo' and method 'onClickFacilityInfo'");
    target.tvFacilityInfo = Utils.a(view, R.id.booking_detail_facility_info_textView, "field 'tvFacilityInfo'", TextView.class);
    viewFacilityInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClickFacilityInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_detail_facility_maps_textView, "field 'tvFacilityMaps' and method 'onClickFacilityMaps'");
    target.tvFacilityMaps = Utils.a(view, R.id.booking_detail_facility_maps_textView, "field 'tvFacilityMaps'", TextView.class);
    viewFacilityMaps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClickFacilityMaps();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_detail_facility_sbb_mobile_textView, "field 'tvFacilitySbbMobile' and method 'onClickFacilitySbbMobile'");
    target.tvFacilitySbbMobile = Utils.a(view, R.id.booking_detail_facility_sbb_mobile_textView, "field 'tvFacilitySbbMobile'", TextView.class);
    viewFacilitySbbMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClickFacilitySbbMobile();
      }
    });
  }

  @Override
  public void unbind() {
    BookingDetailFragmentView target = this.fragment;
    // The first unbind sets fragment to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields drops the fragment's references into the view hierarchy.
    target.tbBookingDetail = null;
    target.tvBookingTitle = null;
    target.bExtend = null;
    target.tvTicketFrom = null;
    target.tvTicketUntil = null;
    target.tvTicketDuration = null;
    target.tvTicketPrice = null;
    target.tvTicketLicencePlate = null;
    target.tvTicketBookingNumber = null;
    target.tvFacilityTitle = null;
    target.clContent = null;
    target.clFacility = null;
    target.spFacility = null;
    target.fabFacility = null;
    target.tvFacilityInfo = null;
    target.tvFacilityMaps = null;
    target.tvFacilitySbbMobile = null;

    // Listeners are removed before the stored views are dropped; otherwise each view would keep a
    // listener that still holds target.
    viewFacilityFab.setOnClickListener(null);
    viewFacilityFab = null;
    viewFacilityInfo.setOnClickListener(null);
    viewFacilityInfo = null;
    viewFacilityMaps.setOnClickListener(null);
    viewFacilityMaps = null;
    viewFacilitySbbMobile.setOnClickListener(null);
    viewFacilitySbbMobile = null;
  }
}
