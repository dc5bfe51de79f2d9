/*
 * Binds the booking overview layout, which holds lists of valid and past tickets, each with a
 * title and an empty-state text, inside a swipe-to-refresh container. inflate builds
 * R.layout.fragment_booking_overview and passes its root to bind. bind looks up the nine required
 * children in order, stopping at the first missing one with its resource name. The toolbar is an
 * included layout wrapped in its own ToolbarTitleBinding.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

/**
 * Created only by bind, so every field refers to a live view in one inflated tree.
 */
public final class FragmentBookingOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView pastTicketsEmptyView;

  @NonNull
  public final RecyclerView pastTicketsRecyclerView;

  @NonNull
  public final TextView pastTicketsTitleTextView;

  /**
   * Required like the other views; callers reach the refresh indicator and its listener through
   * this field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView validTicketsEmptyView;

  @NonNull
  public final RecyclerView validTicketsRecyclerView;

  @NonNull
  public final TextView validTicketsTitleTextView;

  /**
   * A nested binding for the included toolbar layout rather than a view, so toolbar children are
   * read through it.
   */
  @NonNull
  public final ToolbarTitleBinding toolbarBinding;

  /**
   * Argument order here must match the call in bind; the nine children follow the root.
   */
  private FragmentBookingOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull TextView pastTicketsEmptyView,
      @NonNull RecyclerView pastTicketsRecyclerView, @NonNull TextView pastTicketsTitleTextView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView validTicketsEmptyView,
      @NonNull RecyclerView validTicketsRecyclerView, @NonNull TextView validTicketsTitleTextView,
      @NonNull ToolbarTitleBinding toolbarBinding) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.pastTicketsEmptyView = pastTicketsEmptyView;
    this.pastTicketsRecyclerView = pastTicketsRecyclerView;
    this.pastTicketsTitleTextView = pastTicketsTitleTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.validTicketsEmptyView = validTicketsEmptyView;
    this.validTicketsRecyclerView = validTicketsRecyclerView;
    this.validTicketsTitleTextView = validTicketsTitleTextView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls addView on parent when attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static FragmentBookingOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own LinearLayout root, which
    // bind later casts.
    View root = inflater.inflate(R.layout.fragment_booking_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id, or ClassCastException once all are found
   * if the root is not a LinearLayout.
   */
  @NonNull
  public static FragmentBookingOverviewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path below can report which id was absent.
    int id;
    // A failed lookup breaks out of this block; success returns inside it, so code after the block
    // runs only on failure.
    missingId: {
      id = R.id.booking_overview_content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.booking_overview_past_tickets_empty_view;
      TextView pastTicketsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (pastTicketsEmptyView == null) {
        break missingId;
      }

      id = R.id.booking_overview_past_tickets_recycler_view;
      RecyclerView pastTicketsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pastTicketsRecyclerView == null) {
        break missingId;
      }

      id = R.id.booking_overview_past_tickets_title_text_view;
      TextView pastTicketsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pastTicketsTitleTextView == null) {
        break missingId;
      }

      id = R.id.booking_overview_swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.booking_overview_valid_tickets_empty_view;
      TextView validTicketsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (validTicketsEmptyView == null) {
        break missingId;
      }

      id = R.id.booking_overview_valid_tickets_recycler_view;
      RecyclerView validTicketsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (validTicketsRecyclerView == null) {
        break missingId;
      }

      id = R.id.booking_overview_valid_tickets_title_text_view;
      TextView validTicketsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (validTicketsTitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout, passed to the
      // nested bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // May throw on its own if the included toolbar layout is missing any of its required
      // children.
      ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

      return new FragmentBookingOverviewBinding((LinearLayout) rootView, contentContainer,
          pastTicketsEmptyView, pastTicketsRecyclerView, pastTicketsTitleTextView,
          swipeRefreshLayout, validTicketsEmptyView, validTicketsRecyclerView,
          validTicketsTitleTextView, toolbarBinding);
    }
    // Resolves the id captured at the failing lookup to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
