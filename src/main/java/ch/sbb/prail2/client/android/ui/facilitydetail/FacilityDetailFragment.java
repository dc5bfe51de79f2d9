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

/**
 * Shows the facility details loaded by the presenter. Views are only switched to visible here,
 * starting from the state the layout inflates them in.
 */
public class FacilityDetailFragment extends BaseFragment implements FacilityDetailView {

    /**
     * Package-private so FacilityDetailFragmentInjector can assign it. It is null until injected.
     */
    FacilityDetailPresenter<FacilityDetailView> presenter;
    private FragmentFacilityDetailBinding binding;
    private PriceSegmentAdapter adapter;

    public static FacilityDetailFragment newInstance(Bundle extras) {
        FacilityDetailFragment fragment = new FacilityDetailFragment();
        fragment.A4(extras);
        return fragment;
    }

    @Override
    public void showFacility(FacilityDetailUiModel facility) {
        binding.facilityName.setText(facility.getName());

        binding.facilityAddress.setText(getString(R.string.facilitydetail_address, facility.getStreet2(), facility.getPostCode(), facility.getCity()));

        bindCapacity(facility);

        bindOperatorInfo(facility);

        binding.availabilitySummary.setText(facility.getDetailsFacilityAvailability().getSummary(u2()));
        binding.availabilityDetails.setText(facility.getDetailsFacilityAvailability().getDetails(u2()));

        // Durations and prices are bound only for a complete facility. Otherwise those views keep
        // their inflated state.
        if (facility.isComplete()) {

            // Price segment 0 is the price for the minimal duration, so a positive minimal
            // duration requires at least one segment.
            if (facility.getMinimalDuration().intValue() > 0) {
                binding.minDuration.setVisibility(View.VISIBLE);
                Duration2 duration = Duration2.builder().hours(facility.getMinimalDuration()).build();
                binding.minDuration.setText(getString(R.string.booking_facilityMinHours_textView, DurationFormatter.formatTrimmedDuration(u2(), duration)));
                binding.minDurationPrice.setVisibility(View.VISIBLE);
                binding.minDurationPrice.setText(getString(R.string.general_price, PercentUtils.toFraction(facility.getPriceSegments2().get(0).getPrice())));
            }

            // Segment 0 is already shown as the minimum price, so the list gets the rest. Example:
            // 3 segments put 1 in minDurationPrice and 2 in the list.
            if (facility.getPriceSegments2().size() > 1) {
                binding.priceSegmentList.setVisibility(View.VISIBLE);
                adapter.updateSegments(facility.getViableIncrement2(), facility.getPriceSegments2().subList(1, facility.getPriceSegments2().size()));
            }

            Duration2 duration = Duration2.builder().hours(facility.getMaximumDuration2()).build();
            binding.maxDuration.setText(getString(R.string.booking_facilityMaxHours_textView, DurationFormatter.formatTrimmedDuration(u2(), duration)));

            // Short-stay stations hide the day price. All others show the maximum day price.
            if (facility.isShortStayParkingStation) {
                binding.dayPrice.setVisibility(View.GONE);
            } else {
                binding.dayPrice.setText(getString(R.string.booking_facilityDayPrice_textView, PercentUtils.toFraction(facility.getMaximumDayPrice2())));
            }
        }

    }

    private void bindOperatorInfo(FacilityDetailUiModel facility) {
        // Without operator info, the label and the text keep their inflated visibility.
        if (facility.getOperatorInfo() != null) {
            binding.operatorInfo.setText(facility.getOperatorInfo());

            binding.operatorInfoLabel.setVisibility(View.VISIBLE);
            binding.operatorInfo.setVisibility(View.VISIBLE);
        }
    }

    private void bindCapacity(FacilityDetailUiModel facility) {
        binding.capacityTotal.setText(O2().getString(R.string.facilitydetail_capacity_total, facility.getCapacityTotal()));
        binding.capacityDisabledParking.setText(O2().getString(R.string.facilitydetail_capacity_disabled_parking, facility.getCapacityDisabledParking()));
        binding.capacityReservable.setText(O2().getString(R.string.facilitydetail_capacity_reservable, facility.getCapacityReservable()));
        binding.capacityEChargingStation.setText(O2().getString(R.string.facilitydetail_capacity_e_charging_station, facility.getCapacityEChargingStation()));

        // A reservation button is offered only when some spaces are reservable. onReservationClick
        // relies on this.
        if (facility.getCapacityReservable() > 0) {
            binding.reservationButton.setVisibility(View.VISIBLE);
        }

        FacilityDetailUiModel.EChargingStationOperator eChargingStationOperator = facility.getEChargingStationOperator();
        // Matches the guard in onOperatorClick: no operator, or an empty link, keeps the button
        // hidden.
        if (eChargingStationOperator != null && !eChargingStationOperator.getEChargingStationOperatorLink2().isEmpty()) {
            binding.eChargingOperatorButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void r3(Bundle savedInstanceState) {
        super.r3(savedInstanceState);
        // Fills presenter, which onViewCreated attaches and the click handlers call.
        getComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Only the logo item is handled here. Other items go to the superclass.
        case R.id.sbb_logo:
            presenter.onLogoClick();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = FragmentFacilityDetailBinding.inflate(layoutInflater, viewGroup, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        presenter.attach(this, s2());

        // The adapter starts empty. showFacility fills it with the price segments that follow the
        // first.
        adapter = new PriceSegmentAdapter(true);
        binding.priceSegmentList.setAdapter(adapter);
        binding.priceSegmentList.setLayoutManager(new NonScrollLinearLayoutManager(u2()));
        binding.mapButton.setOnClickListener(this::onMapClicked);
        binding.eChargingOperatorButton.setOnClickListener(this::onOperatorClicked);
        binding.reservationButton.setOnClickListener(this::onReservationClicked);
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
        j().onBackPressed();
    }

    @Override
    public void w3() {
        D().c(presenter);
        super.w3();
    }
}
