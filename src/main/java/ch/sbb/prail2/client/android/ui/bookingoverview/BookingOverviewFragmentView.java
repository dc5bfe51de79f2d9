/*
 * Shows booking tickets in two lists, valid and past, each a RecyclerView with its own empty-state
 * view, under a toolbar and inside a swipe-to-refresh container. A presenter drives the screen
 * through the BookingOverviewView methods, pushing list items, empty-state flags and the
 * refreshing state. The fragment sends user actions back to the presenter: refresh swipes, ticket
 * taps, the logo menu item and results from the two dialog listeners. K2 calls
 * getComponent().inject(this) before any view exists. onViewCreated creates both adapters and only
 * then attaches to the presenter, so data pushed after attachView finds the adapters in place.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.ErrorDialog;
import ch.sbb.prail2.client.android.ui.dialog.SwissPassDialog;
import ch.sbb.prail2.client.android.ui.main.adapter.BookingOverviewItem;

import java.util.List;

public class BookingOverviewFragmentView extends BaseFragment implements BookingOverviewView, SwissPassDialog.ResultListener, ErrorDialog.ErrorDialogListener {
    public static final String TAG = BookingOverviewFragmentView.class.getSimpleName();

    BookingOverviewPresenter<BookingOverviewView> presenter;

    @BindView(R.id.toolbar)
    Toolbar vgToolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.booking_overview_valid_tickets_recycler_view)
    RecyclerView validTicketsRecyclerView;

    @BindView(R.id.booking_overview_past_tickets_recycler_view)
    RecyclerView pastTicketsRecyclerView;

    @BindView(R.id.booking_overview_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.booking_overview_valid_tickets_empty_view)
    View validTicketsEmptyView;

    @BindView(R.id.booking_overview_past_tickets_empty_view)
    View pastTicketsEmptyView;

    /**
     * These are created in onViewCreated, and showValidTickets and showPastTickets call setItems
     * on them, so those calls are valid only once the view exists.
     */
    private BookingOverviewAdapter validTicketsAdapter;
    private BookingOverviewAdapter pastTicketsAdapter;

    /**
     * Gives either list the same look: a vertical LinearLayoutManager, a divider decoration whose
     * drawable is replaced by separator1, nested scrolling turned off so the list scrolls with its
     * parent, and no overscroll effect. onViewCreated calls it once for each list.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(V1()));
        DividerItemDecoration itemDecorator = new DividerItemDecoration(V1(), DividerItemDecoration.VERTICAL);

        itemDecorator.setDrawable(ContextCompat.getDrawable(V1(), ch.sbb.prail2.R.drawable.separator1));
        recyclerView.h(itemDecorator);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    private void onNavigationClicked(View view) {
        x().onBackPressed();
    }

    /**
     * Runs on the swipe gesture, and the spinner that the gesture shows stays until
     * setRefreshing(false) is called.
     */
    private void onRefreshRequested() {
        presenter.refresh();
    }

    /**
     * Both adapters share this method as their click listener, so a tap in either list reaches the
     * same presenter call with the tapped item.
     */
    private void onTicketClicked(BookingOverviewItem item) {
        presenter.onTicketClicked(item);
    }

    public static BookingOverviewFragmentView newInstance() {
        return new BookingOverviewFragmentView();
    }

    @Override
    protected int getLayoutId() {
        return ch.sbb.prail2.R.layout.fragment_booking_overview;
    }

    @Override
    public void setValidTicketsEmptyVisible(boolean visible) {
        validTicketsEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPastTicketsEmptyVisible(boolean visible) {
        pastTicketsEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showValidTickets(List<BookingOverviewItem> items) {
        // Only replaces the items and shows the list; the empty view is toggled separately through
        // setValidTicketsEmptyVisible, so only the caller keeps the two in step.
        validTicketsAdapter.setItems(items);
        validTicketsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean Y2(MenuItem item) {
        // Only the logo item is handled here; returning true marks it consumed, and any other id
        // goes to super.Y2.
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.onLogoClicked();
            return true;
        }
        return super.Y2(item);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showPastTickets(List<BookingOverviewItem> items) {
        pastTicketsAdapter.setItems(items);
        pastTicketsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(vgToolbar);
        vgToolbar.setNavigationOnClickListener(this::onNavigationClicked);
        tvToolbarTitle.setText(getString(ch.sbb.prail2.R.string.general_ticket));
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        BookingOverviewAdapter.ItemClickListener itemClickListener = this::onTicketClicked;

        // The two adapters differ only in the boolean passed second: true for the valid list,
        // false for the past list.
        validTicketsAdapter = new BookingOverviewAdapter(itemClickListener, true);
        pastTicketsAdapter = new BookingOverviewAdapter(itemClickListener, false);

        validTicketsRecyclerView.setAdapter(validTicketsAdapter);
        pastTicketsRecyclerView.setAdapter(pastTicketsAdapter);

        // setup recyclerviews
        setupRecyclerView(validTicketsRecyclerView);
        setupRecyclerView(pastTicketsRecyclerView);

        // Attaching last means the presenter finds adapters, listeners and list setup already
        // wired; T1() is passed as the second argument.
        presenter.attachView(this, T1());
    }

    @Override
    public void onResult(SwissPassDialog.Result result) {
        presenter.onResult(result);
    }

    @Override
    public void onPositiveClicked(int requestCode) {
        presenter.onPositiveClicked(requestCode);
    }

    @Override
    public void onNegativeClicked(int requestCode) {
        presenter.onNegativeClicked(requestCode);
    }
}
