/*
 * Binds the view_tiles_nearby_parkingpay layout to typed fields. inflate creates the layout and
 * delegates to bind, which looks up each required child by id and throws if any is absent. Two
 * children with different ids are each wrapped in a FacilityNameCardBinding, which gives two
 * independent card bindings of the same type. facilityNearbyLayout is not a child but the root
 * view itself, so it and getRoot refer to one object. bind can also be used directly on a view
 * inflated elsewhere, provided its root is a ConstraintLayout.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

// @formatter:off
public final class ParkAndPayBinding implements ViewBinding {
  /**
   * Same object as facilityNearbyLayout; returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final FacilityNameCardBinding facilityCardFirst;

  public final FacilityNameCardBinding facilityCardSecond;

  public final ImageView facilityNearbyHeaderImage;

  public final ConstraintLayout facilityNearbyHeaderLayout;

  public final TextView facilityNearbyHeaderText;

  public final ConstraintLayout facilityNearbyLayout;

  /**
   * Typed as LinearLayout here, while PeriodTilesBinding reads the same id as a ConstraintLayout.
   * Each layout file must use the view class its binding expects, or bind throws
   * ClassCastException.
   */
  public final LinearLayout facilityNearbyTilesLayout;

  public final ImageView parkingFacilityTypeIcon;

  private ParkAndPayBinding(ConstraintLayout rootView,
      FacilityNameCardBinding facilityCardFirst,
      FacilityNameCardBinding facilityCardSecond,
      ImageView facilityNearbyHeaderImage,
      ConstraintLayout facilityNearbyHeaderLayout,
      TextView facilityNearbyHeaderText, ConstraintLayout facilityNearbyLayout,
      LinearLayout facilityNearbyTilesLayout, ImageView parkingFacilityTypeIcon) {
    this.rootView = rootView;
    this.facilityCardFirst = facilityCardFirst;
    this.facilityCardSecond = facilityCardSecond;
    this.facilityNearbyHeaderImage = facilityNearbyHeaderImage;
    this.facilityNearbyHeaderLayout = facilityNearbyHeaderLayout;
    this.facilityNearbyHeaderText = facilityNearbyHeaderText;
    this.facilityNearbyLayout = facilityNearbyLayout;
    this.facilityNearbyTilesLayout = facilityNearbyTilesLayout;
    this.parkingFacilityTypeIcon = parkingFacilityTypeIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ParkAndPayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind needs;
    // parent only provides LayoutParams until the manual addView. addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tiles_nearby_parkingpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkAndPayBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it holds the id of the first missing
    // view in this fixed order.
    missingId: {
      id = R.id.facility_card_first;
      // Card views are kept as plain View because they are only passed on to
      // FacilityNameCardBinding.bind.
      View facilityCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (facilityCardFirst == null) {
        break missingId;
      }
      FacilityNameCardBinding binding_facilityCardFirst = FacilityNameCardBinding.bind(facilityCardFirst);

      id = R.id.facility_card_second;
      View facilityCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (facilityCardSecond == null) {
        break missingId;
      }
      FacilityNameCardBinding binding_facilityCardSecond = FacilityNameCardBinding.bind(facilityCardSecond);

      id = R.id.facilityNearby_header_imageView;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment. A view
      // of another class carrying this id throws ClassCastException instead of returning null.
      ImageView facilityNearbyHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyHeaderImage == null) {
        break missingId;
      }

      id = R.id.facilityNearby_header_layout;
      ConstraintLayout facilityNearbyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.facilityNearby_header_textView;
      TextView facilityNearbyHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyHeaderText == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check. Its place among the
      // lookups does not change which id gets reported.
      ConstraintLayout facilityNearbyLayout = (ConstraintLayout) rootView;

      id = R.id.facilityNearby_tiles_layout;
      LinearLayout facilityNearbyTilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyTilesLayout == null) {
        break missingId;
      }

      id = R.id.parkingFacilityTypeIcon;
      ImageView parkingFacilityTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingFacilityTypeIcon == null) {
        break missingId;
      }

      return new ParkAndPayBinding((ConstraintLayout) rootView, binding_facilityCardFirst, binding_facilityCardSecond, facilityNearbyHeaderImage, facilityNearbyHeaderLayout, facilityNearbyHeaderText, facilityNearbyLayout, facilityNearbyTilesLayout, parkingFacilityTypeIcon);
    }
    // Only reached through a break; the resource name of the last assigned id identifies the
    // absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
