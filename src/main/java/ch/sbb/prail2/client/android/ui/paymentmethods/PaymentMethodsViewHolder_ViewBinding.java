/*
 * Fills the row holder's image, card-number, name, expiration and content views, and attaches
 * debounced click listeners to the content area and the delete button that call onContentClick and
 * onDeleteClick. unbind clears the fields and detaches both listeners, and it throws if called a
 * second time.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class PaymentMethodsViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodsViewHolder target;

  /**
   * contentView and deleteView keep the clicked views so unbind can remove their listeners, and
   * the delete button has no holder field of its own.
   */
  private View contentView;

  private View deleteView;

  public PaymentMethodsViewHolder_ViewBinding(final PaymentMethodsViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.d(source, R.id.paymentMethods_image, "field 'ivImage'", ImageView.class);
    target.tvMaskedCardNumber = Utils.d(source, R.id.paymentMethods_maskedCardNumber, "field 'tvMaskedCardNumber'", TextView.class);
    target.tvName = Utils.d(source, R.id.paymentMethods_name, "field 'tvName'", TextView.class);
    target.tvExpiration = Utils.d(source, R.id.paymentMethods_expiration, "field 'tvExpiration'", TextView.class);
    View view;
    // The content area is looked up once and serves both as the vgContent field, typed as
    // ConstraintLayout, and as the click target.
    view = Utils.c(source, R.id.paymentMethods_viewGroup_content, "field 'vgContent' and method 'onContentClick'");
    target.vgContent = Utils.a(view, R.id.paymentMethods_viewGroup_content, "field 'vgContent'", ConstraintLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
    view = Utils.c(source, R.id.paymentMethods_imageButton_delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentMethodsViewHolder target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvMaskedCardNumber = null;
    target.tvName = null;
    target.tvExpiration = null;
    target.vgContent = null;

    contentView.setOnClickListener(null);
    contentView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
