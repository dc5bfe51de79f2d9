/*
 * Binds the fragment_drawer layout, whose root is a NestedScrollView, to twelve typed fields. The
 * fields cover logged-in and logged-out header and footer containers, a fetch-login-status
 * container, five TextViews and two RecyclerViews. inflate creates the tree and calls bind. bind
 * checks each id in field order below the root and returns a binding only when all twelve exist;
 * otherwise it throws, naming the first missing one. The logged-in and logged-out containers are
 * all required at once, so the layout must hold every one of them together.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentDrawerBinding implements ViewBinding {
  /**
   * Held as NestedScrollView, matching the cast bind applies to the root.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout drawerFooterLoggedIn;

  @NonNull
  public final LinearLayout drawerFooterLoggedOut;

  @NonNull
  public final FrameLayout drawerHeaderFetchLoginStatus;

  @NonNull
  public final LinearLayout drawerHeaderLoggedIn;

  @NonNull
  public final FrameLayout drawerHeaderLoggedOut;

  /**
   * Typed as TextView though named as a button; click handling has to go through what TextView
   * inherits from View.
   */
  @NonNull
  public final TextView drawerLoginButton;

  @NonNull
  public final TextView drawerLogoutButton;

  @NonNull
  public final TextView drawerRegisterButton;

  @NonNull
  public final TextView drawerUserNameTextView;

  @NonNull
  public final TextView drawerVersionTextView;

  /**
   * Each RecyclerView is found by its own id; this class only holds them and sets no adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView mainNavigationBottom;

  @NonNull
  public final RecyclerView mainNavigationTop;

  /**
   * Private; reached only from bind once all twelve lookups have returned non-null.
   */
  private FragmentDrawerBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout drawerFooterLoggedIn,
      @NonNull LinearLayout drawerFooterLoggedOut,
      @NonNull FrameLayout drawerHeaderFetchLoginStatus,
      @NonNull LinearLayout drawerHeaderLoggedIn, @NonNull FrameLayout drawerHeaderLoggedOut,
      @NonNull TextView drawerLoginButton, @NonNull TextView drawerLogoutButton,
      @NonNull TextView drawerRegisterButton, @NonNull TextView drawerUserNameTextView,
      @NonNull TextView drawerVersionTextView, @NonNull RecyclerView mainNavigationBottom,
      @NonNull RecyclerView mainNavigationTop) {
    this.rootView = rootView;
    this.drawerFooterLoggedIn = drawerFooterLoggedIn;
    this.drawerFooterLoggedOut = drawerFooterLoggedOut;
    this.drawerHeaderFetchLoginStatus = drawerHeaderFetchLoginStatus;
    this.drawerHeaderLoggedIn = drawerHeaderLoggedIn;
    this.drawerHeaderLoggedOut = drawerHeaderLoggedOut;
    this.drawerLoginButton = drawerLoginButton;
    this.drawerLogoutButton = drawerLogoutButton;
    this.drawerRegisterButton = drawerRegisterButton;
    this.drawerUserNameTextView = drawerUserNameTextView;
    this.drawerVersionTextView = drawerVersionTextView;
    this.mainNavigationBottom = mainNavigationBottom;
    this.mainNavigationTop = mainNavigationTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attaching turned off so a parent only lends layout parameters, then calls
   * addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view can be passed, but its children must hold all twelve ids, and the root must be a
   * NestedScrollView or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.drawer_footer_logged_in;
      LinearLayout drawerFooterLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (drawerFooterLoggedIn == null) {
        break missingId;
      }

      id = R.id.drawer_footer_logged_out;
      LinearLayout drawerFooterLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (drawerFooterLoggedOut == null) {
        break missingId;
      }

      id = R.id.drawer_header_fetch_login_status;
      FrameLayout drawerHeaderFetchLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderFetchLoginStatus == null) {
        break missingId;
      }

      id = R.id.drawer_header_logged_in;
      LinearLayout drawerHeaderLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderLoggedIn == null) {
        break missingId;
      }

      id = R.id.drawer_header_logged_out;
      FrameLayout drawerHeaderLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderLoggedOut == null) {
        break missingId;
      }

      id = R.id.drawer_login_button;
      TextView drawerLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerLoginButton == null) {
        break missingId;
      }

      id = R.id.drawer_logout_button;
      TextView drawerLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogoutButton == null) {
        break missingId;
      }

      id = R.id.drawer_register_button;
      TextView drawerRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerRegisterButton == null) {
        break missingId;
      }

      id = R.id.drawer_user_name_textView;
      TextView drawerUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (drawerUserNameTextView == null) {
        break missingId;
      }

      id = R.id.drawer_version_textView;
      TextView drawerVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (drawerVersionTextView == null) {
        break missingId;
      }

      id = R.id.main_navigation_bottom;
      RecyclerView mainNavigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainNavigationBottom == null) {
        break missingId;
      }

      id = R.id.main_navigation_top;
      RecyclerView mainNavigationTop = ViewBindings.findChildViewById(rootView, id);
      if (mainNavigationTop == null) {
        break missingId;
      }

      // The argument order mirrors the constructor; five TextViews sit next to each other there,
      // so swapping two would still compile.
      return new FragmentDrawerBinding((NestedScrollView) rootView, drawerFooterLoggedIn,
          drawerFooterLoggedOut, drawerHeaderFetchLoginStatus, drawerHeaderLoggedIn,
          drawerHeaderLoggedOut, drawerLoginButton, drawerLogoutButton, drawerRegisterButton,
          drawerUserNameTextView, drawerVersionTextView, mainNavigationBottom, mainNavigationTop);
    }
    // For example, if only main_navigation_top were absent, eleven checks pass and the message
    // names that twelfth id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
