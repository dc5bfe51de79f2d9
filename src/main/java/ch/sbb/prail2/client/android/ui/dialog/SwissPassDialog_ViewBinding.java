/*
 * Connects a SwissPassDialog to its layout. The toolbar title and the information text are stored
 * as plain fields. The toolbar close, login and register buttons are stored too and get debounced
 * listeners that call onClickClose, onClickLogin and onClickRegister. unbind nulls the five dialog
 * fields, removes the three listeners and throws IllegalStateException on a second call.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class SwissPassDialog_ViewBinding implements Unbinder {
  private SwissPassDialog target;

  /**
   * The three saved views let unbind remove listeners after the matching dialog fields have been
   * cleared.
   */
  private View closeButtonView;

  private View loginButtonView;

  private View registerButtonView;

  public SwissPassDialog_ViewBinding(final SwissPassDialog target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title_textView, "field 'tbTitle'", TextView.class);
    target.tvInformationText = Utils.findRequiredViewAsType(source, R.id.swissPassDialog_text_textView, "field 'tvInformationText'", TextView.class);
    // Uses the shared toolbar ids, so the dialog layout must contain that toolbar with an
    // ImageButton as its close control.
    view = Utils.findRequiredView(source, R.id.toolbar_general_close_button, "field 'bToolbarClose' and method 'onClickClose'");
    target.bToolbarClose = Utils.castView(view, R.id.toolbar_general_close_button, "field 'bToolbarClose'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.swissPassDialog_login_button, "field 'bLogin' and method 'onClickLogin'");
    target.bLogin = Utils.castView(view, R.id.swissPassDialog_login_button, "field 'bLogin'", Button.class);
    loginButtonView = view;
    // Debouncing matters here because each accepted login click starts a new repository login, so
    // every rapid tap that gets through subscribes again and reports its own Result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.swissPassDialog_register_button, "field 'bRegister' and method 'onClickRegister'");
    target.bRegister = Utils.castView(view, R.id.swissPassDialog_register_button, "field 'bRegister'", Button.class);
    registerButtonView = view;
    // The same applies to register: every accepted click starts a registration and adds one more
    // observer to the dialog's composite.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
  }

  @Override
  public void unbind() {
    SwissPassDialog target = this.target;
    // Because the check comes before any change, a failing second call leaves the binding exactly
    // as it was.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvInformationText = null;
    target.bToolbarClose = null;
    target.bLogin = null;
    target.bRegister = null;

    // Passing null removes the debounced listener, so the view no longer calls into the dialog.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
