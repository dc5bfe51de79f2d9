/*
 * Connects an ErrorDialog to its layout. It finds the title, the message and the two button
 * TextViews by id and stores them in the dialog's fields. Debounced clicks on the two buttons are
 * routed to onClickPositive and onClickNegative. unbind clears those fields and listeners, and it
 * throws if called a second time.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class ErrorDialog_ViewBinding implements Unbinder {
  private ErrorDialog target;

  /**
   * Saved apart from the dialog's tvPositive field so unbind can detach the listener after that
   * field is nulled.
   */
  private View positiveView;

  private View negativeView;

  public ErrorDialog_ViewBinding(final ErrorDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_error_title_textView, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_error_message_textView, "field 'tvMessage'", TextView.class);
    // This view is required even when applyArguments later hides the button with GONE; a layout
    // without this id fails here with an exception.
    view = Utils.findRequiredView(source, R.id.dialog_error_positive_textView, "field 'tvPositive' and method 'onClickPositive'");
    target.tvPositive = Utils.castView(view, R.id.dialog_error_positive_textView, "field 'tvPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPositive();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_error_negative_textView, "field 'tvNegative' and method 'onClickNegative'");
    target.tvNegative = Utils.castView(view, R.id.dialog_error_negative_textView, "field 'tvNegative'", TextView.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNegative();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorDialog target = this.target;
    // Nulling target before the fields are cleared makes a repeated unbind throw here instead of
    // touching already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvPositive = null;
    target.tvNegative = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
