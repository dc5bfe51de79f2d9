/*
 * Shows one facility's name, address, capacity and opening hours. When the facility has pricing,
 * it also shows the minimum-duration price, extra price ranges and the full-day price. Maps,
 * logo-menu and price-range events are forwarded to the presenter, and the toolbar navigation icon
 * triggers onBackPressed. j3 wires the toolbar, attaches this view to the presenter and creates
 * the price-range adapter, which showFacility later fills.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.BookingDuration;
import ch.sbb.prail2.client.android.data.model.BookingDuration.BookingDurationBuilder;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.widget.NonScrollLinearLayoutManager;
import ch.sbb.prail2.client.android.ui.widget.PriceRangeAdapter;
import ch.sbb.prail2.client.android.util.DurationFormatter;
import ch.sbb.prail2.client.android.util.PriceFormatter;

public class FacilityDetailFragmentView extends BaseFragment implements FacilityDetailView {

    @BindView(R.id.facility_detail_toolbar)
    Toolbar tbBookingDetail;

    @BindView(R.id.facility_detail_title)
    TextView tvFacilityTitle;

    @BindView(R.id.facility_detail_address_content_textView)
    TextView tvAddress;

    @BindView(R.id.facility_detail_capacity_content_textView)
    TextView tvCapacity;

    @BindView(R.id.facility_detail_maps_button_textView)
    TextView tvMapsButton;

    @BindView(R.id.facility_detail_openingHours_days_textView)
    TextView tvOpeningHoursDays;

    @BindView(R.id.facility_detail_openingHours_hours_textView)
    TextView tvOpeningHoursHours;

    @BindView(R.id.booking_facilityMinHour_textView)
    TextView tvFacilityMinHour;

    @BindView(R.id.booking_facilityMinHourPrice_textView)
    TextView tvFacilityMinHourPrice;

    @BindView(R.id.booking_facilityDay_textView)
    TextView tvFacilityDay;

    @BindView(R.id.booking_facilityDayPrice_textView)
    TextView tvFacilityDayPrice;

    @BindView(R.id.bookingFacilityPriceRangeRecyclerView)
    RecyclerView priceRangeRecyclerView;

    /**
     * Receives no assignment in this class; it must be set before j3 and the click callbacks use
     * it.
     */
    FacilityDetailPresenter<FacilityDetailView> presenter;

    /**
     * Assigned only in j3, so showFacility's multi-segment branch needs j3 to have run first.
     */
    private PriceRangeAdapter priceRangeAdapter;

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_facility_detail;
    }

    public static FacilityDetailFragmentView newInstance(Bundle args) {
        FacilityDetailFragmentView fragment = new FacilityDetailFragmentView();
        fragment.Q3(args);
        return fragment;
    }

    @Override
    public void N2(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.N2(menu, inflater);
    }

    @Override
    public void P2() {
        z().c(presenter);
        super.P2();
    }

    @Override
    public void showFacility(FacilityDetailUiModel facilityDetailUiModel) {

        tvFacilityTitle.setText("P+Rail " + facilityDetailUiModel.getName());
        tvAddress.setText(p2(R.string.facilitydetail_address, facilityDetailUiModel.getStreet(), facilityDetailUiModel.getZipCode(),
                facilityDetailUiModel.getCity()));
        // The capacity is passed twice, once as the quantity that selects the plural form and once
        // as the format argument, so capacities of 1 and 40 can pick different wording.
        tvCapacity.setText(i2().getQuantityString(R.plurals.facilitydetail_capacity_content, facilityDetailUiModel.getCapacity(),
                facilityDetailUiModel.getCapacity()));
        tvOpeningHoursDays.setText(facilityDetailUiModel.getOpeningHours().formatDays(V1()));
        tvOpeningHoursHours.setText(facilityDetailUiModel.getOpeningHours().formatHours(V1()));
        // Without pricing none of the price views are touched, so they keep whatever state the
        // layout gives them.
        if (facilityDetailUiModel.hasPricing()) {
            // The minimum-hours row appears only for a positive minimum, and its price is the
            // first price segment, so this branch needs at least one segment. For minHours 2, a
            // duration of 2 hours is built and formatted into the minimum-hours string.
            if (facilityDetailUiModel.getMinHours() > 0) {
                tvFacilityMinHour.setVisibility(View.VISIBLE);
                BookingDurationBuilder minimumDurationBuilder = BookingDuration.builder();
                minimumDurationBuilder.hours(facilityDetailUiModel.getMinHours());
                BookingDuration minimumDuration = minimumDurationBuilder.build();
                tvFacilityMinHour.setText(p2(R.string.booking_facilityMinHours_textView, DurationFormatter.format(V1(), minimumDuration)));
                tvFacilityMinHourPrice.setVisibility(View.VISIBLE);
                tvFacilityMinHourPrice.setText(
                        p2(R.string.general_price, PriceFormatter.format(facilityDetailUiModel.getPriceSegments().get(0).getPrice())));
            }
            // Segments after the first go to the range list: with three segments, subList(1, 3)
            // passes the second and third. With a single segment, the list is left as the layout
            // has it.
            if (facilityDetailUiModel.getPriceSegments().size() > 1) {
                priceRangeRecyclerView.setVisibility(View.VISIBLE);
                priceRangeAdapter.setData(facilityDetailUiModel.getPriceRangeData(),
                        facilityDetailUiModel.getPriceSegments().subList(1, facilityDetailUiModel.getPriceSegments().size()));

            }
            // The maximum-duration row is filled whenever pricing exists, from getMaxHours taken
            // as hours, with no visibility change.
            BookingDurationBuilder maximumDurationBuilder = BookingDuration.builder();
            maximumDurationBuilder.hours(facilityDetailUiModel.getMaxHours());
            BookingDuration maximumDuration = maximumDurationBuilder.build();
            tvFacilityDay.setText(p2(R.string.booking_facilityMaxHours_textView, DurationFormatter.format(V1(), maximumDuration)));
            // hideDayPrice is read as a field, not through a getter; the else branch only sets
            // text, so the shown price depends on the layout's visibility.
            if (facilityDetailUiModel.hideDayPrice) {
                tvFacilityDayPrice.setVisibility(View.GONE);
            } else {
                tvFacilityDayPrice.setText(p2(R.string.booking_facilityDayPrice_textView, PriceFormatter.format(facilityDetailUiModel.getDayPrice())));
            }
        }
    }

    @Override
    public boolean Y2(MenuItem item) {
        // The logo item is consumed with true after notifying the presenter; any other item goes
        // to the superclass.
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
        setupToolbar(tbBookingDetail);
        tbBookingDetail.setNavigationOnClickListener(v ->
                onBackClick(v));
        // The presenter is attached before priceRangeAdapter exists, so nothing the presenter
        // triggers during attach may reach showFacility's multi-segment branch.
        presenter.attachView(this, T1());
        priceRangeAdapter = new PriceRangeAdapter(V1(), true);
        priceRangeRecyclerView.setAdapter(priceRangeAdapter);
        priceRangeRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager(V1()));
    }

    @OnClick(R.id.facility_detail_maps_button_textView)
    public void onMapsClick(){
        presenter.onMapsClick();
    }

    private void onBackClick(View v) {
        x().onBackPressed();
    }

    @Override
    public void onPriceRangeSelected(int minDuration) {
        presenter.selectPriceRange(minDuration);
    }

    /**
     * Both price-range callbacks pass their int straight to the presenter without checking it.
     */
    @Override
    public void onPriceRangeRemoved(int price) {
        presenter.removePriceRange(price);
    }
}
