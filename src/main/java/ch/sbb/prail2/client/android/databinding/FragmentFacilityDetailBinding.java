/*
 * Binds the facility detail screen, whose root is a ConstraintLayout. inflate creates the layout,
 * and bind resolves 32 child views (text views, icons, layout groups, a RecyclerView, an app bar
 * and a toolbar) into public final fields. Each lookup is checked against null before the next one
 * runs, and the first missing id aborts bind with an exception that names it. The finished object
 * only holds references and sets no text, adapter or listener, so screen code must fill the views
 * itself.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentFacilityDetailBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind requires the inflated root to be a
   * ConstraintLayout, and it casts the root only after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and lookups in bind all follow the alphabetical order of the
   * field names, so the view an error reports is the first absent one in that order.
   */
  @NonNull
  public final TextView bookingFacilityDayPriceTextView;

  @NonNull
  public final TextView bookingFacilityDayTextView;

  @NonNull
  public final TextView bookingFacilityMinHourPriceTextView;

  @NonNull
  public final TextView bookingFacilityMinHourTextView;

  /**
   * Only a reference: bind gives it no adapter or layout manager, so it has only what the layout
   * declares until screen code sets more.
   */
  @NonNull
  public final RecyclerView bookingFacilityPriceRangeRecyclerView;

  @NonNull
  public final TextView facilityDetailAdditionalInfoContentTextView;

  @NonNull
  public final TextView facilityDetailAdditionalInfoTitleTextView;

  @NonNull
  public final TextView facilityDetailAddressContentTextView;

  @NonNull
  public final TextView facilityDetailAddressHeaderTextView;

  /**
   * Uses the Material AppBarLayout class; a plain layout with this id in the XML would fail the
   * cast at its assignment in bind.
   */
  @NonNull
  public final AppBarLayout facilityDetailAppbar;

  /**
   * One of four ConstraintLayout groups besides the root; bind looks each one up by id anywhere
   * below the root, so this class does not depend on how they are nested in the layout.
   */
  @NonNull
  public final ConstraintLayout facilityDetailCapacities;

  /**
   * The five capacity TextViews are each looked up on their own, and bind does not require them to
   * sit inside facilityDetailCapacities.
   */
  @NonNull
  public final TextView facilityDetailCapacityDisabledParkingTextView;

  @NonNull
  public final TextView facilityDetailCapacityEChargingStationsTextView;

  @NonNull
  public final TextView facilityDetailCapacityHeaderTextView;

  @NonNull
  public final TextView facilityDetailCapacityReservableTextView;

  @NonNull
  public final TextView facilityDetailCapacityTotalTextView;

  @NonNull
  public final ConstraintLayout facilityDetailContentLayout;

  /**
   * The three icons are typed as ImageView, so any ImageView subclass in the layout, such as
   * ImageButton, satisfies the lookup.
   */
  @NonNull
  public final ImageView facilityDetailDisabledParkingIcon;

  /**
   * Typed as TextView although the name says button; a Button in the layout also passes because
   * Button extends TextView, and the same holds for the other ButtonTextView fields.
   */
  @NonNull
  public final TextView facilityDetailEChargingDetailsButtonTextView;

  @NonNull
  public final ImageView facilityDetailEChargingStationIcon;

  @NonNull
  public final TextView facilityDetailMapsButtonTextView;

  @NonNull
  public final TextView facilityDetailOpeningHoursDaysTextView;

  @NonNull
  public final TextView facilityDetailOpeningHoursHoursTextView;

  /**
   * Like the other layout groups, a missing one aborts bind even though the binding also exposes
   * that group's children as separate fields.
   */
  @NonNull
  public final ConstraintLayout facilityDetailOpeningHoursLayout;

  @NonNull
  public final TextView facilityDetailOpeningTimesTitleTextView;

  @NonNull
  public final ConstraintLayout facilityDetailPriceLayout;

  @NonNull
  public final TextView facilityDetailPriceTitleTextView;

  @NonNull
  public final ImageView facilityDetailReservableParkingIcon;

  @NonNull
  public final TextView facilityDetailReserveButtonTextView;

  @NonNull
  public final TextView facilityDetailTitle;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout must use the
   * appcompat class, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final Toolbar facilityDetailToolbar;

  @NonNull
  public final TextView facilityDetailToolbarTitle;

  /**
   * Private, so instances come only from bind, which reaches this point with every argument
   * already checked against null; the body only stores references.
   */
  private FragmentFacilityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookingFacilityDayPriceTextView, @NonNull TextView bookingFacilityDayTextView,
      @NonNull TextView bookingFacilityMinHourPriceTextView,
      @NonNull TextView bookingFacilityMinHourTextView,
      @NonNull RecyclerView bookingFacilityPriceRangeRecyclerView,
      @NonNull TextView facilityDetailAdditionalInfoContentTextView,
      @NonNull TextView facilityDetailAdditionalInfoTitleTextView,
      @NonNull TextView facilityDetailAddressContentTextView,
      @NonNull TextView facilityDetailAddressHeaderTextView,
      @NonNull AppBarLayout facilityDetailAppbar,
      @NonNull ConstraintLayout facilityDetailCapacities,
      @NonNull TextView facilityDetailCapacityDisabledParkingTextView,
      @NonNull TextView facilityDetailCapacityEChargingStationsTextView,
      @NonNull TextView facilityDetailCapacityHeaderTextView,
      @NonNull TextView facilityDetailCapacityReservableTextView,
      @NonNull TextView facilityDetailCapacityTotalTextView,
      @NonNull ConstraintLayout facilityDetailContentLayout,
      @NonNull ImageView facilityDetailDisabledParkingIcon,
      @NonNull TextView facilityDetailEChargingDetailsButtonTextView,
      @NonNull ImageView facilityDetailEChargingStationIcon,
      @NonNull TextView facilityDetailMapsButtonTextView,
      @NonNull TextView facilityDetailOpeningHoursDaysTextView,
      @NonNull TextView facilityDetailOpeningHoursHoursTextView,
      @NonNull ConstraintLayout facilityDetailOpeningHoursLayout,
      @NonNull TextView facilityDetailOpeningTimesTitleTextView,
      @NonNull ConstraintLayout facilityDetailPriceLayout,
      @NonNull TextView facilityDetailPriceTitleTextView,
      @NonNull ImageView facilityDetailReservableParkingIcon,
      @NonNull TextView facilityDetailReserveButtonTextView, @NonNull TextView facilityDetailTitle,
      @NonNull Toolbar facilityDetailToolbar, @NonNull TextView facilityDetailToolbarTitle) {
    // Fields are final and assigned once here, so the binding keeps referring to the same view
    // objects for its whole lifetime, even if they are later removed from the tree.
    this.rootView = rootView;
    this.bookingFacilityDayPriceTextView = bookingFacilityDayPriceTextView;
    this.bookingFacilityDayTextView = bookingFacilityDayTextView;
    this.bookingFacilityMinHourPriceTextView = bookingFacilityMinHourPriceTextView;
    this.bookingFacilityMinHourTextView = bookingFacilityMinHourTextView;
    this.bookingFacilityPriceRangeRecyclerView = bookingFacilityPriceRangeRecyclerView;
    this.facilityDetailAdditionalInfoContentTextView = facilityDetailAdditionalInfoContentTextView;
    this.facilityDetailAdditionalInfoTitleTextView = facilityDetailAdditionalInfoTitleTextView;
    this.facilityDetailAddressContentTextView = facilityDetailAddressContentTextView;
    this.facilityDetailAddressHeaderTextView = facilityDetailAddressHeaderTextView;
    this.facilityDetailAppbar = facilityDetailAppbar;
    this.facilityDetailCapacities = facilityDetailCapacities;
    this.facilityDetailCapacityDisabledParkingTextView = facilityDetailCapacityDisabledParkingTextView;
    this.facilityDetailCapacityEChargingStationsTextView = facilityDetailCapacityEChargingStationsTextView;
    this.facilityDetailCapacityHeaderTextView = facilityDetailCapacityHeaderTextView;
    this.facilityDetailCapacityReservableTextView = facilityDetailCapacityReservableTextView;
    this.facilityDetailCapacityTotalTextView = facilityDetailCapacityTotalTextView;
    this.facilityDetailContentLayout = facilityDetailContentLayout;
    this.facilityDetailDisabledParkingIcon = facilityDetailDisabledParkingIcon;
    this.facilityDetailEChargingDetailsButtonTextView = facilityDetailEChargingDetailsButtonTextView;
    this.facilityDetailEChargingStationIcon = facilityDetailEChargingStationIcon;
    this.facilityDetailMapsButtonTextView = facilityDetailMapsButtonTextView;
    this.facilityDetailOpeningHoursDaysTextView = facilityDetailOpeningHoursDaysTextView;
    this.facilityDetailOpeningHoursHoursTextView = facilityDetailOpeningHoursHoursTextView;
    this.facilityDetailOpeningHoursLayout = facilityDetailOpeningHoursLayout;
    this.facilityDetailOpeningTimesTitleTextView = facilityDetailOpeningTimesTitleTextView;
    this.facilityDetailPriceLayout = facilityDetailPriceLayout;
    this.facilityDetailPriceTitleTextView = facilityDetailPriceTitleTextView;
    this.facilityDetailReservableParkingIcon = facilityDetailReservableParkingIcon;
    this.facilityDetailReserveButtonTextView = facilityDetailReserveButtonTextView;
    this.facilityDetailTitle = facilityDetailTitle;
    this.facilityDetailToolbar = facilityDetailToolbar;
    this.facilityDetailToolbarTitle = facilityDetailToolbarTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_facility_detail and binds it; parent may be null only when attachToParent is
   * false, because it is dereferenced only on the attach path.
   */
  @NonNull
  public static FragmentFacilityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so the inflater uses parent only to build
    // layout params and returns the layout's own root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_facility_detail, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing, the exception is thrown with the
      // inflated root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view tree, not only one from inflate; the root must be a
   * ConstraintLayout and must contain all 32 ids with the expected view types.
   */
  @NonNull
  public static FragmentFacilityDetailBinding bind(@NonNull View rootView) {
    // Declared outside the block so that the error path after it can read which lookup failed.
    int id;
    // Each step sets id, looks it up and breaks out of this labeled block on null; falling through
    // to the return inside the block is the only way to produce a binding.
    missingId: {
      // The lookup's result type is inferred from the local variable, so a view of the wrong class
      // here throws ClassCastException instead of reaching the missing-id message.
      id = R.id.booking_facilityDayPrice_textView;
      TextView bookingFacilityDayPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFacilityDayPriceTextView == null) {
        break missingId;
      }

      id = R.id.booking_facilityDay_textView;
      TextView bookingFacilityDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFacilityDayTextView == null) {
        break missingId;
      }

      id = R.id.booking_facilityMinHourPrice_textView;
      TextView bookingFacilityMinHourPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFacilityMinHourPriceTextView == null) {
        break missingId;
      }

      id = R.id.booking_facilityMinHour_textView;
      TextView bookingFacilityMinHourTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFacilityMinHourTextView == null) {
        break missingId;
      }

      // This id is in camelCase while the ids around it use underscores, and the field names are
      // camelCase either way, so the id cannot be inferred from the field name and must be checked
      // against the layout.
      id = R.id.bookingFacilityPriceRangeRecyclerView;
      RecyclerView bookingFacilityPriceRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFacilityPriceRangeRecyclerView == null) {
        break missingId;
      }

      id = R.id.facility_detail_additional_info_content_textView;
      TextView facilityDetailAdditionalInfoContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailAdditionalInfoContentTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_additional_info_title_textView;
      TextView facilityDetailAdditionalInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailAdditionalInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_address_content_textView;
      TextView facilityDetailAddressContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailAddressContentTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_address_header_textView;
      TextView facilityDetailAddressHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailAddressHeaderTextView == null) {
        break missingId;
      }

      // If a booking view above is missing, the method has already stopped, so none of the
      // facility_detail ids from here on is checked in that case.
      id = R.id.facility_detail_appbar;
      AppBarLayout facilityDetailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailAppbar == null) {
        break missingId;
      }

      // A missing capacities group is reported here even if its text views, which are checked
      // right after, are present.
      id = R.id.facility_detail_capacities;
      ConstraintLayout facilityDetailCapacities = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailCapacities == null) {
        break missingId;
      }

      id = R.id.facility_detail_capacity_disabled_parking_text_view;
      TextView facilityDetailCapacityDisabledParkingTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailCapacityDisabledParkingTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_capacity_e_charging_stations_text_view;
      TextView facilityDetailCapacityEChargingStationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailCapacityEChargingStationsTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_capacity_header_textView;
      TextView facilityDetailCapacityHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailCapacityHeaderTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_capacity_reservable_text_view;
      TextView facilityDetailCapacityReservableTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailCapacityReservableTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_capacity_total_text_view;
      TextView facilityDetailCapacityTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailCapacityTotalTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_content_layout;
      ConstraintLayout facilityDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailContentLayout == null) {
        break missingId;
      }

      id = R.id.facility_detail_disabled_parking_icon;
      ImageView facilityDetailDisabledParkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailDisabledParkingIcon == null) {
        break missingId;
      }

      id = R.id.facility_detail_e_charging_details_button_textView;
      TextView facilityDetailEChargingDetailsButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailEChargingDetailsButtonTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_e_charging_station_icon;
      ImageView facilityDetailEChargingStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailEChargingStationIcon == null) {
        break missingId;
      }

      id = R.id.facility_detail_maps_button_textView;
      TextView facilityDetailMapsButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailMapsButtonTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_openingHours_days_textView;
      TextView facilityDetailOpeningHoursDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailOpeningHoursDaysTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_openingHours_hours_textView;
      TextView facilityDetailOpeningHoursHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailOpeningHoursHoursTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_openingHours_layout;
      ConstraintLayout facilityDetailOpeningHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailOpeningHoursLayout == null) {
        break missingId;
      }

      id = R.id.facility_detail_openingTimes_title_textView;
      TextView facilityDetailOpeningTimesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailOpeningTimesTitleTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_price_layout;
      ConstraintLayout facilityDetailPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailPriceLayout == null) {
        break missingId;
      }

      id = R.id.facility_detail_price_title_textView;
      TextView facilityDetailPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_reservable_parking_icon;
      ImageView facilityDetailReservableParkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailReservableParkingIcon == null) {
        break missingId;
      }

      id = R.id.facility_detail_reserve_button_textView;
      TextView facilityDetailReserveButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailReserveButtonTextView == null) {
        break missingId;
      }

      id = R.id.facility_detail_title;
      TextView facilityDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailTitle == null) {
        break missingId;
      }

      id = R.id.facility_detail_toolbar;
      Toolbar facilityDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailToolbar == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 32 views exist with the expected types.
      id = R.id.facility_detail_toolbar_title;
      TextView facilityDetailToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityDetailToolbarTitle == null) {
        break missingId;
      }

      // The root cast is deferred to this point, so a root that is not a ConstraintLayout still
      // goes through every lookup first and then fails with ClassCastException.
      return new FragmentFacilityDetailBinding((ConstraintLayout) rootView,
          bookingFacilityDayPriceTextView, bookingFacilityDayTextView,
          bookingFacilityMinHourPriceTextView, bookingFacilityMinHourTextView,
          bookingFacilityPriceRangeRecyclerView, facilityDetailAdditionalInfoContentTextView,
          facilityDetailAdditionalInfoTitleTextView, facilityDetailAddressContentTextView,
          facilityDetailAddressHeaderTextView, facilityDetailAppbar, facilityDetailCapacities,
          facilityDetailCapacityDisabledParkingTextView, facilityDetailCapacityEChargingStationsTextView,
          facilityDetailCapacityHeaderTextView, facilityDetailCapacityReservableTextView,
          facilityDetailCapacityTotalTextView, facilityDetailContentLayout,
          facilityDetailDisabledParkingIcon, facilityDetailEChargingDetailsButtonTextView,
          facilityDetailEChargingStationIcon, facilityDetailMapsButtonTextView,
          facilityDetailOpeningHoursDaysTextView, facilityDetailOpeningHoursHoursTextView,
          facilityDetailOpeningHoursLayout, facilityDetailOpeningTimesTitleTextView,
          facilityDetailPriceLayout, facilityDetailPriceTitleTextView,
          facilityDetailReservableParkingIcon, facilityDetailReserveButtonTextView,
          facilityDetailTitle, facilityDetailToolbar, facilityDetailToolbarTitle);
    }
    // Reached only through a break. Example: if the four booking TextViews are present but
    // bookingFacilityPriceRangeRecyclerView is absent, id equals
    // R.id.bookingFacilityPriceRangeRecyclerView and the NullPointerException message ends with
    // its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
