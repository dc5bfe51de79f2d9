/*
 * Binds the tile_booking_item layout. inflate creates it without attaching through the inflater
 * and passes the root to bind, which fetches eight required children by id and keeps them, with
 * the root, in final fields. Six of those are TextViews for dates, facility, licence plate, an
 * extend-booking text and two refund texts; the other two are an owner-name text and a type image.
 * rootLayout is the root view itself, so rootLayout and getRoot return the same object. A missing
 * id makes bind throw a NullPointerException that names the id.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

// @formatter:off
public final class TileBookingItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout; rootLayout holds the same object.
   */
  private final ConstraintLayout rootView;

  public final TextView facilityOwnerNameText;

  public final ImageView parkingFacilityTypeImage;

  public final ConstraintLayout rootLayout;

  public final TextView tileDatesText;

  public final TextView tileExtendBookingText;

  public final TextView tileFacilityText;

  public final TextView tileLicensePlateText;

  public final TextView tileRefundPrimaryText;

  public final TextView tileRefundSecondaryText;

  /**
   * Private: only bind builds instances, and only after all eight lookups succeeded, so no field
   * is null.
   */
  private TileBookingItemBinding(ConstraintLayout rootView,
      TextView facilityOwnerNameText, ImageView parkingFacilityTypeImage,
      ConstraintLayout rootLayout, TextView tileDatesText,
      TextView tileExtendBookingText, TextView tileFacilityText,
      TextView tileLicensePlateText, TextView tileRefundPrimaryText,
      TextView tileRefundSecondaryText) {
    this.rootView = rootView;
    this.facilityOwnerNameText = facilityOwnerNameText;
    this.parkingFacilityTypeImage = parkingFacilityTypeImage;
    this.rootLayout = rootLayout;
    this.tileDatesText = tileDatesText;
    this.tileExtendBookingText = tileExtendBookingText;
    this.tileFacilityText = tileFacilityText;
    this.tileLicensePlateText = tileLicensePlateText;
    this.tileRefundPrimaryText = tileRefundPrimaryText;
    this.tileRefundSecondaryText = tileRefundSecondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileBookingItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent; parent
    // still sets the LayoutParams. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.tile_booking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileBookingItemBinding bind(View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the first missing id in it, in the order
    // listed below.
    missingId: {
      id = R.id.facilityOwnerName;
      TextView facilityOwnerNameText = ViewBindings.findChildViewById(rootView, id);
      if (facilityOwnerNameText == null) {
        break missingId;
      }

      // Shares this id and facilityOwnerName with ItemBookingBinding. Each binding searches only
      // under the root it is given, so the two layouts do not interfere.
      id = R.id.parkingFacilityType_imageView;
      ImageView parkingFacilityTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (parkingFacilityTypeImage == null) {
        break missingId;
      }

      // Cast of the root, not a lookup, so no null check is needed; a root of another class throws
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tile_dates_textView;
      TextView tileDatesText = ViewBindings.findChildViewById(rootView, id);
      if (tileDatesText == null) {
        break missingId;
      }

      id = R.id.tile_extend_booking_textView;
      TextView tileExtendBookingText = ViewBindings.findChildViewById(rootView, id);
      if (tileExtendBookingText == null) {
        break missingId;
      }

      id = R.id.tile_facility_textView;
      TextView tileFacilityText = ViewBindings.findChildViewById(rootView, id);
      if (tileFacilityText == null) {
        break missingId;
      }

      id = R.id.tile_licensePlate_textView;
      TextView tileLicensePlateText = ViewBindings.findChildViewById(rootView, id);
      if (tileLicensePlateText == null) {
        break missingId;
      }

      id = R.id.tile_refund_booking_textView_primary;
      TextView tileRefundPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (tileRefundPrimaryText == null) {
        break missingId;
      }

      id = R.id.tile_refund_booking_textView_secondary;
      TextView tileRefundSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (tileRefundSecondaryText == null) {
        break missingId;
      }

      // All but two of these arguments are TextViews, so the order must follow the constructor
      // exactly; a swap would compile and mis-assign views.
      return new TileBookingItemBinding((ConstraintLayout) rootView, facilityOwnerNameText,
          parkingFacilityTypeImage, rootLayout, tileDatesText, tileExtendBookingText,
          tileFacilityText, tileLicensePlateText, tileRefundPrimaryText, tileRefundSecondaryText);
    }
    // Only reached after a break; the id's resource name makes the message say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
