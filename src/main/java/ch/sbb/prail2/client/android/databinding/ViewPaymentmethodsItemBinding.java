/*
 * Binds one payment method row: a ConstraintLayout root with expiration, masked card number and
 * name TextViews, an image, a delete image button and a Guideline. inflate creates the row and
 * calls bind, which resolves six child IDs in order and either returns an instance or throws
 * NullPointerException naming the first one missing. The contentLayout field is not a separate
 * child but the root itself, so contentLayout and getRoot return the same object.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewPaymentmethodsItemBinding implements ViewBinding {
   /**
    * Same instance as root; bind sets it by casting rootView, not by an ID lookup.
    */
   public final ConstraintLayout contentLayout;

   public final TextView paymentMethodsExpiration;

   public final ImageView paymentMethodsImage;

   public final AppCompatImageButton paymentMethodsImageButtonDelete;

   public final TextView paymentMethodsMaskedCardNumber;

   public final TextView paymentMethodsName;

   /**
    * Looked up by paymentmethods_guideline, all lower case, unlike the paymentMethods_ prefix of
    * the other IDs.
    */
   public final Guideline paymentMethodsGuideline;

   private final ConstraintLayout root;

   /**
    * The parameter order differs from the field declaration order; bind passes the values in this
    * constructor order, with contentLayout seventh.
    */
   private ViewPaymentmethodsItemBinding(ConstraintLayout root, TextView paymentMethodsExpiration,
         ImageView paymentMethodsImage, AppCompatImageButton paymentMethodsImageButtonDelete,
         TextView paymentMethodsMaskedCardNumber, TextView paymentMethodsName,
         ConstraintLayout contentLayout, Guideline paymentMethodsGuideline) {
      this.root = root;
      this.paymentMethodsExpiration = paymentMethodsExpiration;
      this.paymentMethodsImage = paymentMethodsImage;
      this.paymentMethodsImageButtonDelete = paymentMethodsImageButtonDelete;
      this.paymentMethodsMaskedCardNumber = paymentMethodsMaskedCardNumber;
      this.paymentMethodsName = paymentMethodsName;
      this.contentLayout = contentLayout;
      this.paymentMethodsGuideline = paymentMethodsGuideline;
   }

   public static ViewPaymentmethodsItemBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      missingId: {
         id = R.id.paymentMethods_expiration;
         TextView paymentMethodsExpiration = ViewBindings.findChildViewById(rootView, id);
         if (paymentMethodsExpiration == null) {
            break missingId;
         }

         id = R.id.paymentMethods_image;
         ImageView paymentMethodsImage = ViewBindings.findChildViewById(rootView, id);
         if (paymentMethodsImage == null) {
            break missingId;
         }

         id = R.id.paymentMethods_imageButton_delete;
         AppCompatImageButton paymentMethodsImageButtonDelete = ViewBindings.findChildViewById(rootView, id);
         if (paymentMethodsImageButtonDelete == null) {
            break missingId;
         }

         id = R.id.paymentMethods_maskedCardNumber;
         TextView paymentMethodsMaskedCardNumber = ViewBindings.findChildViewById(rootView, id);
         if (paymentMethodsMaskedCardNumber == null) {
            break missingId;
         }

         id = R.id.paymentMethods_name;
         TextView paymentMethodsName = ViewBindings.findChildViewById(rootView, id);
         if (paymentMethodsName == null) {
            break missingId;
         }

         // The cast comes after the name lookup. A root that is not a ConstraintLayout throws
         // ClassCastException here only if the five earlier children were found; otherwise the
         // missing-view error comes first.
         ConstraintLayout contentLayout = (ConstraintLayout) rootView;

         // Checked last, so a missing guideline is reported only when every other child is
         // present.
         id = R.id.paymentmethods_guideline;
         Guideline paymentMethodsGuideline = ViewBindings.findChildViewById(rootView, id);
         if (paymentMethodsGuideline == null) {
            break missingId;
         }

         return new ViewPaymentmethodsItemBinding((ConstraintLayout) rootView, paymentMethodsExpiration,
             paymentMethodsImage, paymentMethodsImageButtonDelete, paymentMethodsMaskedCardNumber,
             paymentMethodsName, contentLayout, paymentMethodsGuideline);
      }
      // Reached only through a break, with id naming the lookup that failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ViewPaymentmethodsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // attachToRoot false so bind receives the row root; parent supplies layout params.
      View root = inflater.inflate(R.layout.view_paymentmethods_item, parent, false);
      // With this flag true, parent must be non-null.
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
