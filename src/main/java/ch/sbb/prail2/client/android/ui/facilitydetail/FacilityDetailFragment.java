/*
 * Renders one parking facility's details and forwards the user's taps to an injected presenter.
 * The presenter field is filled during onCreate through the component. onViewCreated attaches the
 * presenter with the fragment arguments, which carry the facility UUID, and then wires the price
 * list and the buttons. The presenter calls showFacility back with a FacilityDetailUiModel, whose
 * data decides which optional rows and buttons become visible. In onDestroyView the presenter is
 * removed from the fragment's lifecycle.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.Duration2;
import ch.sbb.prail2.client.android.databinding.FragmentFacilityDetailBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.widget.NonScrollLinearLayoutManager;
import ch.sbb.prail2.client.android.ui.widget.PriceSegmentAdapter;
import ch.sbb.prail2.client.android.util.DurationFormatter;
import ch.sbb.prail2.client.android.util.PercentUtils;

public class FacilityDetailFragment extends BaseFragment implements FacilityDetailView {

    /**
     * Package-private so FacilityDetailFragmentInjector can assign it; it is null until onCreate
     * runs the injection.
     */
    FacilityDetailPresenter<FacilityDetailView> presenter;
    /**
     * Inflated in onCreateView; every bind method reads views from it, so they only work once the
     * view exists.
     */
    private FragmentFacilityDetailBinding binding;
    /**
     * Lists the price segments after the first one; it is created in onViewCreated.
     */
    private PriceSegmentAdapter adapter;

    /**
     * The extras become the fragment arguments that onViewCreated passes to presenter.attach, so
     * they must carry the facility UUID.
     */
    public static FacilityDetailFragment newInstance(Bundle extras) {
        FacilityDetailFragment fragment = new FacilityDetailFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void showFacility(FacilityDetailUiModel facility) {
        binding.facilityDetailTitle.setText(facility.getName());

        // The address format receives street, post code and city, in that order.
        binding.facilityDetailAddressContentTextView.setText(getString(R.string.facilitydetail_address, facility.getStreet(), facility.getPostCode(), facility.getCity()));

        bindCapacity(facility);

        bindOperatorInfo(facility);

        binding.facilityDetailOpeningHoursDaysTextView.setText(facility.getDetailsFacilityAvailability().formatDays(requireContext()));
        binding.facilityDetailOpeningHoursHoursTextView.setText(facility.getDetailsFacilityAvailability().formatTimeSpan(requireContext()));

        // Booking rows are filled only for a complete facility; otherwise they are left as the
        // layout declares them.
        if (facility.isComplete()) {

            // A minimum duration above zero shows the minimum-hours row, priced from the first
            // price segment, so this branch needs at least one segment; a minimum of 0 leaves both
            // rows untouched.
            if (facility.getMinimalDuration().intValue() > 0) {
                binding.bookingFacilityMinHourTextView.setVisibility(View.VISIBLE);
                Duration2 duration = Duration2.builder().setMinutes(facility.getMinimalDuration()).build();
                binding.bookingFacilityMinHourTextView.setText(getString(R.string.booking_facilityMinHours_textView, DurationFormatter.INSTANCE.formatTrimmedDuration(requireContext(), duration)));
                binding.bookingFacilityMinHourPriceTextView.setVisibility(View.VISIBLE);
                // The price goes through PercentUtils.toFraction before it is put into the general
                // price format.
                binding.bookingFacilityMinHourPriceTextView.setText(getString(R.string.general_price, PercentUtils.INSTANCE.toFraction(facility.getPriceSegments().get(0).getPrice())));
            }

            // Segment 0 is already shown as the minimum-hours price, so the adapter gets the rest;
            // for example, three segments pass indices 1 and 2, while a single segment leaves the
            // list hidden.
            if (facility.getPriceSegments().size() > 1) {
                binding.bookingFacilityPriceRangeRecyclerView.setVisibility(View.VISIBLE);
                adapter.updateSegments(facility.getViableIncrement(), facility.getPriceSegments().subList(1, facility.getPriceSegments().size()));
            }

            // The maximum duration row is filled for every complete facility, whatever its
            // segments are.
            Duration2 duration = Duration2.builder().setMinutes(facility.getMaximumDuration()).build();
            binding.bookingFacilityDayTextView.setText(getString(R.string.booking_facilityMaxHours_textView, DurationFormatter.INSTANCE.formatTrimmedDuration(requireContext(), duration)));

            // Short-stay parking stations hide the day price; all other facilities show the
            // maximum day price, converted with toFraction.
            if (facility.isShortStayParkingStation) {
                binding.bookingFacilityDayPriceTextView.setVisibility(View.GONE);
            } else {
                binding.bookingFacilityDayPriceTextView.setText(getString(R.string.booking_facilityDayPrice_textView, PercentUtils.INSTANCE.toFraction(facility.getMaximumDayPrice())));
            }
        }

    }

    private void bindOperatorInfo(FacilityDetailUiModel facility) {
        // The title and content are only made visible when the text is non-null; nothing in this
        // method hides them again.
        if (facility.getAdditionalInformationForCustomers() != null) {
            binding.facilityDetailAdditionalInfoContentTextView.setText(facility.getAdditionalInformationForCustomers());

            binding.facilityDetailAdditionalInfoTitleTextView.setVisibility(View.VISIBLE);
            binding.facilityDetailAdditionalInfoContentTextView.setVisibility(View.VISIBLE);
        }
    }

    private void bindCapacity(FacilityDetailUiModel facility) {
        binding.facilityDetailCapacityTotalTextView.setText(getResources().getString(R.string.facilitydetail_capacity_total, facility.getCapacityTotal()));
        binding.facilityDetailCapacityDisabledParkingTextView.setText(getResources().getString(R.string.facilitydetail_capacity_disabled_parking, facility.getCapacityDisabledParking()));
        binding.facilityDetailCapacityReservableTextView.setText(getResources().getString(R.string.facilitydetail_capacity_reservable, facility.getCapacityReservable()));
        binding.facilityDetailCapacityEChargingStationsTextView.setText(getResources().getString(R.string.facilitydetail_capacity_e_charging_station, facility.getCapacityEChargingStation()));

        // The reserve button appears only when at least one space is reservable; a capacity of 0
        // leaves it as the layout declares it.
        if (facility.getCapacityReservable() > 0) {
            binding.facilityDetailReserveButtonTextView.setVisibility(View.VISIBLE);
        }

        FacilityDetailUiModel.EChargingStationOperator eChargingStationOperator = facility.getEChargingStationOperator();
        // This is the same condition FacilityDetailPresenterImpl.onOperatorClick checks before it
        // opens the link, so a visible button always has a link to open.
        if (eChargingStationOperator != null && !eChargingStationOperator.getEChargingStationOperatorLink().isEmpty()) {
            binding.facilityDetailEChargingDetailsButtonTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated and the menu handler use the presenter.
        getComponent().injectFacilityDetailFragment(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logo item is handled here, by navigating home through the presenter; any other
        // item falls through to the base class.
        switch (item.getItemId()) {
        case R.id.sbb_logo:
            presenter.navigateHome();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The root is not attached here (false); the fragment manager adds the returned view
        // itself.
        binding = FragmentFacilityDetailBinding.inflate(layoutInflater, viewGroup, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(binding.facilityDetailToolbar);
        binding.facilityDetailToolbar.setNavigationOnClickListener(this::onBackClicked);
        // The arguments carry the facility UUID under FACILITY_UUID, which the presenter reads to
        // load the facility.
        presenter.attach(this, getArguments());

        // The adapter is built with true; each click handler below only forwards to the matching
        // presenter method.
        adapter = new PriceSegmentAdapter(true);
        binding.bookingFacilityPriceRangeRecyclerView.setAdapter(adapter);
        binding.bookingFacilityPriceRangeRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager(requireContext()));
        binding.facilityDetailMapsButtonTextView.setOnClickListener(this::onMapClicked);
        binding.facilityDetailEChargingDetailsButtonTextView.setOnClickListener(this::onOperatorClicked);
        binding.facilityDetailReserveButtonTextView.setOnClickListener(this::onReservationClicked);
    }

    private void onReservationClicked(View view) {
        presenter.onReservationClick();
    }

    private void onOperatorClicked(View view) {
        presenter.onOperatorClick();
    }

    private void onMapClicked(View view) {
        presenter.onMapClick();
    }

    private void onBackClicked(View view) {
        // The toolbar's back arrow uses the activity's normal back handling rather than a
        // presenter call.
        requireActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // The presenter is removed from the fragment's lifecycle before the view is destroyed.
        getLifecycle().removeObserver(presenter);
        super.onDestroyView();
    }
}
