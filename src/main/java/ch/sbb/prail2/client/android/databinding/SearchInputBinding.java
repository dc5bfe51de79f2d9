/*
 * Binds the search input layout, exposing a facility-type icon, the query EditText and a text
 * view. It has no inflate method and is reached through the search fragments' bindings, which call
 * bind on their included search_input_layout view.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class SearchInputBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Found under parkingFacilityType_imageView, the same id the facility list item uses for its
    * icon.
    */
   @NonNull
   public final ImageView parkingFacilityTypeImageView;

   @NonNull
   public final EditText queryEditText;

   @NonNull
   public final TextView textView;

   private SearchInputBinding(@NonNull ConstraintLayout rootView,
         @NonNull ImageView parkingFacilityTypeImageView, @NonNull EditText queryEditText,
         @NonNull TextView textView) {
      this.rootView = rootView;
      this.parkingFacilityTypeImageView = parkingFacilityTypeImageView;
      this.queryEditText = queryEditText;
      this.textView = textView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static SearchInputBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        id = R.id.parkingFacilityType_imageView;
        ImageView parkingFacilityTypeImageView = ViewBindings.findChildViewById(rootView, id);
        if (parkingFacilityTypeImageView == null) {
          break missingId;
        }

        id = R.id.search_editText_query;
        EditText queryEditText = ViewBindings.findChildViewById(rootView, id);
        if (queryEditText == null) {
          break missingId;
        }

        id = R.id.search_textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
          break missingId;
        }

        // A root other than ConstraintLayout fails with ClassCastException only after all three
        // children were found, and that surfaces as an error from the enclosing fragment binding's
        // bind.
        return new SearchInputBinding((ConstraintLayout) rootView, parkingFacilityTypeImageView,
            queryEditText, textView);
      }
      // id names whichever of the three lookups returned null; the fragment bindings that call
      // this bind do not catch the exception, so it propagates through them.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
