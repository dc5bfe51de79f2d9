/*
 * Gives typed access to the views of the view_booking_overview_item layout. inflate builds that
 * layout and hands its root to bind, which finds six required children by resource id and keeps
 * them, with the root, in final public fields. The refundedLabel child is wrapped in its own
 * RefundedLabelBinding instead of being held as a plain view. A caller can either inflate a fresh
 * layout or bind a view inflated elsewhere. In both cases a missing child makes bind throw, so
 * every looked-up field of a built instance is non-null.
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
public final class ItemBookingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; rootLayout holds the same object.
   */
  private final ConstraintLayout rootView;

  public final TextView bookingDateText;

  public final TextView facilityNameText;

  public final TextView licensePlateText;

  public final TextView facilityOwnerNameText;

  public final ImageView facilityTypeImage;

  public final RefundedLabelBinding refundedLabel;

  public final ConstraintLayout rootLayout;

  private ItemBookingBinding(ConstraintLayout rootView, TextView bookingDateText,
      TextView facilityNameText, TextView licensePlateText,
      TextView facilityOwnerNameText, ImageView facilityTypeImage,
      RefundedLabelBinding refundedLabel, ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.bookingDateText = bookingDateText;
    this.facilityNameText = facilityNameText;
    this.licensePlateText = licensePlateText;
    this.facilityOwnerNameText = facilityOwnerNameText;
    this.facilityTypeImage = facilityTypeImage;
    this.refundedLabel = refundedLabel;
    this.rootLayout = rootLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBookingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent, while parent still supplies the root's LayoutParams; attaching is then done by hand.
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.view_booking_overview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingBinding bind(View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labelled block leaves id
    // naming the first absent view. The lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.booking_overview_item_date_text_view;
      TextView bookingDateText = ViewBindings.findChildViewById(rootView, id);
      if (bookingDateText == null) {
        break missingId;
      }

      id = R.id.booking_overview_item_facility_name_text_view;
      TextView facilityNameText = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameText == null) {
        break missingId;
      }

      id = R.id.booking_overview_item_license_plate_text_view;
      TextView licensePlateText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateText == null) {
        break missingId;
      }

      id = R.id.facilityOwnerName;
      TextView facilityOwnerNameText = ViewBindings.findChildViewById(rootView, id);
      if (facilityOwnerNameText == null) {
        break missingId;
      }

      id = R.id.parkingFacilityType_imageView;
      ImageView facilityTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (facilityTypeImage == null) {
        break missingId;
      }

      id = R.id.refundedLabel;
      View refundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundedLabel == null) {
        break missingId;
      }
      // The found label view is handed to its own binding type; here only its presence is checked.
      RefundedLabelBinding binding_refundedLabel = RefundedLabelBinding.bind(refundedLabel);

      // rootLayout is the root itself, not a child. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ItemBookingBinding((ConstraintLayout) rootView, bookingDateText, facilityNameText,
          licensePlateText, facilityOwnerNameText, facilityTypeImage, binding_refundedLabel,
          rootLayout);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
