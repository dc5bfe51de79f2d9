/*
 * Binds the favourite facilities screen. inflate creates its layout, and bind collects six direct
 * views plus an included toolbar, which is wrapped in its own ToolbarTitleBinding rather than
 * exposed as a raw view. Lookups run in a fixed order, and the first absent id ends bind with an
 * exception naming it. The resulting object holds only references, and getRoot returns the
 * LinearLayout root.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentFavouriteFacilitiesBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, narrowed to LinearLayout for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button favouriteFacilitiesAdd;

  @NonNull
  public final TextView favouriteFacilitiesEmptyView;

  /**
   * A LinearLayout group rather than a TextView, so callers reach its contents through the group
   * itself.
   */
  @NonNull
  public final LinearLayout favouriteFacilitiesMaxCountInfo;

  @NonNull
  public final RecyclerView favouriteFacilitiesRecyclerView;

  @NonNull
  public final NestedScrollView favouriteFacilitiesScrollView;

  @NonNull
  public final TextView favouriteFacilitiesTitle;

  /**
   * A nested binding for the included toolbar layout; its views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final ToolbarTitleBinding toolbar;

  private FragmentFavouriteFacilitiesBinding(@NonNull LinearLayout rootView,
      @NonNull Button favouriteFacilitiesAdd, @NonNull TextView favouriteFacilitiesEmptyView,
      @NonNull LinearLayout favouriteFacilitiesMaxCountInfo,
      @NonNull RecyclerView favouriteFacilitiesRecyclerView,
      @NonNull NestedScrollView favouriteFacilitiesScrollView,
      @NonNull TextView favouriteFacilitiesTitle, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.favouriteFacilitiesAdd = favouriteFacilitiesAdd;
    this.favouriteFacilitiesEmptyView = favouriteFacilitiesEmptyView;
    this.favouriteFacilitiesMaxCountInfo = favouriteFacilitiesMaxCountInfo;
    this.favouriteFacilitiesRecyclerView = favouriteFacilitiesRecyclerView;
    this.favouriteFacilitiesScrollView = favouriteFacilitiesScrollView;
    this.favouriteFacilitiesTitle = favouriteFacilitiesTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteFacilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the view it returns is the layout root that bind
    // expects; parent is read here only to build layout params.
    View root = inflater.inflate(R.layout.fragment_favourite_facilities, parent, false);
    // Only this branch dereferences parent, so a null parent is allowed when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteFacilitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.favourite_facilities_add;
      Button favouriteFacilitiesAdd = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilitiesAdd == null) {
        break missingId;
      }

      id = R.id.favourite_facilities_empty_view;
      TextView favouriteFacilitiesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilitiesEmptyView == null) {
        break missingId;
      }

      id = R.id.favourite_facilities_max_count_info;
      LinearLayout favouriteFacilitiesMaxCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilitiesMaxCountInfo == null) {
        break missingId;
      }

      id = R.id.favourite_facilities_recyclerView;
      RecyclerView favouriteFacilitiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilitiesRecyclerView == null) {
        break missingId;
      }

      id = R.id.favourite_facilities_scroll_view;
      NestedScrollView favouriteFacilitiesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilitiesScrollView == null) {
        break missingId;
      }

      id = R.id.favourite_facilities_title;
      TextView favouriteFacilitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilitiesTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its id is checked here; the types of its contents
      // are checked by ToolbarTitleBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate unchanged and do not go through this method's
      // missing-id path, so their message comes from that class, not from the id variable here.
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      return new FragmentFavouriteFacilitiesBinding((LinearLayout) rootView, favouriteFacilitiesAdd,
          favouriteFacilitiesEmptyView, favouriteFacilitiesMaxCountInfo,
          favouriteFacilitiesRecyclerView, favouriteFacilitiesScrollView, favouriteFacilitiesTitle,
          binding_toolbar);
    }
    // Example: if favourite_facilities_add is absent, the first lookup breaks with id equal to
    // R.id.favourite_facilities_add, and no other view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
