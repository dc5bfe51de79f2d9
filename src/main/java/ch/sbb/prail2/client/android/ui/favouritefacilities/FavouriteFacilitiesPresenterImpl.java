/*
 * Drives the favourite facilities screen: it streams the user's favourites from ParkingRepository
 * into the view, deletes and adds favourites, and opens a one-day ticket booking for a chosen
 * facility. onCreate opens the repository's Realm and starts the load through onRetry, which
 * subscribes on the main thread and redraws the screen on each emitted list; onDestroy deletes the
 * Realm. Adding goes through SearchActivity, started for a result with request code 2110, and
 * handleActivityResult turns the returned search result into a new favourite. Load and selection
 * errors go through ObserverErrorHandler with a retry that repeats the call, while delete and add
 * errors show a plain error dialog.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.Types;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.exception.FavouriteFacilitiesException;
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SbbUserId;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingObserver;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.List;
import java.util.Optional;

import timber.log.Timber;

public class FavouriteFacilitiesPresenterImpl extends BasePresenter<FavouriteFacilitiesView> implements FavouriteFacilitiesPresenter<FavouriteFacilitiesView> {

    private final ParkingRepository repository;
    /**
     * Supplies the selected plate's visible print for the prefilled feedback data in every error
     * handler here.
     */
    private final SelectedLicensePlateRepository licensePlateRepository;

    public FavouriteFacilitiesPresenterImpl(Context appContext, ParkingRepository repository, RemoteConfig remoteConfig,
            SwissPassRepository swissPassRepository, SelectedLicensePlateRepository licensePlateRepo) {
        super(appContext, remoteConfig, swissPassRepository);
        this.repository = repository;
        licensePlateRepository = licensePlateRepo;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, so coming back from search or booking counts as another screen
        // view.
        AnalyticsTracker.INSTANCE.trackScreen("Meine Standorte", "Standorte", "Meine Standorte", null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Realm must exist before onRetry subscribes to the favourites; onDestroy deletes it.
        repository.initRealm();
        // onRetry also performs the initial load.
        onRetry();
    }

    @Override
    public void onDestroy() {
        repository.deleteRealm();
        super.onDestroy();
    }

    @Override
    public void onFacilityDeleted(FavouriteFacility facility) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Standorte", "Meine P+Rail Standorte - " + facility.getName(), "Standort loeschen");
        // Success does nothing here; only a failure reaches the view, as an error dialog with the
        // general delete message and an OK button.
        repository.deleteFavourite(facility, new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.d(e);
                String errorMessage = getString2(R.string.favourite_facilities_delete_error_general);
                getView().showErrorDialog(3, errorMessage, getString2(R.string.general_ok), null);
            }
        });
    }

    @Override
    public void onRetry() {
        // With no selected plate, the feedback data falls back to "-" in place of a plate print.
        ObserverErrorHandler errorHandler = new ObserverErrorHandler(
                this,
                new FeedbackPrefilledData(
                        FeedbackPrefilledData.FeedbackCategory.GENERAL,
                        Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate())
                                .map(LicensePlateUsageJson::getVisiblePrint)
                                .orElse("-")),
                this::onFacilitiesRetry,
                "Get favourite facilities on favourite facilities screen"
        );

        // The subscription is registered with the presenter tag; each onNext replaces what the
        // screen shows, and completion does nothing.
        repository.getFavouriteFacilities(AndroidSchedulers.mainThread(), new ErrorHandlingObserver<List<FavouriteFacility>>(errorHandler) {
            @Override
            public void onNext(List<FavouriteFacility> favouriteFacilities) {
                showFacilities(favouriteFacilities);
            }

            @Override
            public void onComplete() {

            }
        }, getTag());
    }

    /**
     * Only RETRY reloads the list; any other error action ends the attempt.
     */
    private void onFacilitiesRetry(ErrorAction errorAction) {
        if (errorAction == ErrorAction.RETRY) {
            onRetry();
        }
    }

    @Override
    public void onFacilitySelected(FavouriteFacility facility) {
        // The gesture is tracked on every call, including calls made again by a retry.
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Standorte", "Meine P+Rail Standorte - " + facility.getName(), "Standort oeffnen");

        // Unlike the list load, this feedback data also names the facility, with null passed in
        // the third slot.
        ObserverErrorHandler errorHandler = new ObserverErrorHandler(
                this,
                new FeedbackPrefilledData(
                        FeedbackPrefilledData.FeedbackCategory.GENERAL,
                        Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate())
                                .map(LicensePlateUsageJson::getVisiblePrint)
                                .orElse("-"),
                        null,
                        facility.getName()),
                (ErrorAction errorAction) -> onFacilityRetry(facility, errorAction),
                "Get favourite facility on favourite facilities screen"
        );

        // The full facility is fetched only to learn its parking facility type, which the booking
        // intent needs together with the UUID.
        repository.getFacility(facility.getUuid(), new ErrorHandlingSingleObserver<FacilityUiModel>(errorHandler) {
            @Override
            public void onSuccess(FacilityUiModel facilityUiModel) {
                // Booking always opens with the ONE_DAY ticket period for a favourite.
                getView().startActivity2(
                        BookingActivity.ticketIntent(getContext2(), facility.getUuid(), Types.TicketPeriod.ONE_DAY.name(), facilityUiModel.getParkingFacilityType()));
            }
        });

    }

    private void onFacilityRetry(FavouriteFacility facility, ErrorAction errorAction) {
        if (errorAction == ErrorAction.RETRY) {
            // A retry repeats the whole selection, so the tap gesture is tracked again as well.
            onFacilitySelected(facility);
        }
    }

    @Override
    public void onAddRequested() {
        // An empty string is passed as the label because no facility exists yet.
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Standorte", "", "Standort erfassen");
        // Request code 2110 must match the check in handleActivityResult, or the chosen facility
        // is never added.
        getView().startActivityForResult2(SearchActivity.createLaunchIntent(getContext2(), "selectable_list"), 2110);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled search, is ignored.
        if (requestCode == 2110 && resultCode == Activity.RESULT_OK) {
            // A successful result without the SEARCH_RESULT extra adds nothing and reports
            // nothing.
            if (data.hasExtra("SEARCH_RESULT")) {
                SearchResultUiModel facilityUiModel = data.getParcelableExtra("SEARCH_RESULT");
                // The display name is resolved with the context before it is stored in the
                // favourite.
                String displayableFacilityName = facilityUiModel.getDisplayName(getContext2());
                // The favourite is built with a new SbbUserId and the facility types and operator
                // of the search result.
                FavouriteFacility facility = new FavouriteFacility(
                        facilityUiModel.getUuid(),
                        displayableFacilityName,
                        new SbbUserId(),
                        facilityUiModel.getParkingFacilityTypes(),
                        facilityUiModel.getParkingFacilityOperator());

                AnalyticsTracker.INSTANCE.trackGesture("Tap", "Standorte", "", "Standort uebernehmen");
                // Posted on the main thread under the presenter tag; success needs no handling
                // here.
                repository.postFavouriteFacility(facility, AndroidSchedulers.mainThread(), new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e);
                        String errorMessage = getString2(R.string.favourite_facilities_post_error_general);

                        // Only POST_EXISTING_FACILITY gets the duplicate message; any other
                        // failure, including other kinds of this exception, keeps the general one.
                        if (e instanceof FavouriteFacilitiesException && ((FavouriteFacilitiesException) e).getKind() == FavouriteFacilitiesException.FacilityErrorKind.POST_EXISTING_FACILITY) {
                            errorMessage = getString2(R.string.favourite_facilities_post_error_duplicate);
                        }

                        // Dialog 2 is used for add errors, and dialog 3 in onFacilityDeleted for
                        // delete errors.
                        getView().showErrorDialog(2, errorMessage, getString2(R.string.general_ok), null);
                    }
                }, getTag());
            }
        }
    }

    /*
     * Business Logic
     */

    private void showFacilities(List<FavouriteFacility> result) {
        // An empty list shows the empty view rather than the list. With favourites present, the
        // empty state is passed true while there are fewer than 4: 3 items pass true, 4 pass false.
        if (result.isEmpty()) {
            getView().showEmptyView();
        } else {
            getView().showFacilities(result);
            getView().showEmptyState(result.size() < 4);
        }
    }

}
