/*
 * Drives the booking detail screen. On create it opens repository storage and reads the facility
 * and booking ids from saved state. It then loads the facility and, only after that succeeds, the
 * booking. The loaded product, facility details and booking are kept in fields that the tap
 * handlers read later, so those handlers assume loading has finished. After a payment, the booking
 * load chooses between a rating prompt and a thanks message using a purchase counter stored in
 * preferences. Errors that offer a retry restart both loads from the facility step.
 */
package ch.sbb.prail2.client.android.ui.bookingdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.AnalyticsReporter;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.Types;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.model.AppErrorCode;
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import ch.sbb.prail2.client.android.ui.booking.OptionalUtils;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailActivity;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;
import ch.sbb.prail2.client.android.ui.refund.RefundActivity;
import ch.sbb.prail2.client.android.util.CustomTabsLauncher;
import ch.sbb.prail2.client.android.util.DateTimeUtils;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import timber.log.Timber;

/**
 * This class contains the logic behind the booking detail. It handles clicks from the view such as
 * starting other activities or opening other apps.
 * It retrieves the bookingUUID and the facilityUUID from the arguments and loads the facility
 * and then the booking.
 */
public class BookingDetailPresenterImpl extends BasePresenter<BookingDetailView> implements BookingDetailPresenter<BookingDetailView> {

    private final ParkingRepository repository;
    private final ApplicationSharedPreferences prefs;
    private final SelectedLicensePlateRepository licensePlateRepository;
    /**
     * The two ids and fromPayment are filled by readArguments from the keys the activity puts into
     * its intent.
     */
    private String facilityUuid;
    private String bookingUuid;
    private boolean fromPayment;
    /**
     * product and facilityDetails are set by the facility load and booking by the booking load;
     * each stays null until its load succeeds.
     */
    private FacilityUiModel product;
    private ParkingFacilityDetailsDTO facilityDetails;
    private BookingUiModel booking;

    public BookingDetailPresenterImpl(Context context, ParkingRepository repository, ApplicationSharedPreferences prefs,
                                      RemoteConfig remoteConfig,
                                      SwissPassRepository swissPassRepository, SelectedLicensePlateRepository licensePlateRepository) {
        super(context, remoteConfig, swissPassRepository);
        this.repository = repository;
        this.prefs = prefs;
        this.licensePlateRepository = licensePlateRepository;
    }

    private void updateActions(BookingUiModel booking) {
        // refundable and extendable shows the secondary refund button; refundable and not
        // extendable shows the primary one; not refundable hides both.
        if (booking.getRefundable()) {
            getView().setFacilityButtonsVisible(!booking.getExtendable());
        } else {
            getView().hideFacilityButtons();
        }
    }

    private boolean hasRatedApp() {
        return prefs.isRatingDialogDoNotShowAgain();
    }

    private void readArguments() {
        facilityUuid = getSavedState().getString("FACILITY_UUID");
        bookingUuid = getSavedState().getString("BOOKING_UUID");
        fromPayment = getSavedState().getBoolean("BOOKING_FROM_PAYMENT");

        // Both ids are required; fromPayment falls back to false when its key is absent.
        if (facilityUuid == null || bookingUuid == null) {
            throw new IllegalStateException("Arguments can not be empty");
        }
    }

    private int getPurchaseCount() {
        return prefs.getRatingDialogNumberPaymentsCompleted();
    }

    private Optional<LicensePlateUsageJson> getSelectedLicensePlate() {
        return Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate());
    }

    private void onFacilityError(ErrorAction action) {
        // Only RETRY reloads; any other action leaves the screen as it is.
        if (action == ErrorAction.RETRY) {
            loadFacilityAndBooking();
        }
    }

    private void onBookingLoaded(BookingUiModel booking) {

        // With a counter of 2 and no opt-out, the else branch raises it to 3 and thanks the user.
        // On the next payment, 3 >= 3 shows the rating dialog instead. Because that branch never
        // increments, the prompt then repeats on every payment until the user opts out.
        if (fromPayment) {
            if (shouldShowRating()) {
                AnalyticsTracker.INSTANCE.trackScreen("Bewertungsaufforderung", "Parktickets", "Ticketkauf", product.getName());
                // The prefill uses the booking's plate print, or "-" when there is none.
                getView().showTicketingDialog(new FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.TICKETING, Optional.ofNullable(booking.getLicensePlateUsage()).map(LicensePlateUsageJson::getVisiblePrint).orElse("-"), booking.getBookingNumber(), booking.getFacilityName()));

            } else {
                prefs.setRatingDialogNumberPaymentsCompleted(prefs.getRatingDialogNumberPaymentsCompleted() + 1);
                AnalyticsTracker.INSTANCE.trackScreen("Kaufbestaetigung", "Parktickets", "Ticketkauf", product.getName());
                getView().showMessage(R.string.booking_payment_thanks);
            }
        }

        // Booking fields are shown on every load, payment or not, and the button rules are applied
        // afterwards.
        getView().showBooking(booking);
        updateActions(booking);
        updateNavigation(booking);
    }

    private void loadFacilityAndBooking() {
        FeedbackPrefilledData feedback;
        // On a retry after an earlier success, the feedback prefill uses the previous booking's
        // plate. It falls back to the currently selected plate, then to "-". The first load has no
        // booking, so it uses only the selected plate.
        if (booking != null) {
            feedback = new FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.TICKETING, OptionalUtils.firstPresent(Optional.ofNullable(booking.getLicensePlateUsage()), this::getSelectedLicensePlate).map(LicensePlateUsageJson::getVisiblePrint).orElse("-"), booking.getBookingNumber(), booking.getFacilityName());
        } else {
            feedback = new FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.TICKETING, Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate()).map(LicensePlateUsageJson::getVisiblePrint).orElse("-"));
        }

        // Facility-load errors carry the prefilled feedback and route the chosen action to
        // onFacilityError.
        ObserverErrorHandler observerErrorHandler = new ObserverErrorHandler(this, feedback, status -> BookingDetailPresenterImpl.this.onFacilityError(status), "Get facility and details on booking detail screen");

        // The facility is loaded first, the booking afterwards
        repository.getFacilityDetailsWithFacility(facilityUuid, new ErrorHandlingSingleObserver<kotlin.Pair<FacilityUiModel, ParkingFacilityDetailsDTO>>(observerErrorHandler) {
            @Override
            public void onSuccess(kotlin.Pair<FacilityUiModel, ParkingFacilityDetailsDTO> tuple) {
                // Both fields must be stored before the booking load starts, because later
                // handlers and analytics read product.getName().
                BookingDetailPresenterImpl.this.product = tuple.getFirst();
                BookingDetailPresenterImpl.this.facilityDetails = tuple.getSecond();
                getView().showProduct(product);

                // Booking errors go to onRequestStatus, which on RETRY restarts from the facility
                // load, not just the booking.
                ObserverErrorHandler bookingObserverErrorHandler = new ObserverErrorHandler(BookingDetailPresenterImpl.this, feedback, status -> onRequestStatus(status), "Get booking on booking detail screen");
                repository.getBooking(bookingUuid, new ErrorHandlingSingleObserver<BookingUiModel>(bookingObserverErrorHandler) {
                    @Override
                    public void onSuccess(BookingUiModel booking) {
                        BookingDetailPresenterImpl.this.booking = booking;
                        AnalyticsTracker.INSTANCE.trackScreen("Parkticketdetails", "Parktickets", product.getName(), null);

                        // A booking whose payment is not verified is only logged and reported; it
                        // is still shown below.
                        if (!booking.getPaymentVerified()) {
                            AppErrorWithMessage error = new AppErrorWithMessage(AppErrorCode.generic, "Booking status is not PAYMENT_VERIFIED", "Get booking on booking detail screen");
                            Timber.d(error.exception());
                            AnalyticsReporter.INSTANCE.recordError(error);
                        }
                        onBookingLoaded(booking);
                    }
                });
            }

            private void onRequestStatus(ErrorAction status) {
                if (status == ErrorAction.RETRY) {
                    loadFacilityAndBooking();
                }
            }
        });

    }


    private boolean shouldShowRating() {
        // For example, a count of 2 gives false, and a count of 5 gives true unless the
        // do-not-show-again preference is set.
        return getPurchaseCount() >= 3 && !hasRatedApp();
    }

    private void updateNavigation(BookingUiModel booking) {
        // An extendable booking enables the extend button; otherwise the button is removed.
        if (booking.getExtendable()) {
            getView().enableExtendButton();
        } else {
            getView().hideExtendButton();
        }
    }

    @Override
    public void openSbbMobile() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Parktickets", product.getName(), "SBB Mobile oeffnen");

        // The intent is built from the booking, product and facility details. A null result leads
        // to a short toast instead of navigation.
        Intent sbbMobileIntent = CustomTabsLauncher.createSbbMobileIntent(getContext2(), booking, this.product, this.facilityDetails);

        if (sbbMobileIntent != null) {
            getView().startActivity2(sbbMobileIntent);
        } else {
            Toast.makeText(getContext2(), R.string.error_sbb_mobile_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void openFacilityInfo() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Parktickets", product.getName(), "Standortinformation");
        // The facility id from the arguments is passed on, not an id from the loaded product.
        getView().startActivity2(FacilityDetailActivity.newIntent(getContext2(), facilityUuid));
    }

    @Override
    public void onSubmenuToggled(boolean opened) {
        if (opened) {
            // opened is the submenu state before the tap, so true is tracked as a close.
            AnalyticsTracker.INSTANCE.trackGesture("Close", "Parktickets", product.getName(), "Submenue");
        } else {
            AnalyticsTracker.INSTANCE.trackGesture("Open", "Parktickets", product.getName(), "Submenue");
        }
    }

    @Override
    public void openRefund() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Parktickets", product.getName(), "Ticket erstatten");
        // The refund screen receives only the booking id from the arguments.
        getView().startActivity2(RefundActivity.Companion.newIntent(getContext2(), bookingUuid));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Storage is opened before the arguments are read and the loads start; onDestroy releases
        // it with deleteRealm.
        repository.initRealm();
        readArguments();
        loadFacilityAndBooking();
    }

    @Override
    public void onDestroy() {
        // Storage is released before the base class runs its own teardown.
        repository.deleteRealm();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openMaps() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Parktickets", product.getName(), "In Maps oeffnen");
        // Latitude and longitude are passed as strings; a null intent shows a long toast.
        Intent mapsIntent = CustomTabsLauncher.createMapsIntent(getContext2(), product.getName(), String.valueOf(product.getLatitude()), String.valueOf(product.getLongitude()));
        if (mapsIntent != null) {
            getView().startActivity2(mapsIntent);
        } else {
            Toast.makeText(getContext2(), R.string.error_no_browser, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void extendTicket() {
        // Nothing happens until a booking has loaded.
        if (booking != null) {
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Parktickets", product.getName(), "Ticket verlaengern");

            // The extension starts at a point derived from the booking end and the product's
            // selectable increment. It ends the product's minimum duration later; with a minimum
            // of 60, the end is one hour after the start.
            LocalDateTime extensionStart = DateTimeUtils.getExtensionStart(booking.getEndDate(), product.getSelectableIncrement());
            Intent intent = BookingActivity.extensionIntent(getContext2(), booking.getFacilityUuid(), booking.getBookingUuid(), Types.TicketPeriod.CUSTOM_PERIOD.toString(), extensionStart, extensionStart.plus(product.getMinimumDuration(), ChronoUnit.MINUTES), booking.getLicensePlateUsage(), false, booking.getExtendable(), booking.getExtended(), product.getParkingFacilityType(), booking.getRefundable(), booking.getRefunded());
            getView().startActivity2(intent);
            // The detail screen closes with RESULT_OK right after the extension booking flow is
            // launched.
            getView().finishWithResult(Activity.RESULT_OK, null);
        }
    }
}
