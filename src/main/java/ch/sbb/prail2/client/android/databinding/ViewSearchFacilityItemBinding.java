/*
 * Binds one row of the facility search results: name, distance, owner name and zone texts, a
 * facility-type icon, and the LinearLayout root, which is also exposed as layout. inflate creates
 * the row and bind checks five children in order, stopping at the first missing one. The ids
 * display_name, distance and parkingFacilityType_imageView also appear in other layouts. Each
 * lookup searches only below this row's root.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewSearchFacilityItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView displayNameTextView;

   @NonNull
   public final TextView distanceTextView;

   @NonNull
   public final TextView facilityOwnerNameTextView;

   @NonNull
   public final ImageView parkingFacilityTypeImageView;

   /**
    * Same object as rootView; it is not looked up by id.
    */
   @NonNull
   public final LinearLayout layout;

   @NonNull
   public final TextView zoneNumberTextView;

   private ViewSearchFacilityItemBinding(@NonNull LinearLayout rootView,
         @NonNull TextView displayNameTextView, @NonNull TextView distanceTextView,
         @NonNull TextView facilityOwnerNameTextView,
         @NonNull ImageView parkingFacilityTypeImageView, @NonNull LinearLayout layout,
         @NonNull TextView zoneNumberTextView) {
      this.rootView = rootView;
      this.displayNameTextView = displayNameTextView;
      this.distanceTextView = distanceTextView;
      this.facilityOwnerNameTextView = facilityOwnerNameTextView;
      this.parkingFacilityTypeImageView = parkingFacilityTypeImageView;
      this.layout = layout;
      this.zoneNumberTextView = zoneNumberTextView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ViewSearchFacilityItemBinding bind(@NonNull View rootView) {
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

        id = R.id.facilityOwnerName;
        TextView facilityOwnerNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (facilityOwnerNameTextView == null) {
          break missingId;
        }

        id = R.id.parkingFacilityType_imageView;
        ImageView parkingFacilityTypeImageView = ViewBindings.findChildViewById(rootView, id);
        if (parkingFacilityTypeImageView == null) {
          break missingId;
        }

        // This cast sits between lookups, so a non-LinearLayout root with all earlier children
        // present fails with ClassCastException before zoneNumber is checked.
        LinearLayout linearLayout = (LinearLayout) rootView;

        // zoneNumber is checked last, so a row missing only it still passes the earlier lookups
        // and the cast before failing.
        id = R.id.zoneNumber;
        TextView zoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
        if (zoneNumberTextView == null) {
          break missingId;
        }

        return new ViewSearchFacilityItemBinding((LinearLayout) rootView, displayNameTextView,
            distanceTextView, facilityOwnerNameTextView, parkingFacilityTypeImageView, linearLayout,
            zoneNumberTextView);
      }
      // id names the first missing child; the cast does not set id, and a ClassCastException never
      // reaches this message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ViewSearchFacilityItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against parent without attaching keeps the parent's layout parameters. parent
      // may be null only when attachToParent is false, since addView is called on it otherwise.
      View root = inflater.inflate(R.layout.view_search_facility_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
