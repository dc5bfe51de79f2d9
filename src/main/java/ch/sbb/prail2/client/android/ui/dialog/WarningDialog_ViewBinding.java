/*
 * Gives a WarningDialog a click handler on its root layout that calls onClickDialog, with no
 * fields bound; unbind removes the handler and may run only once.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public final class WarningDialog_ViewBinding implements Unbinder {
  private WarningDialog target;

  private View constraintLayoutView;

  public WarningDialog_ViewBinding(final WarningDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_warning_constraintLayout, "method 'onClickDialog'");
    constraintLayoutView = view;
    // The ButterKnife debouncing listener suppresses rapid repeated taps, so a double tap on the
    // layout does not fire onClickDialog twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialog();
      }
    });
  }

  @Override
  public void unbind() {
    WarningDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    constraintLayoutView.setOnClickListener(null);
    constraintLayoutView = null;
  }
}
