/*
 * Binds a header view holding a single location-name text under a ConstraintLayout root. inflate
 * builds the view_search_header layout, and bind looks up location_name, throwing with its
 * resource name if it is absent.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewSearchHeaderBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TextView locationNameTextView;

   private ViewSearchHeaderBinding(@NonNull ConstraintLayout rootView,
         @NonNull TextView locationNameTextView) {
      this.rootView = rootView;
      this.locationNameTextView = locationNameTextView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ViewSearchHeaderBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        // With one child, the only possible missing id is location_name.
        id = R.id.location_name;
        TextView locationNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (locationNameTextView == null) {
          break missingId;
        }

        // The ConstraintLayout cast runs only after the lookup succeeded.
        return new ViewSearchHeaderBinding((ConstraintLayout) rootView, locationNameTextView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ViewSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against parent without attaching keeps the parent's layout parameters; the view
      // joins parent only when attachToParent is true.
      View root = inflater.inflate(R.layout.view_search_header, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
