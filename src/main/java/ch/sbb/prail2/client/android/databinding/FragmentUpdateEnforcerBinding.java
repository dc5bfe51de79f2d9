/*
 * Holds typed references to the fragment_update_enforcer layout: a logo image, title and
 * description texts and an update button. Some field names differ from their ids; the logo, for
 * one, is found under sbb_logo. Renaming an id in the layout therefore means changing the matching
 * lookup here. inflate creates the layout, and bind checks all four children before building the
 * instance, failing with the first missing id.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentUpdateEnforcerBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView logoImageView;

   @NonNull
   public final TextView descriptionTextView;

   @NonNull
   public final TextView titleTextView;

   @NonNull
   public final Button updateButton;

   private FragmentUpdateEnforcerBinding(@NonNull ConstraintLayout rootView,
         @NonNull ImageView logoImageView, @NonNull TextView descriptionTextView,
         @NonNull TextView titleTextView, @NonNull Button updateButton) {
      this.rootView = rootView;
      this.logoImageView = logoImageView;
      this.descriptionTextView = descriptionTextView;
      this.titleTextView = titleTextView;
      this.updateButton = updateButton;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentUpdateEnforcerBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        // The logo is checked first, so a layout missing both the logo and the button reports
        // sbb_logo.
        id = R.id.sbb_logo;
        ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
        if (logoImageView == null) {
          break missingId;
        }

        id = R.id.update_enforcer_description_textView;
        TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextView == null) {
          break missingId;
        }

        id = R.id.update_enforcer_title_textView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        id = R.id.update_enforcer_update_button;
        Button updateButton = ViewBindings.findChildViewById(rootView, id);
        if (updateButton == null) {
          break missingId;
        }

        // Construction happens only once all four lookups succeeded; the cast requires a
        // ConstraintLayout root.
        return new FragmentUpdateEnforcerBinding((ConstraintLayout) rootView, logoImageView,
            descriptionTextView, titleTextView, updateButton);
      }
      // Reached only through a break, so id always names the lookup that returned null; the
      // resource name is appended to the fixed message prefix.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentUpdateEnforcerBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The false attach flag keeps the inflater from adding the view itself; addView below does
      // it instead, after which bind runs on the same root.
      View root = inflater.inflate(R.layout.fragment_update_enforcer, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
