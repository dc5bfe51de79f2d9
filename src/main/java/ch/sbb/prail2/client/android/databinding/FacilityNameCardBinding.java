/*
 * Wraps a CardView root and two of its children, a TextView and an ImageView, so callers reach
 * them as fields instead of repeating ID lookups. Instances come only from bind, which takes a
 * view that is already inflated; this class has no inflate method.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FacilityNameCardBinding implements ViewBinding {
   public final TextView facilityNameTextView;

   public final ImageView parkingFacilityTypeImageView;

   private final CardView root;

   private FacilityNameCardBinding(CardView root, TextView facilityNameTextView,
       ImageView parkingFacilityTypeImageView) {
      this.root = root;
      this.facilityNameTextView = facilityNameTextView;
      this.parkingFacilityTypeImageView = parkingFacilityTypeImageView;
   }

   public static FacilityNameCardBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      // The lookups run in a fixed order, so when both views are missing the error names
      // facility_name_text_view, the first one checked.
      missingId: {
         id = R.id.facility_name_text_view;
         TextView facilityNameTextView = ViewBindings.findChildViewById(rootView, id);
         if (facilityNameTextView == null) {
            break missingId;
         }

         id = R.id.parkingFacilityType_imageView;
         ImageView parkingFacilityTypeImageView = ViewBindings.findChildViewById(rootView, id);
         if (parkingFacilityTypeImageView == null) {
            break missingId;
         }

         // The cast throws ClassCastException if rootView is not a CardView, and it is reached
         // only after both children are found.
         return new FacilityNameCardBinding((CardView) rootView, facilityNameTextView,
             parkingFacilityTypeImageView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public CardView getRoot() {
      return root;
   }
}
