/*
 * Start screen: a drawer layout around a toolbar, a search bar and four card sections for flashbox
 * messages, nearby facilities, booking tiles and favourite facilities. onViewCreated builds an
 * adapter for each section and then attaches the presenter, which fills the sections through the
 * MainView methods and may hide the flashbox and booking sections entirely. Clicks from the
 * adapters, toolbar, drawer and date-time picker are forwarded to the presenter almost unchanged.
 * The location permission flow runs through MainPermissionHelper, which reports back through the
 * three package-private onLocationPermission methods.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.divider.MaterialDividerItemDecoration;

import javax.inject.Inject;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;
import ch.sbb.prail2.client.android.data.Types;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.FlashboxMessage;
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.databinding.FragmentMainBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuFragmentView;
import ch.sbb.prail2.client.android.ui.dialog.DurationRounding;
import ch.sbb.prail2.client.android.ui.dialog.IconMessageDialog;
import ch.sbb.prail2.client.android.ui.dialog.InfoDialog;
import ch.sbb.prail2.client.android.ui.main.adapter.FavouriteFacilityAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.FlashboxMessageAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.NearbyFacilitiesAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingAdapter;
import ch.sbb.prail2.client.android.ui.widget.NonScrollLinearLayoutManager;
import ch.sbb.prail2.client.android.util.ThemeUtils;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Implements every adapter and dialog listener itself, so this one instance is handed to each
 * adapter in onViewCreated.
 */
public class MainFragment extends BaseFragment implements MainView,
        NearbyFacilitiesAdapter.PeriodTileViewHolder.PeriodTileListener,
        TileBookingAdapter.TileBookingViewHolder.TileBookingListener,
        FavouriteFacilityAdapter.FavouriteFacilityViewHolder.FavouriteFacilityListener,
        NearbyFacilitiesAdapter.ParkAndPayViewHolder.ParkAndPayClickListener,
        FlashboxMessageAdapter.FlashboxClickListener,
        DateTimePickerDialog.DateTimePickerCallback {

    /**
     * Tag MainActivity uses to find this fragment for back presses and new intents.
     */
    public static final String FRAGMENT_TAG = "f";

    /**
     * Injected in onCreate. MainActivity reads it directly to call handleNewIntent.
     */
    @Inject MainPresenter<MainView> presenter;

    /**
     * Nearby-facility pager adapter. showLoading, hideLoading and hideLoadingAndEmpty switch it
     * between its searching, error and reset states.
     */
    private NearbyFacilitiesAdapter adapter;
    private TileBookingAdapter tileBookingAdapter;
    private FavouriteFacilityAdapter favouriteFacilityAdapter;
    private FlashboxMessageAdapter flashboxMessageAdapter;

    /**
     * Set in onCreateView and used by every view method, so presenter calls into the view must
     * come after onCreateView.
     */
    private FragmentMainBinding binding;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Toolbar navigation opens the drawer from the start edge; closeDrawer and closeDrawerOrFinish
     * close it.
     */
    private void onNavigationClicked(View v) {
        binding.drawerLayout.openDrawer(Gravity.START);
    }

    private void onRefreshClicked(View v) {
        presenter.onMenuClicked();
    }

    private void onTicketsClicked(View v) {
        presenter.onActionClicked();
    }

    private void onProfileClicked(View v) {
        presenter.onProfileClicked();
    }

    /**
     * Ticket-period picks from the nearby adapter go to the presenter unchanged.
     */
    @Override
    public void onTicketPeriodSelected(Types.TicketPeriod ticket, FacilityUiModel facility) {
        presenter.onTicketPeriodSelected(ticket, facility);
    }

    @Override
    public void onMessageClick(FlashboxMessage message) {
        // Messages without a localized body open no dialog. The dialog that does open is shown
        // under IconMessageDialog.TAG.
        if (message.getLocalizedMessage() != null) {
            InfoDialog.newInstance(message.getLocalizedTitle(getContext()), message.getLocalizedMessage())
                    .show(getParentFragmentManager(), IconMessageDialog.TAG);
        }
    }

    @Override
    public void onHeaderClicked() {
        presenter.onHeaderClicked();
    }

    // ##############################################################################################################
    // ##  PRESENTER METHODS (showing data)
    // ##############################################################################################################

    @Override
    public void showFavourites(final List<FavouriteFacility> facilities) {
        // null and an empty list are treated alike: the empty card shows and the list card hides.
        if (facilities == null || facilities.isEmpty()) {
            binding.mainMyFacilitiesEmptyCardView.setVisibility(View.VISIBLE);
            binding.mainMyFacilitiesCardView.setVisibility(View.GONE);
        } else {
            binding.mainMyFacilitiesEmptyCardView.setVisibility(View.GONE);
            binding.mainMyFacilitiesCardView.setVisibility(View.VISIBLE);

            // The pager indicator appears only for two or more favourites; a single favourite
            // hides it.
            if (facilities.size() > 1) {
                binding.mainMyFacilitiesCardView.showIndicator();
            } else {
                binding.mainMyFacilitiesCardView.hideIndicator();
            }

            // The list reaches the adapter only in the non-empty branch, so after an empty update
            // the hidden card keeps its earlier items.
            favouriteFacilityAdapter.submitList(facilities);
        }
    }

    @Override
    public void hideTicketPeriods() {
        // Hiding the booking section also hides its spacer; showTicketPeriods restores both.
        binding.spaceThree.setVisibility(View.GONE);
        binding.mainBookingCardView.setVisibility(View.GONE);
    }

    @Override
    public void hideFlashboxes() {
        // Same pattern for flashboxes: the spacer goes with the card, and showFlashboxes brings
        // both back.
        binding.spaceOne.setVisibility(View.GONE);
        binding.mainFlashboxCardView.setVisibility(View.GONE);
    }

    @Override
    public void showTimeRangeDialog(LocalDateTime dateTimeFrom, LocalDateTime dateTimeUntil, Integer roundingValue) {
        DateTimePickerDialog dateTimePickerDialog = DateTimePickerDialog.newInstance(dateTimeFrom, dateTimeUntil, roundingValue);
        // Setting the target fragment lets the dialog call back into this fragment, which
        // implements DateTimePickerCallback and forwards onDateTimeSelected to the presenter.
        dateTimePickerDialog.setTargetFragment(this, 0);
        dateTimePickerDialog.show(getParentFragmentManager(), DateTimePickerDialog.TAG);
    }

    @Override
    public void showCategories(List<FacilityUiModel> nearbyParkings) {
        binding.mainFacilityNearbyCardView.setProgressBarVisibility(View.INVISIBLE);
        // The progress bar hides as soon as results arrive, whether or not the list is empty.
        adapter.setFacilities(nearbyParkings);

        // The indicator follows the adapter's item count after the update, not the passed list.
        // For example, a count of 2 shows it and a count of 1 hides it.
        if (adapter.getItemCount() > 1) {
            binding.mainFacilityNearbyCardView.showIndicator();
        } else {
            binding.mainFacilityNearbyCardView.hideIndicator();
        }
    }

    @Override
    public void showTicketPeriods(List<TileBookingUiModel> bookings) {
        // Visibility is restored on every call, undoing an earlier hideTicketPeriods.
        binding.spaceThree.setVisibility(View.VISIBLE);
        binding.mainBookingCardView.setVisibility(View.VISIBLE);
        tileBookingAdapter.submitList(bookings);
    }

    @Override
    public void showFlashboxes(List<FlashboxMessage> flashboxMessages) {
        // Visibility is restored on every call, undoing an earlier hideFlashboxes.
        binding.spaceOne.setVisibility(View.VISIBLE);
        binding.mainFlashboxCardView.setVisibility(View.VISIBLE);
        flashboxMessageAdapter.setMessages(flashboxMessages);
    }

    @Override
    public void onDateTimeSelected(LocalDateTime dateTimeFrom, LocalDateTime dateTimeUntil, DurationRounding durationRounding) {
        // The picker's result from the dialog is passed on unchanged.
        presenter.onDateTimeSelected(dateTimeFrom, dateTimeUntil, durationRounding);
    }

    // ##############################################################################################################
    // ##  PRESENTER METHODS (showing progress)
    // ##############################################################################################################

    @Override
    public void showLoading() {
        // Loading shows the progress bar and the adapter's searching state.
        binding.mainFacilityNearbyCardView.setProgressBarVisibility(View.VISIBLE);
        adapter.showSearching();
    }

    @Override
    public void hideLoading() {
        // Besides hiding the progress bar, this puts the adapter into its error state;
        // hideLoadingAndEmpty is the variant that resets the adapter instead.
        binding.mainFacilityNearbyCardView.setProgressBarVisibility(View.INVISIBLE);
        adapter.showError();
    }

    @Override
    public void hideLoadingAndEmpty() {
        // Clears the nearby section completely: no progress bar, no indicator, and the adapter
        // reset.
        binding.mainFacilityNearbyCardView.setProgressBarVisibility(View.INVISIBLE);
        binding.mainFacilityNearbyCardView.hideIndicator();
        adapter.reset();
    }

    /**
     * Called only by MainPermissionHelper. A denial dismisses the presenter's location dialog and
     * shows a long toast.
     */
    void onLocationPermissionDenied() {
        presenter.dismissLocationDialog();
        Toast.makeText(requireContext(), R.string.permission_location_denied, Toast.LENGTH_LONG).show();
    }

    /**
     * Also reached directly from requestLocationPermission when the permission is already held,
     * without any prompt.
     */
    void onLocationPermissionGranted() {
        presenter.onLocationPermissionGranted();
    }

    /**
     * Same as a denial but with the never-ask-again text, since the system will not show the
     * prompt again.
     */
    void onLocationPermissionNeverAskAgain() {
        presenter.dismissLocationDialog();
        Toast.makeText(requireContext(), R.string.permission_location_never_ask, Toast.LENGTH_LONG).show();
    }

    // ##############################################################################################################
    // ##  METHODS: VIEW LIFECYCLE
    // ##############################################################################################################

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so the presenter exists before onViewCreated attaches it and before
        // MainActivity can reach it.
        getComponent().injectMainFragment(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates R.menu.menu; this fragment handles no menu item itself.
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the helper, which acts only on request code 0.
        MainPermissionHelper.onRequestPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setupToolbar(binding.mainToolbar);

        flashboxMessageAdapter = new FlashboxMessageAdapter(this);
        binding.mainFlashboxRecyclerView.setAdapter(flashboxMessageAdapter);
        binding.mainFlashboxRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager(requireContext()));

        // The divider is transparent, so it only spaces the messages apart, with a start inset of
        // space_4 and nothing after the last message.
        MaterialDividerItemDecoration itemDecorator = new MaterialDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecorator.setDividerColor(getResources().getColor(android.R.color.transparent));
        itemDecorator.setDividerInsetStartResource(getContext(), R.dimen.space_4);
        itemDecorator.setLastItemDecorated(false);
        binding.mainFlashboxRecyclerView.addItemDecoration(itemDecorator);

        // The nearby adapter receives this fragment twice, once for each listener interface it
        // needs.
        adapter = new NearbyFacilitiesAdapter(this, this);
        binding.mainFacilityNearbyCardView.setPagerAdapter(adapter);

        tileBookingAdapter = new TileBookingAdapter(this);
        binding.mainBookingCardView.setPagerAdapter(tileBookingAdapter);

        favouriteFacilityAdapter = new FavouriteFacilityAdapter(this);
        binding.mainMyFacilitiesCardView.setPagerAdapter(favouriteFacilityAdapter);

        binding.mainToolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // Drawer opening and closing are both reported to the presenter; the close is reported as
        // onDrawerSliding.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                presenter.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                presenter.onDrawerSliding();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);

                // While the drawer settles, the status bar takes colorBackground6 when the drawer
                // is not reported open and colorPrimaryDark when it is.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    if (!binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        int gray = ThemeUtils.INSTANCE.resolveColor(MainFragment.this.requireContext(), R.attr.colorBackground6);
                        MainFragment.this.getActivity().getWindow().setStatusBarColor(gray);
                    } else {
                        int red = ThemeUtils.INSTANCE.resolveColor(MainFragment.this.requireContext(), R.attr.colorPrimaryDark);
                        MainFragment.this.getActivity().getWindow().setStatusBarColor(red);
                    }
                }
            }
        });

        binding.mainToolbarTitle.setText(getString(R.string.app_name));

        // The toggle is built with the two accessibility labels and synced to the drawer's current
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(),
                binding.drawerLayout,
                R.string.main_navigationbar_sidemenu_button_label,
                R.string.accessibility_sidemenu_closebutton_label);

        toggle.syncState();

        // Removes any date-time picker still registered in the parent fragment manager. Any
        // exception from the lookup or removal is swallowed.
        try {
            if (getParentFragmentManager().findFragmentByTag(DateTimePickerDialog.TAG) != null) {
                getParentFragmentManager().beginTransaction().remove(getParentFragmentManager().findFragmentByTag(DateTimePickerDialog.TAG)).commit();
            }
        } catch (Exception ignored) { }

        // The search bar, my-facilities button and edit button map to onMenuClicked,
        // onActionClicked and onProfileClicked respectively.
        binding.mainSearchBarLayout.setOnClickListener(this::onRefreshClicked);
        binding.mainMyFacilitiesButton.setOnClickListener(this::onTicketsClicked);
        binding.mainMyFacilitiesEditButton.setOnClickListener(this::onProfileClicked);

        // The drawer pane's content: added once, restored by the child fragment manager after that.
        if (getChildFragmentManager().findFragmentByTag(DrawerMenuFragmentView.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.main_drawer_container, new DrawerMenuFragmentView(), DrawerMenuFragmentView.TAG)
                    .commit();
        }

        // Attach comes last so the adapters, listeners and drawer content all exist before the
        // presenter can call back into the view.
        presenter.attach(this, getArguments());
    }

    /**
     * Called from MainActivity.onBackPressed. An open drawer is closed; otherwise the activity
     * finishes.
     */
    public void closeDrawerOrFinish() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            getActivity().finish();
        }
    }

    // ##############################################################################################################
    // ##  INTERFACE METHODS
    // ##############################################################################################################

    @Override
    public void checkLocationPermission() {
        // Either calls onLocationPermissionGranted at once or asks the system, whose answer
        // returns through onRequestPermissionsResult.
        MainPermissionHelper.requestLocationPermission(this);
    }

    /**
     * One of two onFacilityClick overloads. This one takes a nearby-facility model and goes to
     * onCategorySelected; the other takes booking and facility ids.
     */
    @Override
    public void onFacilityClick(final FacilityUiModel category) {
        presenter.onCategorySelected(category);
    }

    @Override
    public void onExtendClick(final TileBookingUiModel booking) {
        // Extend and refund clicks on a booking tile pass the tile's model to the presenter
        // unchanged.
        presenter.onExtendClick(booking);
    }

    @Override
    public void onFacilityClick(final String bookingUuid, final String facilityUuid) {
        presenter.onFacilityClick(bookingUuid, facilityUuid);
    }

    @Override
    public void onTileClick(final String label, final String categoryId, final String tag, final String tariffContext) {
        // Tile clicks pass all four strings to the presenter as they come.
        presenter.onTileClick(label, categoryId, tag, tariffContext);
    }

    @Override
    public void onRefundClick(final TileBookingUiModel booking) {
        presenter.onRefundClick(booking);
    }

    @Override
    public void onFavouriteClick(final String facilityId) {
        // A favourite click asks the presenter to show a message for that facility id.
        presenter.showMessage(facilityId);
    }

    @Override
    public void onPayClick(final String pid, final String dialogText) {
        // The pid is passed as the title and dialogText as the message.
        presenter.showTitledMessage(pid, dialogText);
    }

    @Override
    public void closeDrawer() {
        // Closes only when the drawer is open, so calling this on a closed drawer does nothing.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void openLocationSettings() {
        // Opens the system location settings through startActivity2.
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity2(intent);
    }

    @Override
    public void startActivity2(final Intent intent) {
        // Plain startActivity; MainView exposes it under this name so the presenter can launch
        // intents through the view.
        startActivity(intent);
    }

}
