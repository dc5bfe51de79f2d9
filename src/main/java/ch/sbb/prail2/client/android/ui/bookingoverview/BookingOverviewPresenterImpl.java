/*
 * Loads the user's bookings, feeds them to the overview view as two lists, and decides where a
 * tapped booking leads. onResume calls initRealm, records a screen view and starts loadBookings,
 * which subscribes twice to the repository. One result fills the current list and the other fills
 * the past list; each either shows its items or the empty state, then stops the loading spinner.
 * onPause calls deleteRealm. Failures go through ObserverErrorHandler, whose retry reloads both
 * lists.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.app.Activity;
import android.content.Context;

import ch.sbb.prail2.client.android.AnalyticsReporter;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.model.AppErrorCode;
import ch.sbb.prail2.client.android.data.model.ParkingPayAppError;
import ch.sbb.prail2.client.android.data.model.ParkingType;
import ch.sbb.prail2.client.android.data.model.ParkingTypeKtKt;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTOPayment;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingObserver;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailActivity;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Optional;

import timber.log.Timber;

public class BookingOverviewPresenterImpl extends BasePresenter<BookingOverviewView> implements BookingOverviewPresenter<BookingOverviewView> {

    /**
     * Source of both booking lists and owner of the Realm setup and teardown driven by onResume
     * and onPause.
     */
    private final ParkingRepository bookingRepository;
    /**
     * Read only to prefill feedback with the selected plate's visible print.
     */
    private final SelectedLicensePlateRepository selectedLicensePlateRepository;

    public BookingOverviewPresenterImpl(Context context, ParkingRepository bookingRepository, RemoteConfig remoteConfig,
                                        SwissPassRepository swissPassRepository, SelectedLicensePlateRepository selectedLicensePlateRepository) {
        super(context, remoteConfig, swissPassRepository);
        this.bookingRepository = bookingRepository;
        this.selectedLicensePlateRepository = selectedLicensePlateRepository;
    }

    private void loadBookings() {
        // The feedback data carries the selected plate's visible print, or "-" when no plate is
        // selected. Both error handlers share it.
        FeedbackPrefilledData feedbackPrefilledData = new FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.GENERAL, Optional.ofNullable(selectedLicensePlateRepository.getSelectedLicensePlate()).map(LicensePlateUsageJson::getVisiblePrint).orElse("-"));
        ObserverErrorHandler currentErrorHandler = new ObserverErrorHandler(this, feedbackPrefilledData,
            this::onCurrentBookingsRetry, "Get current bookings on booking overview screen");
        // Results for the current list are observed on the Android main thread and tagged with
        // getTag().
        bookingRepository.getBookingItems(AndroidSchedulers.mainThread(), new ErrorHandlingObserver<List<TileBookingUiModel>>(currentErrorHandler) {
            @Override
            public void onNext(List<TileBookingUiModel> bookings) {
                // Only show items, if there is at least one to show.
                if (!bookings.isEmpty()) {
                    BookingOverviewPresenterImpl.this.getView().showCurrentBookings(bookings);
                }
                BookingOverviewPresenterImpl.this.getView().setCurrentEmptyVisible(bookings.isEmpty());
                // Each subscription clears the spinner on its own, so it stops as soon as the
                // first of the two lists arrives or fails.
                BookingOverviewPresenterImpl.this.getView().setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                // The spinner is cleared before the shared handler reports the error and offers a
                // retry.
                BookingOverviewPresenterImpl.this.getView().setLoading(false);
                super.onError(e);
            }

        }, true, getTag());

        ObserverErrorHandler pastErrorHandler = new ObserverErrorHandler(this, feedbackPrefilledData,
            this::onPastBookingsRetry, "Get past bookings on booking overview screen");
        // This overload receives no scheduler or tag. Its results feed the past list, and its
        // retries go through onPastBookingsRetry.
        bookingRepository.getBookingItems(new ErrorHandlingObserver<List<TileBookingUiModel>>(pastErrorHandler) {
            @Override
            public void onNext(List<TileBookingUiModel> bookings) {
                // Only show items, if there is at least one to show.
                if (!bookings.isEmpty()) {
                    BookingOverviewPresenterImpl.this.getView().showPastBookings(bookings);
                }
                BookingOverviewPresenterImpl.this.getView().setPastEmptyVisible(bookings.isEmpty());
                BookingOverviewPresenterImpl.this.getView().setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                BookingOverviewPresenterImpl.this.getView().setLoading(false);
                super.onError(e);
            }
        });
    }

    /**
     * Any action other than RETRY is ignored. A retry reloads both lists, not only the current
     * one.
     */
    private void onCurrentBookingsRetry(ErrorAction action) {
        if (action == ErrorAction.RETRY) {
            loadBookings();
        }
    }

    private void onPastBookingsRetry(ErrorAction action) {
        if (action == ErrorAction.RETRY) {
            loadBookings();
        }
    }

    @Override
    public void onBookingClicked(TileBookingUiModel bookingUiModel) {
        // Parking-pay bookings open the receipt flow in BookingActivity; all other bookings open
        // BookingDetailActivity with the flag false.
        if (ParkingTypeKtKt.isParkingPay(bookingUiModel.toParkingType())) {
            // A verified payment without a receipt URL is recorded as parkingPay04 and logged at
            // debug level. Navigation still proceeds with the null receipt URL.
            if (bookingUiModel.getStatus() == ParkingPermitDTOPayment.Status.PAYMENT_VERIFIED && bookingUiModel.getReceiptUrl() == null) {
                ParkingPayAppError error = new ParkingPayAppError(AppErrorCode.parkingPay04, "Receipt url is null", "", bookingUiModel.getBookingUuid());
                AnalyticsReporter.INSTANCE.recordError(error);
                Timber.d(error.exception());
            }
            getView().startActivity2(BookingActivity.receiptIntent(getContext2(), bookingUiModel.getBookingUuid(), bookingUiModel.getBookingWebViewUrl(), bookingUiModel.getFacilityUuId(),
                ParkingType.PARKING_PAY.name(), bookingUiModel.getReceiptUrl()));
        } else {
            getView().startActivity2(BookingDetailActivity.newIntent(getContext2(), bookingUiModel.getBookingUuid(), bookingUiModel.getFacilityUuId(), false));
        }
    }

    @Override
    protected String getTag() {
        // The simple class name, BookingOverviewPresenterImpl, is the tag that identifies the
        // current-bookings request.
        return getClass().getSimpleName();
    }

    @Override
    public void onLoginResult(LoginDialog.LoginResult loginResult) {
        // A successful login needs no action. A cancelled dialog finishes the screen with
        // RESULT_CANCELED, and every other result shows the no-internet dialog.
        switch (loginResult) {
            case LOGIN_SUCCESS:
                break;
            case DIALOG_CANCELED:
                getView().finishWithResult(Activity.RESULT_CANCELED, null);
                break;
            default:
                getView().showNoInternetDialog();
                break;

        }
    }

    @Override
    public void onRetry() {
        loadBookings();
    }

    @Override
    public void onPause() {
        // deleteRealm runs before the base pause handling; onResume calls initRealm again before
        // anything loads.
        bookingRepository.deleteRealm();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initRealm comes before loadBookings so the repository is set up again after the previous
        // onPause.
        bookingRepository.initRealm();
        AnalyticsTracker.INSTANCE.trackScreen("Meine Parktickets", "Parktickets", "Meine Parktickets", null);
        // loadBookings runs inside executeWithErrorHandling, and the spinner is switched on right
        // after the requests start.
        executeWithErrorHandling(this::loadBookings);
        getView().setLoading(true);
    }
}
