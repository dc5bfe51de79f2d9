/*
 * Displays the booking overview as two lists, upcoming and past, each with an empty-state view,
 * beneath a toolbar and inside a swipe-to-refresh layout. The presenter is injected in onCreate
 * and the binding is inflated in onCreateView. onViewCreated wires the toolbar, refresh and
 * adapters before attaching the presenter, which then drives the screen through the
 * BookingOverviewView methods. Pull-to-refresh, row taps, the logo menu item and login results are
 * forwarded to the presenter.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.databinding.FragmentBookingOverviewBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;

import java.util.List;

public class BookingOverviewFragment extends BaseFragment implements BookingOverviewView, LoginDialog.LoginResultListener {

    /**
     * Tag under which BookingOverviewActivity adds this fragment and later finds it again.
     */
    public static final String TAG = "d";

    /**
     * Package-private so FragmentPresenterBinder.setPresenter can assign it. Every handler here
     * dereferences it, so it must be set before onViewCreated runs.
     */
    BookingOverviewPresenter<BookingOverviewView> presenter;

    /**
     * Valid from onCreateView onward; all the view setters below go through it.
     */
    private FragmentBookingOverviewBinding binding;
    private BookingOverviewAdapter upcomingAdapter;
    private BookingOverviewAdapter pastAdapter;

    private void onNavigationClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Gives a list a vertical linear layout and separator1 dividers, and turns off nested
     * scrolling and overscroll effects.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.separator1));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Disable nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    /**
     * A pull-to-refresh reloads both lists through the presenter's retry path. The spinner is
     * cleared when the presenter calls setLoading(false).
     */
    private void onRefresh() {
        presenter.onRetry();
    }

    private void onBookingClick(TileBookingUiModel bookingUiModel) {
        presenter.onBookingClicked(bookingUiModel);
    }

    public static BookingOverviewFragment newInstance() {
        return new BookingOverviewFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.navigateHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoginResult(LoginDialog.LoginResult loginResult) {
        presenter.onLoginResult(loginResult);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(binding.toolbarBinding.toolbar);
        // The toolbar's navigation icon behaves like the system back button.
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        binding.toolbarBinding.titleTextView.setText(getString(R.string.general_ticket));

        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        BookingOverviewAdapter.ItemClickListener onItemClicked = this::onBookingClick;
        // Upcoming bookings are sorted oldest start first and past bookings newest first; both
        // lists share one click handler.
        upcomingAdapter = new BookingOverviewAdapter(onItemClicked, true);
        pastAdapter = new BookingOverviewAdapter(onItemClicked, false);

        binding.validTicketsRecyclerView.setAdapter(upcomingAdapter);
        binding.pastTicketsRecyclerView.setAdapter(pastAdapter);

        setupRecyclerView(binding.validTicketsRecyclerView);
        setupRecyclerView(binding.pastTicketsRecyclerView);

        // Attach comes last because the presenter calls the show and empty-state methods, which
        // need the adapters and binding set up above.
        presenter.attach(this, getArguments());
    }


    /**
     * Only makes the list visible. The empty view is toggled separately by the presenter through
     * setCurrentEmptyVisible.
     */
    @Override
    public void showCurrentBookings(List<TileBookingUiModel> bookings) {
        upcomingAdapter.replaceItems(bookings);
        binding.validTicketsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCurrentEmptyVisible(boolean visible) {
        binding.validTicketsEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        binding.swipeRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    public void setPastEmptyVisible(boolean visible) {
        binding.pastTicketsEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependency injection runs here, before onViewCreated first uses the presenter.
        getComponent().injectBookingOverviewFragment(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showPastBookings(List<TileBookingUiModel> bookings) {
        pastAdapter.replaceItems(bookings);
        binding.pastTicketsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBookingOverviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
