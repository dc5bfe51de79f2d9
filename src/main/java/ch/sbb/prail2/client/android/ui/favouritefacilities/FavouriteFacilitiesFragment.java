/*
 * Shows the user's favourite facilities in a swipeable list and hands every user action (select,
 * delete, add, retry, home) to an injected presenter. The presenter is attached in onViewCreated
 * and drives the screen back through the FavouriteFacilitiesView callbacks, which toggle between
 * the list and the empty view and between the add button and the max-count notice. The add flow
 * runs as an activity for result whose answer is passed straight back to the presenter in
 * onActivityResult.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.databinding.FragmentFavouriteFacilitiesBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.ConfirmDialog;
import ch.sbb.prail2.client.android.ui.widget.ItemClickListener;
import ch.sbb.prail2.client.android.ui.widget.helper.SwipeHelper;

import java.util.List;

public class FavouriteFacilitiesFragment extends BaseFragment implements FavouriteFacilitiesView, ConfirmDialog.ConfirmDialogCallback {

    public static final String TAG = "f";
    /**
     * Package-private rather than private so FavouriteFacilitiesFragmentInjector can assign it; it
     * is null until injectFavouriteFacilitiesFragment runs in onCreate.
     */
    FavouriteFacilitiesPresenter<FavouriteFacilitiesView> presenter;

    private FragmentFavouriteFacilitiesBinding binding;
    private FavouriteFacilitiesAdapter adapter;
    private SwipeHelper swipeHelper;

    public static FavouriteFacilitiesFragment newInstance() {
        return new FavouriteFacilitiesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate so the presenter exists before onViewCreated calls attach
        // on it.
        getComponent().injectFavouriteFacilitiesFragment(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.sbb_logo) {
            presenter.navigateHome();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPositiveButtonClicked(int requestId) {
        // Only confirm dialogs raised with request id 1 trigger a retry; positive clicks with any
        // other id are ignored.
        if (requestId == 1) {
            presenter.onRetry();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestId) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentFavouriteFacilitiesBinding.inflate(layoutInflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(binding.toolbar.toolbar);
        binding.toolbar.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.toolbar.titleTextView.setText(getString(ch.sbb.prail2.R.string.general_locations));

        // The fragment arguments are passed as the presenter's initial state.
        presenter.attach(this, getArguments());

        // The adapter reports items rather than positions, so the presenter receives the
        // FavouriteFacility that was tapped or swiped away.
        adapter = new FavouriteFacilitiesAdapter(new ItemClickListener<FavouriteFacility>() {
            @Override
            public void onSelect(FavouriteFacility item) {
                presenter.onFacilitySelected(item);
            }

            @Override
            public void onDelete(FavouriteFacility item) {
                presenter.onFacilityDeleted(item);
            }
        });
        binding.favouriteFacilitiesRecyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        // Items fill the list from the bottom, so a short list sits against the lower edge of the
        // RecyclerView.
        linearLayoutManager.setStackFromEnd(true);
        binding.favouriteFacilitiesRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is switched off so the list does not scroll on its own inside the
        // surrounding layout.
        binding.favouriteFacilitiesRecyclerView.setNestedScrollingEnabled(false);

        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a separator below each row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), 1);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.separator1));
        binding.favouriteFacilitiesRecyclerView.addItemDecoration(dividerItemDecoration);

        swipeHelper = new SwipeHelper();
        // SwipeHelper is attached to the RecyclerView to give rows their swipe-to-reveal
        // behaviour.
        swipeHelper.attachTo(binding.favouriteFacilitiesRecyclerView);

        binding.favouriteFacilitiesAdd.setOnClickListener(this::onAddClicked);
    }

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void onAddClicked(View view) {
        presenter.onAddRequested();
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        super.startActivityForResult2(intent, requestCode);
        // Only the launch with request code 2110 gets the slide-up entry animation; other requests
        // keep the default transition.
        if (requestCode == 2110) {
            overridePendingTransition2(R.anim.push_up_in, R.anim.stay);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded; the presenter decides which ones
        // matter.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showEmptyView() {
        // Shows the empty-view text in place of the list. showFacilities swaps both back.
        binding.favouriteFacilitiesEmptyView.setVisibility(View.VISIBLE);
        binding.favouriteFacilitiesRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showFacilities(List<FavouriteFacility> items) {
        // The list is filled before it is made visible, so the RecyclerView never appears with
        // stale rows.
        adapter.setFacilities(items);

        binding.favouriteFacilitiesEmptyView.setVisibility(View.GONE);
        binding.favouriteFacilitiesRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState(boolean showEmptyState) {
        // The two views are mutually exclusive: true shows the add button and hides the max-count
        // notice, false does the opposite.
        binding.favouriteFacilitiesAdd.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
        binding.favouriteFacilitiesMaxCountInfo.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
    }
}
