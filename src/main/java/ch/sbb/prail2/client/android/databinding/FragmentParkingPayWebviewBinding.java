/*
 * Binds the views of the fragment_parking_pay_webview layout: a ConstraintLayout root with a
 * receipt TextView, a LoadingIndicator, a PDF icon ImageView and a FillParentWebView. inflate
 * creates the layout without attaching it, adds it to parent if asked, and passes it to bind. bind
 * resolves the four IDs in order and either returns an instance or throws NullPointerException
 * naming the first one missing.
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

import ch.sbb.esta.mobile.android.design.widget.LoadingIndicator;
import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.webview.FillParentWebView;

public final class FragmentParkingPayWebviewBinding implements ViewBinding {
   public final TextView displayReceiptTextView;

   public final LoadingIndicator liNormalRed;

   public final ImageView pdfIconImageView;

   private final ConstraintLayout root;

   public final FillParentWebView webview;

   private FragmentParkingPayWebviewBinding(ConstraintLayout root, TextView displayReceiptTextView,
         LoadingIndicator liNormalRed, ImageView pdfIconImageView, FillParentWebView webview) {
      this.root = root;
      this.displayReceiptTextView = displayReceiptTextView;
      this.liNormalRed = liNormalRed;
      this.pdfIconImageView = pdfIconImageView;
      this.webview = webview;
   }

   public static FragmentParkingPayWebviewBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      // Checked in the order receipt text, loading indicator, PDF icon, web view; when the web
      // view and the icon are both missing, the message names pdf_icon_imageView.
      missingId: {
         id = R.id.display_receipt_textView;
         TextView displayReceiptTextView = ViewBindings.findChildViewById(rootView, id);
         if (displayReceiptTextView == null) {
            break missingId;
         }

         id = R.id.li_normal_red;
         LoadingIndicator liNormalRed = ViewBindings.findChildViewById(rootView, id);
         if (liNormalRed == null) {
            break missingId;
         }

         id = R.id.pdf_icon_imageView;
         ImageView pdfIconImageView = ViewBindings.findChildViewById(rootView, id);
         if (pdfIconImageView == null) {
            break missingId;
         }

         id = R.id.webview;
         FillParentWebView webview = ViewBindings.findChildViewById(rootView, id);
         if (webview == null) {
            break missingId;
         }

         // ClassCastException is thrown here if the root is not a ConstraintLayout; all four
         // children have been found before this cast.
         return new FragmentParkingPayWebviewBinding((ConstraintLayout) rootView, displayReceiptTextView,
             liNormalRed, pdfIconImageView, webview);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentParkingPayWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // attachToRoot false keeps the returned view as the layout root that bind expects; parent
      // only supplies layout params.
      View root = inflater.inflate(R.layout.fragment_parking_pay_webview, parent, false);
      // parent must be non-null when this is true, or addView throws NullPointerException.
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
