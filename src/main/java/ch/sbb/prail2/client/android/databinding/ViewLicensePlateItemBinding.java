/*
 * Binds one license plate row: a FrameLayout root holding a delete Button, a delete image button,
 * the number TextView, a content ConstraintLayout and a viewDelete FrameLayout. inflate creates
 * the row and hands it to bind. bind finds all five children by ID in a fixed order and returns an
 * instance only if none is missing; otherwise it throws NullPointerException naming the missing
 * ID. Callers get the row's top view from getRoot, typed as FrameLayout.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewLicensePlateItemBinding implements ViewBinding {
   public final Button licensePlateButtonDelete;

   public final AppCompatImageButton licensePlateNumberButtonDelete;

   public final TextView licensePlateNumberTextView;

   public final ConstraintLayout licensePlateViewGroupContent;

   /**
    * Kept private and exposed through getRoot; it is rootView itself, not a looked-up child.
    */
   private final FrameLayout root;

   public final FrameLayout viewDelete;

   private ViewLicensePlateItemBinding(FrameLayout root, Button licensePlateButtonDelete,
         AppCompatImageButton licensePlateNumberButtonDelete, TextView licensePlateNumberTextView,
         ConstraintLayout licensePlateViewGroupContent, FrameLayout viewDelete) {
      this.root = root;
      this.licensePlateButtonDelete = licensePlateButtonDelete;
      this.licensePlateNumberButtonDelete = licensePlateNumberButtonDelete;
      this.licensePlateNumberTextView = licensePlateNumberTextView;
      this.licensePlateViewGroupContent = licensePlateViewGroupContent;
      this.viewDelete = viewDelete;
   }

   public static ViewLicensePlateItemBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      // Both delete controls are required. license_plate_button_delete is checked first, so if
      // both are missing the message names it rather than license_plate_number_button_delete.
      missingId: {
         id = R.id.license_plate_button_delete;
         Button licensePlateButtonDelete = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateButtonDelete == null) {
            break missingId;
         }

         id = R.id.license_plate_number_button_delete;
         AppCompatImageButton licensePlateNumberButtonDelete = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateNumberButtonDelete == null) {
            break missingId;
         }

         id = R.id.license_plate_number_textView;
         TextView licensePlateNumberTextView = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateNumberTextView == null) {
            break missingId;
         }

         id = R.id.license_plate_viewGroup_content;
         ConstraintLayout licensePlateViewGroupContent = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateViewGroupContent == null) {
            break missingId;
         }

         id = R.id.view_delete;
         FrameLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
         if (viewDelete == null) {
            break missingId;
         }

         // The root cast throws ClassCastException if the row's top view is not a FrameLayout; it
         // is reached only after all five lookups pass.
         return new ViewLicensePlateItemBinding((FrameLayout) rootView, licensePlateButtonDelete,
             licensePlateNumberButtonDelete, licensePlateNumberTextView, licensePlateViewGroupContent, viewDelete);
      }
      // id holds the last ID assigned before the break, which is the one whose lookup returned
      // null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ViewLicensePlateItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // attachToRoot false makes inflate return the row root itself, which bind needs; parent
      // still supplies layout params.
      View root = inflater.inflate(R.layout.view_license_plate_item, parent, false);
      // parent must be non-null when attaching, or addView throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
