/*
 * Connects a ThanksDialog to its inflated layout. The constructor fills the dialog's textView and
 * constraintLayout fields from source and makes a tap anywhere on that layout call onClickDialog.
 * unbind releases both fields and the listener, and may run only once per binding.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class ThanksDialog_ViewBinding implements Unbinder {
  private ThanksDialog target;

  private View constraintLayoutView;

  public ThanksDialog_ViewBinding(final ThanksDialog target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.d(source, R.id.dialog_thanks_textView, "field 'textView'", TextView.class);
    // One lookup serves both the constraintLayout field and the click handler, so the description
    // names both in the error findRequiredView raises when the id is missing.
    view = Utils.findRequiredView(source, R.id.dialog_thanks_constraintLayout, "field 'constraintLayout' and method 'onClickDialog'");
    target.constraintLayout = Utils.a(view, R.id.dialog_thanks_constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    constraintLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ThanksDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.constraintLayout = null;

    constraintLayoutView.setOnClickListener(null);
    constraintLayoutView = null;
  }
}
