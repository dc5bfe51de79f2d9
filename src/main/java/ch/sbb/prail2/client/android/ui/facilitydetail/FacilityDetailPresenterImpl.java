/*
 * Loads one facility together with its details, turns them into a FacilityDetailUiModel and hands
 * that model to the view. It then answers the view's taps with analytics events and with browser
 * or maps launches. On create it opens the repository's Realm and reads the facility UUID from the
 * saved state; on destroy it deletes the Realm again. The loaded model is kept in a field that all
 * three tap handlers read, so they rely on a load having succeeded. Load failures go to an
 * ObserverErrorHandler whose retry action repeats the same load.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.util.CustomTabsLauncher;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

import java.util.Optional;

import kotlin.Pair;

public class FacilityDetailPresenterImpl extends BasePresenter<FacilityDetailView> implements FacilityDetailPresenter<FacilityDetailView> {

    private final ParkingRepository repository;
    private final SelectedLicensePlateRepository licensePlateRepository;
    /**
     * Null until getFacilityDetails succeeds; it is replaced on each successful load or retry.
     */
    private FacilityDetailUiModel facility;

    public FacilityDetailPresenterImpl(Context appContext,
                                       ParkingRepository repository,
                                       RemoteConfig remoteConfig,
                                       SwissPassRepository swissPassRepository,
                                       SelectedLicensePlateRepository licensePlateRepo) {
        super(appContext, remoteConfig, swissPassRepository);
        this.repository = repository;
        licensePlateRepository = licensePlateRepo;
    }

    /**
     * LiveCycle Methods
     */

    @Override
    public void onCreate() {
        super.onCreate();
        // The Realm is opened before the first load; onDestroy deletes it again.
        repository.initRealm();

        loadFacilityFromArguments();
    }

    @Override
    public void onDestroy() {
        // The Realm is deleted before the base class finishes its own teardown.
        repository.deleteRealm();
        super.onDestroy();
    }

    /*
     * Business Logic
     */
    private void loadFacility(String facilityUuid) {
        // The feedback data carries the selected plate's visible print, or "-" when no plate is
        // selected; the retry lambda captures the UUID so a retry loads the same facility.
        ObserverErrorHandler errorHandler = new ObserverErrorHandler(
                this,
                new FeedbackPrefilledData(
                        FeedbackPrefilledData.FeedbackCategory.GENERAL,
                        Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate())
                                .map(LicensePlateUsageJson::getVisiblePrint)
                                .orElse("-")),
                action -> onLoadFacilityRetry(facilityUuid, action),
                "Get facility and details on facility detail screen"
        );

        // The pair holds the facility and its details, passed to FacilityDetailUiModel.create as
        // first and second argument.
        repository.getFacilityDetails(facilityUuid, new ErrorHandlingSingleObserver<Pair<ParkingFacilityDTO, ParkingFacilityDetailsDTO>>(errorHandler) {
            @Override
            public void onSuccess(Pair<ParkingFacilityDTO, ParkingFacilityDetailsDTO> t) {
                facility = FacilityDetailUiModel.create(t.getFirst(), t.getSecond());
                showFacility();
            }
        });
    }

    private void onLoadFacilityRetry(String facilityUuid, ErrorAction errorAction) {
        // Only RETRY reloads; any other error action ends the attempt here.
        if (errorAction == ErrorAction.RETRY) {
            loadFacility(facilityUuid);
        }
    }

    private void showFacility() {
        // The screen view is tracked only after a successful load, because it needs the facility
        // name.
        AnalyticsTracker.INSTANCE.trackScreen("Standortinformation", "Standorte", "Standortinformation", facility.getName());
        getView().showFacility(facility);
    }

    private void loadFacilityFromArguments() {
        // Same key that FacilityDetailActivity.newIntent writes; a missing UUID fails at once with
        // IllegalStateException instead of starting a load with null.
        String facilityUuid = getSavedState().getString("FACILITY_UUID");
        if (facilityUuid == null) {
            throw new IllegalStateException("Facility Uuid cannot be null");
        }
        loadFacility(facilityUuid);
    }

    /*
     * Presenter Methods
     */

    @Override
    public void onReservationClick() {
        AnalyticsTracker.INSTANCE.trackScreen("Reservation", "Standortinformation", facility.getName(), null);
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Standortinformation", facility.getName(), "Reservation");

        // The reservation page URL comes from a string resource and opens in a custom tab, not
        // inside the app.
        String url = getString2(R.string.url_reservation);
        CustomTabsLauncher.create(getContext2()).launchUrl(getContext2(), Uri.parse(url));
    }

    @Override
    public void onOperatorClick() {

        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Standortinformation", facility.getName(), "E-Ladestationenbetreiber Details");

        FacilityDetailUiModel.EChargingStationOperator eChargingStationOperator = facility.getEChargingStationOperator();
        // The tap is tracked before this guard, but the screen view at the end is tracked only
        // when a link is actually opened; this is the same check the fragment uses to show the
        // button.
        if (eChargingStationOperator == null || eChargingStationOperator.getEChargingStationOperatorLink().isEmpty()) {
            return;
        }

        String url = eChargingStationOperator.getEChargingStationOperatorLink();
        CustomTabsLauncher.create(getContext2()).launchUrl(getContext2(), Uri.parse(url));

        AnalyticsTracker.INSTANCE.trackScreen("E-Ladestationenbetreiber Details", "Standortinformation", facility.getName(), null);
    }

    @Override
    public void onMapClick() {
        // The gesture is tracked even when no maps app can handle the intent.
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Standortinformation", facility.getName(), "In Maps oeffnen");

        Intent intent = CustomTabsLauncher.createMapsIntent(getContext2(), facility.getName(), facility.getLatitude(), facility.getLongitude());
        // When an intent exists, the view starts it; otherwise the user sees a long error toast.
        if (intent == null) {
            // no supported application installed
            Toast.makeText(getContext2(), R.string.error_no_browser, Toast.LENGTH_LONG).show();
        } else {
            getView().startActivity2(intent);
        }
    }

    @Override
    protected String getTag() {
        // The tag is the simple class name, "FacilityDetailPresenterImpl".
        return getClass().getSimpleName();
    }
}
