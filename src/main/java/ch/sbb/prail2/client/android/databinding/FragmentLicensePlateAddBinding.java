/*
 * Holds the views of the license plate add screen: a ConstraintLayout root, a scroll view, an
 * image, the number EditText and its TextInputLayout, a text, a save button and its layout, plus a
 * nested ToolbarTitleBinding for the toolbar view. Callers either use inflate, which inflates the
 * layout and then calls bind, or call bind on a view they inflated themselves, so both paths run
 * the same lookups. bind checks each required child in turn and either returns an instance with
 * every field set or throws, so no field is null after construction.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLicensePlateAddBinding implements ViewBinding {
   public final ScrollView bookingScrollView;

   public final ImageView licensePlateAddImageView;

   public final EditText licensePlateAddNumberEditText;

   public final TextInputLayout licensePlateAddNumberTextInputLayout;

   public final TextView licensePlateAddTextView;

   public final Button licensePlateSaveButton;

   public final ConstraintLayout licensePlateSaveButtonLayout;

   private final ConstraintLayout root;

   /**
    * Nested binding for the toolbar; it is built from the found view by ToolbarTitleBinding.bind
    * rather than kept as a plain View.
    */
   public final ToolbarTitleBinding toolbarBinding;

   private FragmentLicensePlateAddBinding(ConstraintLayout root, ScrollView bookingScrollView,
         ImageView licensePlateAddImageView, EditText licensePlateAddNumberEditText,
         TextInputLayout licensePlateAddNumberTextInputLayout, TextView licensePlateAddTextView,
         Button licensePlateSaveButton, ConstraintLayout licensePlateSaveButtonLayout,
         ToolbarTitleBinding toolbarBinding) {
      this.root = root;
      this.bookingScrollView = bookingScrollView;
      this.licensePlateAddImageView = licensePlateAddImageView;
      this.licensePlateAddNumberEditText = licensePlateAddNumberEditText;
      this.licensePlateAddNumberTextInputLayout = licensePlateAddNumberTextInputLayout;
      this.licensePlateAddTextView = licensePlateAddTextView;
      this.licensePlateSaveButton = licensePlateSaveButton;
      this.licensePlateSaveButtonLayout = licensePlateSaveButtonLayout;
      this.toolbarBinding = toolbarBinding;
   }

   /**
    * Every listed ID must resolve to a child of rootView with the declared type, and the first
    * missing ID in the order below ends the search. Example: if both the edit text and the save
    * button are absent, the exception names license_plate_add_number_editText because it is
    * checked first.
    */
   public static FragmentLicensePlateAddBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      missingId: {
         id = R.id.booking_scrollView;
         ScrollView bookingScrollView = ViewBindings.findChildViewById(rootView, id);
         if (bookingScrollView == null) {
            break missingId;
         }

         id = R.id.license_plate_add_imageView;
         ImageView licensePlateAddImageView = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateAddImageView == null) {
            break missingId;
         }

         id = R.id.license_plate_add_number_editText;
         EditText licensePlateAddNumberEditText = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateAddNumberEditText == null) {
            break missingId;
         }

         id = R.id.license_plate_add_number_textInputLayout;
         TextInputLayout licensePlateAddNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateAddNumberTextInputLayout == null) {
            break missingId;
         }

         id = R.id.license_plate_add_textView;
         TextView licensePlateAddTextView = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateAddTextView == null) {
            break missingId;
         }

         id = R.id.license_plate_save_button;
         Button licensePlateSaveButton = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateSaveButton == null) {
            break missingId;
         }

         id = R.id.license_plate_save_button_layout;
         ConstraintLayout licensePlateSaveButtonLayout = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateSaveButtonLayout == null) {
            break missingId;
         }

         id = R.id.toolbar;
         View toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }
         // Runs only after the toolbar view is confirmed non-null; anything
         // ToolbarTitleBinding.bind throws passes unchanged out of this method.
         ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

         return new FragmentLicensePlateAddBinding((ConstraintLayout) rootView, bookingScrollView,
             licensePlateAddImageView, licensePlateAddNumberEditText, licensePlateAddNumberTextInputLayout,
             licensePlateAddTextView, licensePlateSaveButton, licensePlateSaveButtonLayout, toolbarBinding);
      }
      // Reached only through a break, with id still holding the ID that failed; its resource name
      // makes the message readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentLicensePlateAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // Inflates with attachToRoot false and passes parent only so the root's layout params come
      // from parent; attaching is done by hand below, so bind gets the inflated root and not
      // parent.
      View root = inflater.inflate(R.layout.fragment_license_plate_add, parent, false);
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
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
