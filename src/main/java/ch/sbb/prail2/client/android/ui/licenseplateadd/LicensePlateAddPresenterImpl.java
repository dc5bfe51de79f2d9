/*
 * Validates a typed plate and saves it through ParkingRepository, reporting back to the view.
 * submitLicensePlate rejects null or blank text with showPlateError. Otherwise postLicensePlate
 * sends the plate: success calls onPlateAdded, and a RETRY decision from the error handler posts
 * the same plate again. The repository's Realm is opened in onCreate and deleted in onDestroy, and
 * each resume records an analytics screen view.
 */
package ch.sbb.prail2.client.android.ui.licenseplateadd;

import android.content.Context;

import androidx.annotation.Nullable;

import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

public class LicensePlateAddPresenterImpl extends BasePresenter<LicensePlateAddView> implements LicensePlateAddPresenter<LicensePlateAddView> {

    /**
     * One repository serves the presenter's whole lifetime; its Realm is tied to onCreate and
     * onDestroy below.
     */
    private final ParkingRepository repository;

    public LicensePlateAddPresenterImpl(Context context, ParkingRepository phoneParkingService, RemoteConfig remoteConfig, SwissPassRepository swissPassRepository) {
        super(context, remoteConfig, swissPassRepository);
        repository = phoneParkingService;
    }


    /**
     * Trimming affects only the check. For example, " AB1 " passes and is sent with its spaces,
     * while "   " fails.
     */
    private boolean isValidPlate(final @Nullable String plate) {
        return plate != null && plate.trim().length() > 0;
    }

    private void submit(final String plate) {
        postLicensePlate(plate);
    }

    /**
     * Only RETRY acts here, re-posting the same plate; any other action does nothing in this
     * method.
     */
    private void onSubmitResult(final String plate, final ErrorAction action) {
        if (action == ErrorAction.RETRY) {
            postLicensePlate(plate);
        }
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    private void postLicensePlate(final String plate) {

        // Each post builds its own handler, whose callback captures this plate so that a retry
        // resends the same value. "Post license plate" is the label passed along with it.
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(
                this,
                action -> onSubmitResult(plate, action),
                "Post license plate");

        repository.saveLicensePlate(plate, new ErrorHandlingSingleObserver<LicensePlateUsageJson>(errorHandler) {
            @Override
            public void onSuccess(final LicensePlateUsageJson json) {
                // Success goes straight to the view, which shows a toast and finishes with the
                // plate as its result.
                getView().onPlateAdded(json);
            }
        });
    }

    // ##############################################################################################################
    // ##  PRESENTER METHODS
    // ##############################################################################################################

    @Override
    public void submitLicensePlate(final @Nullable String plate) {
        if (isValidPlate(plate)) {
            // Valid input is posted inside executeWithErrorHandling; invalid input never reaches
            // the repository.
            executeWithErrorHandling(() -> submit(plate));
        } else {
            getView().showPlateError();
        }
    }

    // ##############################################################################################################
    // ##  ON-METHODS
    // ##############################################################################################################

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm is opened after the base onCreate. In onDestroy it is deleted before the base
        // onDestroy, mirroring this order.
        repository.initRealm();
    }

    @Override
    public void onDestroy() {
        repository.deleteRealm();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen is tracked as another view.
        AnalyticsTracker.INSTANCE.trackScreen("Autonummer hinterlegen", "Autonummern", "Autonummer hinterlegen", null);
    }

}
