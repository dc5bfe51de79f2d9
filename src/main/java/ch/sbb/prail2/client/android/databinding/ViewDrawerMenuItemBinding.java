/*
 * Binds the view_drawer_menu_item layout, a FrameLayout root with one required TextView below it.
 * Because only one child is looked up, bind checks it directly and throws with that id's resource
 * name, without a labelled block or a running id variable.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewDrawerMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final TextView drawerItemTitleTextView;

  private ViewDrawerMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemContainer, @NonNull TextView drawerItemTitleTextView) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.drawerItemTitleTextView = drawerItemTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_drawer_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawerMenuItemBinding bind(@NonNull View rootView) {
    // Cast first, so a root that is not a FrameLayout fails with ClassCastException before the
    // child lookup.
    FrameLayout itemContainer = (FrameLayout) rootView;

    // Searches only below the root, so the title id on the root itself would not be found.
    TextView drawerItemTitleTextView = ViewBindings.findChildViewById(rootView, R.id.drawer_item_title_text_view);
    if (drawerItemTitleTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.drawer_item_title_text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // itemContainer fills both the root and the itemContainer parameters, so getRoot and
    // itemContainer return the same FrameLayout.
    return new ViewDrawerMenuItemBinding(itemContainer, itemContainer, drawerItemTitleTextView);
  }
}
