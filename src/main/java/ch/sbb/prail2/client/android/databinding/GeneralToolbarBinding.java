/*
 * Binds a toolbar layout with a RelativeLayout root holding a close button and a title text. It
 * has no inflate method, so it is built only by bind on an already inflated view, as
 * FragmentSwisspassBinding does for its included toolbar.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class GeneralToolbarBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Same object as rootView, exposed under a public name.
    */
   @NonNull
   public final RelativeLayout toolbarLayout;

   @NonNull
   public final ImageButton closeButton;

   @NonNull
   public final TextView titleTextView;

   private GeneralToolbarBinding(@NonNull RelativeLayout rootView,
         @NonNull RelativeLayout toolbarLayout, @NonNull ImageButton closeButton,
         @NonNull TextView titleTextView) {
      this.rootView = rootView;
      this.toolbarLayout = toolbarLayout;
      this.closeButton = closeButton;
      this.titleTextView = titleTextView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static GeneralToolbarBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        // Casting before any lookup means a root of the wrong type fails with ClassCastException
        // before missing children are reported.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;

        id = R.id.toolbar_general_close_button;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.toolbar_general_title_textView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        return new GeneralToolbarBinding((RelativeLayout) rootView, relativeLayout, closeButton,
            titleTextView);
      }
      // id holds the close-button or title id, whichever lookup returned null first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
