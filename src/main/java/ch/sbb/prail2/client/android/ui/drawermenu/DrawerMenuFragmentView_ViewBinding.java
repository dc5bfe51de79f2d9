/*
 * Connects a DrawerMenuFragmentView to its layout. The constructor fills the two menu
 * RecyclerViews, the logged-in and logged-out header and footer containers, and the user name and
 * version labels. It then gives the login, register and logout buttons debounced click handlers
 * that call the matching target method. unbind clears those eight fields and the three handlers.
 * Lookups run in order, so a failing findRequiredView stops the constructor before any later
 * handler is set.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class DrawerMenuFragmentView_ViewBinding implements Unbinder {
  private DrawerMenuFragmentView target;

  /**
   * The button views are kept only here because the target has no fields for them, and unbind
   * needs them to remove the listeners.
   */
  private View loginButtonView;

  private View registerButtonView;

  private View logoutButtonView;

  public DrawerMenuFragmentView_ViewBinding(final DrawerMenuFragmentView target, View source) {
    this.target = target;

    View view;
    target.navigationViewTop = Utils.d(source, R.id.main_navigation_top, "field 'navigationViewTop'", RecyclerView.class);
    target.navigationViewBottom = Utils.d(source, R.id.main_navigation_bottom, "field 'navigationViewBottom'", RecyclerView.class);
    // The header and footer containers are taken as plain View from findRequiredView rather than
    // cast to a subclass.
    target.headerLoggedIn = Utils.findRequiredView(source, R.id.drawer_header_logged_in, "field 'headerLoggedIn'");
    target.headerLoggedOut = Utils.findRequiredView(source, R.id.drawer_header_logged_out, "field 'headerLoggedOut'");
    target.footerLoggedIn = Utils.findRequiredView(source, R.id.drawer_footer_logged_in, "field 'footerLoggedIn'");
    target.footerLoggedOut = Utils.findRequiredView(source, R.id.drawer_footer_logged_out, "field 'footerLoggedOut'");
    target.tvUserName = Utils.d(source, R.id.drawer_user_name_textView, "field 'tvUserName'", TextView.class);
    target.tvVersion = Utils.d(source, R.id.drawer_version_textView, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drawer_login_button, "method 'onLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_register_button, "method 'onRegisterClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_logout_button, "method 'onLogoutClick'");
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerMenuFragmentView target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationViewTop = null;
    target.navigationViewBottom = null;
    target.headerLoggedIn = null;
    target.headerLoggedOut = null;
    target.footerLoggedIn = null;
    target.footerLoggedOut = null;
    target.tvUserName = null;
    target.tvVersion = null;

    // Removing each listener drops the anonymous handler's reference to target, so the buttons no
    // longer keep the fragment reachable.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
  }
}
