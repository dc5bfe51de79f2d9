/*
 * Connects the view fields of BookingOverviewFragmentView to an inflated layout. The constructor
 * looks up each resource id in source and stores the result on target, and unbind releases every
 * one of those references again. The two empty-state fields, typed as plain View, are fetched with
 * findRequiredView; the other five go through Utils.d with their widget class.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class BookingOverviewFragmentView_ViewBinding implements Unbinder {
  private BookingOverviewFragmentView target;

  public BookingOverviewFragmentView_ViewBinding(BookingOverviewFragmentView target, View source) {
    this.target = target;

    // Each lookup also carries the quoted field name as a label for that field.
    target.vgToolbar = Utils.d(source, R.id.toolbar, "field 'vgToolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.d(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.validTicketsRecyclerView = Utils.d(source, R.id.booking_overview_valid_tickets_recycler_view, "field 'validTicketsRecyclerView'", RecyclerView.class);
    target.pastTicketsRecyclerView = Utils.d(source, R.id.booking_overview_past_tickets_recycler_view, "field 'pastTicketsRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.d(source, R.id.booking_overview_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.validTicketsEmptyView = Utils.findRequiredView(source, R.id.booking_overview_valid_tickets_empty_view, "field 'validTicketsEmptyView'");
    target.pastTicketsEmptyView = Utils.findRequiredView(source, R.id.booking_overview_past_tickets_empty_view, "field 'pastTicketsEmptyView'");
  }

  @Override
  public void unbind() {
    BookingOverviewFragmentView target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgToolbar = null;
    target.tvToolbarTitle = null;
    target.validTicketsRecyclerView = null;
    target.pastTicketsRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.validTicketsEmptyView = null;
    target.pastTicketsEmptyView = null;
  }
}
