/*
 * Binds one flashbox item: a ConstraintLayout root with an arrow ImageView and title and message
 * TextViews. inflate builds the item and calls bind. bind requires all three children and throws
 * NullPointerException with the resource name of the first one it cannot find.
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

public final class ViewFlashboxItemBinding implements ViewBinding {
   public final ImageView flashboxArrow;

   public final TextView flashboxMessage;

   public final TextView flashboxTitle;

   private final ConstraintLayout root;

   private ViewFlashboxItemBinding(ConstraintLayout root, ImageView flashboxArrow,
         TextView flashboxMessage, TextView flashboxTitle) {
      this.root = root;
      this.flashboxArrow = flashboxArrow;
      this.flashboxMessage = flashboxMessage;
      this.flashboxTitle = flashboxTitle;
   }

   public static ViewFlashboxItemBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      // The checks run in the order arrow, message, title, so an item missing both message and
      // title reports flashbox_message.
      missingId: {
         id = R.id.flashbox_arrow;
         ImageView flashboxArrow = ViewBindings.findChildViewById(rootView, id);
         if (flashboxArrow == null) {
            break missingId;
         }

         id = R.id.flashbox_message;
         TextView flashboxMessage = ViewBindings.findChildViewById(rootView, id);
         if (flashboxMessage == null) {
            break missingId;
         }

         id = R.id.flashbox_title;
         TextView flashboxTitle = ViewBindings.findChildViewById(rootView, id);
         if (flashboxTitle == null) {
            break missingId;
         }

         // The root cast throws ClassCastException if the item layout's top view is not a
         // ConstraintLayout.
         return new ViewFlashboxItemBinding((ConstraintLayout) rootView, flashboxArrow, flashboxMessage, flashboxTitle);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ViewFlashboxItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // Inflating with attachToRoot false returns the item's own root for bind; parent only
      // provides layout params.
      View root = inflater.inflate(R.layout.view_flashbox_item, parent, false);
      // With attachToParent true, parent must not be null.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
