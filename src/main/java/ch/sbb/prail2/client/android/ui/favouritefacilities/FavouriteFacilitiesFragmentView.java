/*
 * Shows the user's favourite facilities as a list with swipe-to-delete rows and sends every user
 * action to a presenter. The view holds no list logic of its own. The presenter calls back
 * showFavouriteFacilities, showEmptyState and updateAddButtonState to switch between the list and
 * the empty view, and between the add button and the max-count notice. j3 attaches the presenter,
 * builds an adapter whose delete and row clicks go to the presenter, and sets up the RecyclerView
 * with a divider and a SwipeRowHelper. Dialog clicks, activity results, the toolbar logo and the
 * add button are also forwarded to the presenter.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.Facility;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.ErrorDialog;
import ch.sbb.prail2.client.android.ui.widget.ItemActionListener;
import ch.sbb.prail2.client.android.ui.widget.helper.SwipeRowHelper;

import java.util.List;

public class FavouriteFacilitiesFragmentView extends BaseFragment implements FavouriteFacilitiesView, ErrorDialog.ErrorDialogListener {

    /**
     * Simple class name, usable as a fragment tag.
     */
    public static final String TAG = FavouriteFacilitiesFragmentView.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar vgToolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.favourite_facilities_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.favourite_facilities_scroll_view)
    NestedScrollView svLicencePlates;

    @BindView(R.id.favourite_facilities_empty_view)
    View emptyView;

    @BindView(R.id.favourite_facilities_max_count_info)
    View maxCountInfoView;

    @BindView(R.id.favourite_facilities_add)
    View addFavouriteFacilityButton;

    /**
     * Receives every action and result this view forwards, but nothing in this class assigns it,
     * so it must be set before any handler below runs.
     */
    FavouriteFacilitiesPresenter<FavouriteFacilitiesView> presenter;
    private FavouriteFacilitiesAdapter adapter;
    private SwipeRowHelper swipeHelper;

    /**
     * Toolbar navigation ends in onBackPressed on the result of x(), and the clicked view argument
     * is ignored.
     */
    private void onNavigateBack(View view) {
        x().onBackPressed();
    }

    public static FavouriteFacilitiesFragmentView newInstance() {
        return new FavouriteFacilitiesFragmentView();
    }


    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void showFavouriteFacilities(List<Facility> facilities) {

        // Replaces the adapter items, then reveals the list and hides the empty view. An empty
        // list still shows the list, so choosing showEmptyState instead is up to the caller.
        adapter.setItems(facilities);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void N2(Menu menu, MenuInflater inflater) {
        // Adds the R.menu.menu items, including the sbb_logo entry handled in Y2, before the
        // superclass call.
        inflater.inflate(R.menu.menu, menu);
        super.N2(menu, inflater);
    }

    @Override
    public boolean Y2(MenuItem item) {
        // Only the sbb_logo item is consumed here, returning true; any other id falls through to
        // the superclass result.
        switch (item.getItemId()) {
            case R.id.sbb_logo:
                presenter.onLogoClick();
                return true;
            default:
                return super.Y2(item);
        }
    }

    @Override
    public void j3(View view, Bundle savedInstanceState) {
        super.j3(view, savedInstanceState);
        setupToolbar(vgToolbar);
        vgToolbar.setNavigationOnClickListener((v) -> onNavigateBack(v));
        tvToolbarTitle.setText(o2(R.string.general_locations));

        presenter.attachView(this, T1());

        // Delete and row clicks from the adapter go straight to the presenter with that row's
        // Facility.
        adapter = new FavouriteFacilitiesAdapter(new ItemActionListener<Facility>() {

            @Override
            public void onDeleteClick(Facility item) {
                presenter.onDeleteFacility(item);
            }

            @Override
            public void onItemClick(Facility item) {
                presenter.onFacilityClick(item);
            }
        });

        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(V1());
        layoutManager.z1(true);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off for the RecyclerView, which shares the layout with the
        // NestedScrollView bound as svLicencePlates.
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(V1(), DividerItemDecoration.VERTICAL);
        // Dividers are drawn with separator1 rather than the theme's default list divider.
        itemDecoration.setDrawable(ContextCompat.getDrawable(V1(), R.drawable.separator1));
        recyclerView.h(itemDecoration);

        // The swipe helper starts fresh on each j3 call, and this view saves and restores no swipe
        // state.
        swipeHelper = new SwipeRowHelper();
        swipeHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result through unfiltered.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.favourite_facilities_add})
    public void onAddFavouriteFacilityClick() {
        // Reached through FavouriteFacilitiesFragmentView_ViewBinding, which wraps it in a
        // debouncing click listener.
        presenter.onAddRequested();
    }

    @Override
    public void showEmptyState() {
        // Sets the exact opposite visibility to showFavouriteFacilities and leaves the adapter's
        // items as they were.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onErrorDialogPositiveClick(int requestCode) {
        // Only request code 1 triggers a retry; dialogs with any other code close with no further
        // action here.
        switch (requestCode) {
            case 1:
                presenter.onRetry();
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorDialogNegativeClick(int requestCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favourite_facilities;
    }

    @Override
    public void updateAddButtonState(boolean addButtonEnabled) {
        // The add button and the max-count notice never show together. True shows the button and
        // hides the notice. False hides the button as GONE, so it takes no space, and shows the
        // notice.
        addFavouriteFacilityButton.setVisibility(addButtonEnabled ? View.VISIBLE : View.GONE);
        maxCountInfoView.setVisibility(addButtonEnabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        // The superclass call runs first. Only request code 2110 then gets the push_up_in and stay
        // animations, and every other code keeps the default transition.
        super.launchActivityForResult(intent, requestCode);
        switch (requestCode) {
            case 2110:
                overrideTransition(R.anim.push_up_in, R.anim.stay);
                break;
            default:
                break;
        }
    }
}
