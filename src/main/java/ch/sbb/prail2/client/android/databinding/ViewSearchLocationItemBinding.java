/*
 * Binds one row of the location search results: name, distance and postcode texts, an info layout,
 * three icons, and the ConstraintLayout root, which is exposed again as rootLayout. bind checks
 * seven children in field order and builds the instance only when all are present. inflate creates
 * the view_search_location_item layout and delegates to bind. The display_name and distance ids
 * are also used by the facility row, so the two rows share those id names.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewSearchLocationItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TextView displayNameTextView;

   @NonNull
   public final TextView distanceTextView;

   /**
    * A nested ConstraintLayout found by id, distinct from the root.
    */
   @NonNull
   public final ConstraintLayout infoLayout;

   /**
    * Each of the three icons has its own required id; none is optional.
    */
   @NonNull
   public final ImageView parkAndPayIcon;

   @NonNull
   public final ImageView parkAndRideIcon;

   @NonNull
   public final ImageView parkingIcon;

   @NonNull
   public final TextView postCodeTextView;

   /**
    * Holds the root itself, not a looked-up child.
    */
   @NonNull
   public final ConstraintLayout rootLayout;

   private ViewSearchLocationItemBinding(@NonNull ConstraintLayout rootView,
         @NonNull TextView displayNameTextView, @NonNull TextView distanceTextView,
         @NonNull ConstraintLayout infoLayout, @NonNull ImageView parkAndPayIcon,
         @NonNull ImageView parkAndRideIcon, @NonNull ImageView parkingIcon,
         @NonNull TextView postCodeTextView, @NonNull ConstraintLayout rootLayout) {
      this.rootView = rootView;
      this.displayNameTextView = displayNameTextView;
      this.distanceTextView = distanceTextView;
      this.infoLayout = infoLayout;
      this.parkAndPayIcon = parkAndPayIcon;
      this.parkAndRideIcon = parkAndRideIcon;
      this.parkingIcon = parkingIcon;
      this.postCodeTextView = postCodeTextView;
      this.rootLayout = rootLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ViewSearchLocationItemBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        id = R.id.display_name;
        TextView displayNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (displayNameTextView == null) {
          break missingId;
        }

        id = R.id.distance;
        TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
        if (distanceTextView == null) {
          break missingId;
        }

        id = R.id.info_layout;
        // The generic lookup casts to ConstraintLayout, so a view of another class under
        // info_layout fails with ClassCastException instead of the missing-id message.
        ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) {
          break missingId;
        }

        id = R.id.park_and_pay_icon;
        ImageView parkAndPayIcon = ViewBindings.findChildViewById(rootView, id);
        if (parkAndPayIcon == null) {
          break missingId;
        }

        id = R.id.park_and_ride_icon;
        ImageView parkAndRideIcon = ViewBindings.findChildViewById(rootView, id);
        if (parkAndRideIcon == null) {
          break missingId;
        }

        id = R.id.parking_icon;
        ImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
        if (parkingIcon == null) {
          break missingId;
        }

        id = R.id.post_code;
        TextView postCodeTextView = ViewBindings.findChildViewById(rootView, id);
        if (postCodeTextView == null) {
          break missingId;
        }

        // The cast comes after every lookup, so a wrong root type is reported only when all seven
        // children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

        return new ViewSearchLocationItemBinding((ConstraintLayout) rootView, displayNameTextView,
            distanceTextView, infoLayout, parkAndPayIcon, parkAndRideIcon, parkingIcon,
            postCodeTextView, constraintLayout);
      }
      // id is the last one assigned before the break, which is the first missing child in lookup
      // order, for example post_code when only it is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ViewSearchLocationItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach stays false during inflation so the view can be added by hand below; bind then runs
      // on that same root.
      View root = inflater.inflate(R.layout.view_search_location_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
