/*
 * Binds one favourite facility list row, whose root is a FrameLayout: inflate creates the row from
 * its layout, and bind resolves seven child views into final fields. Several fields are named
 * differently from the ids they are looked up by, so the layout must contain the ids used in bind,
 * whatever the field names say. The first absent id ends bind with an exception naming it.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewFavouriteFacilityListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView facilityOwnerName;

  /**
   * Looked up by R.id.favourite_facility_button_delete, not by an id that matches the field name.
   */
  @NonNull
  public final Button itemDelete;

  @NonNull
  public final TextView itemName;

  /**
   * Comes from R.id.favourite_facility_viewGroup_content, while itemViewInfo comes from
   * R.id.info_layout; both must be ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout itemViewForeground;

  @NonNull
  public final ConstraintLayout itemViewInfo;

  @NonNull
  public final ImageView parkingFacilityTypeImageView;

  /**
   * A FrameLayout separate from the itemDelete Button; both must be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout viewDelete;

  private ViewFavouriteFacilityListItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView facilityOwnerName, @NonNull Button itemDelete,
      @NonNull TextView itemName, @NonNull ConstraintLayout itemViewForeground,
      @NonNull ConstraintLayout itemViewInfo, @NonNull ImageView parkingFacilityTypeImageView,
      @NonNull FrameLayout viewDelete) {
    this.rootView = rootView;
    this.facilityOwnerName = facilityOwnerName;
    this.itemDelete = itemDelete;
    this.itemName = itemName;
    this.itemViewForeground = itemViewForeground;
    this.itemViewInfo = itemViewInfo;
    this.parkingFacilityTypeImageView = parkingFacilityTypeImageView;
    this.viewDelete = viewDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavouriteFacilityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only for layout params and is read directly only when attachToParent
    // is true; bind runs after any attaching.
    View root = inflater.inflate(R.layout.view_favourite_facility_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavouriteFacilityListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // facilityOwnerName and parkingFacilityType_imageView reuse ids from the card layout, which
      // is harmless because each binding searches only below its own root.
      id = R.id.facilityOwnerName;
      TextView facilityOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (facilityOwnerName == null) {
        break missingId;
      }

      id = R.id.favourite_facility_button_delete;
      Button itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.favourite_facility_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.favourite_facility_viewGroup_content;
      ConstraintLayout itemViewForeground = ViewBindings.findChildViewById(rootView, id);
      if (itemViewForeground == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout itemViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemViewInfo == null) {
        break missingId;
      }

      id = R.id.parkingFacilityType_imageView;
      ImageView parkingFacilityTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (parkingFacilityTypeImageView == null) {
        break missingId;
      }

      id = R.id.view_delete;
      FrameLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a wrong root type shows up only after all seven
      // lookups have succeeded.
      return new ViewFavouriteFacilityListItemBinding((FrameLayout) rootView, facilityOwnerName,
          itemDelete, itemName, itemViewForeground, itemViewInfo, parkingFacilityTypeImageView,
          viewDelete);
    }
    // Example: if the row lacks info_layout, the first four lookups pass, id is R.id.info_layout,
    // and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
