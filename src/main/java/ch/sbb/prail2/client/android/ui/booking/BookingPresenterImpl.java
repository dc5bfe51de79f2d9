/*
 * Runs the parking-ticket booking screen. It loads the facility and its pricing limits, keeps the
 * chosen validity window, license plate, promo code and payment method, and asks the backend for a
 * price. It then posts the booking and passes the returned mobile token to a payment session.
 * BookingStateHolder receives this presenter as its StateListener, and onStateChanged is the hub:
 * it starts facility loading or a price check, depending on which data is present, and then
 * refreshes the view. Most user edits set the booking state back to NONE to request a new price.
 * After a booking is posted, processPaymentStatus either opens the booking detail directly or
 * starts payment; a completed payment opens BookingDetailActivity and finishes the screen.
 */
package ch.sbb.prail2.client.android.ui.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.datatrans.payment.DefaultStringProvider;
import ch.datatrans.payment.PaymentDialog;
import ch.datatrans.payment.PaymentSession2;
import ch.sbb.prail2.client.android.AnalyticsReporter;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.Types;
import ch.sbb.prail2.client.android.data.model.AppErrorCode;
import ch.sbb.prail2.client.android.data.model.PaymentAppError;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.BookingDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.DisplayPriceDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTOPayment;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ServicePriceDTO;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.BearerToken;
import ch.sbb.prail2.client.android.data.swisspass.BearerTokenObserver;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.ui.booking.BookingStateHolder.BookingState;
import ch.sbb.prail2.client.android.ui.booking.BookingStateHolder.DataTransState;
import ch.sbb.prail2.client.android.ui.booking.BookingStateHolder.FacilityState;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailActivity;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.ui.dialog.DurationRounding;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailActivity;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateActivity;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;
import ch.sbb.prail2.client.android.util.DateTimeUtils;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.ErrorDialogFactory;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData.FeedbackCategory;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import timber.log.Timber;

/**
 * Keeps every booking input in mutable fields. The repositories and the state holder are fixed for
 * the presenter's life; the other fields are filled from arguments, network responses and user
 * actions.
 */
public class BookingPresenterImpl extends BasePresenter<BookingView> implements BookingPresenter<BookingView>, BookingStateHolder.StateListener {

    /**
     * Tracks three separate sub-states: booking, facility loading and the payment session. The
     * gates in checkPrice, isSubmittable and onStateChanged read them.
     */
    private final BookingStateHolder bookingState;
    private final PaymentMethodStore paymentMethodStore;
    private final SelectedLicensePlateRepository licensePlateRepository;
    private final ParkingRepository bookingRepository;
    private final SwissPassRepository swissPassSession;

    /**
     * Set only by readArguments. It is parsed with UUID.fromString when building price requests
     * and booking DTOs, so it must hold a valid UUID string.
     */
    private String facilityUuid;
    /**
     * Stays null until getFacility succeeds, and onFacilityRetry sets it back to null. While it is
     * null, onStateChanged may start a facility load instead of a price check.
     */
    private FacilityUiModel selectedFacility;
    /**
     * Pricing limits mapped from the facility details response. onStateChanged only runs
     * checkPrice once this is non-null.
     */
    private PriceFacilityUiModel priceConfig;
    /**
     * Set only on the extension display-price path. When present, its increments and durations
     * take priority over priceConfig in every getter that reads both.
     */
    private DisplayPriceDTO displayPrice;

    private LicensePlateUsageJson licensePlateUsage;
    private PaymentMethodJson paymentMethod;
    private LocalDateTime validFrom;
    private LocalDateTime validTo;
    private BookingUiModel bookingModel;
    private String promoCode;
    /**
     * Only PAYMENT_INITIALIZED triggers payment handling. processPaymentStatus resets it to null
     * once handled, so later applyBookingModel calls and saved state do not start the payment
     * again.
     */
    private ParkingPermitDTOPayment.Status bookingStatus;
    /**
     * Set by applyServicePrice when the server's start or end falls on a different day than the
     * requested one. It is passed on to showBookingSummary.
     */
    private boolean validityChanged = false;

    /**
     * These five flags are read in readArguments and passed unchanged into
     * BookingUiModel.createFromFacility. bookingExtension also chooses the path after facility
     * details load.
     */
    private boolean bookingExtendable;
    private boolean bookingExtension;
    private boolean bookingExtended;
    private boolean bookingRefundable;
    private boolean bookingRefunded;

    /**
     * Taken from the post-booking response. When it is non-null, applyBookingModel moves to
     * DATA_FETCHED instead of PROCESSING_BOOKING; both retry handlers reset it to null.
     */
    private String bookingUuid;
    /**
     * When non-null, it is sent with price requests and the booking DTO, and it puts the view into
     * extension mode.
     */
    private UUID previousPermitId;
    /**
     * Built in attach because it needs the attached view.
     */
    private PaymentErrorHandler paymentErrorHandler;

    public BookingPresenterImpl(
            Context context,
            ParkingRepository bookingRepository,
            SwissPassRepository swissPassSession,
            PaymentMethodStore paymentMethodStore,
            SelectedLicensePlateRepository licensePlateRepository,
            RemoteConfig remoteConfig
    ) {
        super(context, remoteConfig, swissPassSession);
        this.bookingRepository = bookingRepository;
        this.swissPassSession = swissPassSession;
        this.paymentMethodStore = paymentMethodStore;
        this.licensePlateRepository = licensePlateRepository;
        // Creating the holder last hands it a presenter whose repositories are already assigned.
        this.bookingState = new BookingStateHolder(this);
    }


    public boolean hasPaymentMethod() {
        return paymentMethod != null;
    }

    public boolean hasPreviousPermit() {
        return previousPermitId != null;
    }

    /**
     * Only a real change stores the code and moves to PROMOCODE_CHECKING. checkPrice accepts that
     * state only when the validity range is valid. Entering the same code again does nothing.
     */
    @Override
    public void onPromoCodeChanged(String promoCode) {
        if (isPromoCodeChanged(promoCode)) {
            this.promoCode = promoCode;
            bookingState.setBookingState(BookingState.PROMOCODE_CHECKING);
        }
    }

    private boolean isPromoCodeChanged(String promoCode) {
        // Calls equals on the argument, so a null argument throws NullPointerException. A stored
        // null counts as changed for any non-null input.
        return !promoCode.equals(this.promoCode);
    }

    /**
     * Central refresh. Without a facility, it loads one only when the facility state is NONE, so
     * nothing reloads while a load is PROCESSING or after an ERROR. With a facility, it checks the
     * price only after priceConfig has arrived, and checkPrice applies its own state gate. The
     * view is then updated from the current fields.
     */
    @Override
    public void onStateChanged() {
        if (!hasSelectedFacility()) {
            if (bookingState.getFacilityState().equals(FacilityState.NONE)) {
                loadFacilityDetails(facilityUuid);
            }
        } else {
            if (priceConfig != null) {
                checkPrice();
            }
        }

        // The button is also enabled while no plate is set, so a tap reaches onPaymentClicked,
        // which opens the plate picker.
        boolean waitingForLicensePlate = !hasLicensePlateText();
        getView().setPayButtonEnabled(waitingForLicensePlate || isSubmittable());
        getView().showPaymentMethod(paymentMethod);

        final String licensePlateText = getLicensePlateText();
        getView().showLicensePlate(licensePlateText);

        getView().setExtensionMode(hasPreviousPermit());
    }

    private boolean hasSelectedFacility() {
        return this.selectedFacility != null;
    }

    private boolean hasBookingModel() {
        return this.bookingModel != null;
    }

    /**
     * Submittable needs a facility, a booking model, a start strictly before the end and a
     * non-blank plate. A payment session in ACTIVE state blocks a second submit.
     */
    private boolean isSubmittable() {
        if (!hasSelectedFacility()) {
            return false;
        }
        if (!hasBookingModel()) {
            return false;
        }
        if (!isValidRange(validFrom, validTo)) {
            return false;
        }
        if (!hasLicensePlateText()) {
            return false;
        }
        return !bookingState.getDataTransState().equals(DataTransState.ACTIVE);
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethodJson paymentMethod) {
        // Saving the method to the store lets onCreate restore it later; a null method clears the
        // store. Resetting the booking state to NONE makes the next onStateChanged fetch a new
        // price.
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Zahlungsmittel uebernehmen");
        this.paymentMethod = paymentMethod;
        if (paymentMethod != null) {
            this.paymentMethodStore.savePaymentMethod(paymentMethod);
        } else {
            this.paymentMethodStore.clear();
        }
        this.bookingState.setBookingState(BookingState.NONE);
        this.getView().showPaymentMethod(paymentMethod);
    }

    @Override
    public Integer getIncrement() {
        if (displayPrice != null) {
            return displayPrice.getViableIncrement();
        } else if (this.priceConfig != null) {
            return this.priceConfig.getViableIncrement();
        } else {
            return null;
        }
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onTimeRoundingClicked() {
        // Passes null as the first picker argument. onTimePickerOpened treats a null first time as
        // editing the start.
        getView().showTimePicker(null, getValidFromValue(), getSelectableIncrementValue());
    }

    private Integer getSelectableIncrementValue() {
        if (displayPrice != null) {
            return displayPrice.getSelectableIncrement();
        } else if (this.priceConfig != null) {
            return this.priceConfig.getSelectableIncrement();
        } else {
            // if no valid data, show at least some increment
            return 5;
        }
    }

    @Override
    public boolean isRoundedToMinutes() {
        if (priceConfig != null) {
            return this.priceConfig.getShortStayParkingStation();
        } else {
            return false;
        }
    }

    @Override
    public void attach(BookingView view, Bundle savedState) {
        super.attach(view, savedState);
        // Created after super.attach so that getView returns the newly attached view.
        paymentErrorHandler = new PaymentErrorHandler(getView());

    }

    /**
     * Copies the times from the model. It refreshes the promo indicators before overwriting
     * promoCode, so the code the user entered is judged against the model. Example: if "X" was
     * entered and the price response matched no discount, the model's promo is null, the view
     * shows the code as invalid, and promoCode then becomes null. Finally it picks the booking
     * state: DATA_FETCHED once a booking exists, PROCESSING_BOOKING otherwise.
     */
    public void applyBookingModel(BookingUiModel bookingModel) {
        this.bookingModel = bookingModel;
        this.validFrom = bookingModel.getStartDate();
        this.validTo = bookingModel.getEndDate();
        updateServiceButtons();
        this.promoCode = bookingModel.getPromoCode();

        // Does nothing unless bookingStatus is PAYMENT_INITIALIZED, for example a status restored
        // from arguments.
        processPaymentStatus(bookingModel, this.bookingStatus);

        getView().showBookingSummary(bookingModel, validityChanged);

        if (bookingUuid != null) {
            bookingState.setBookingState(BookingState.DATA_FETCHED);
        } else {
            bookingState.setBookingState(BookingState.PROCESSING_BOOKING);
        }
    }

    /**
     * Sets the payment state to ACTIVE first so isSubmittable blocks further submits. Each emitted
     * session goes to handleDataTransState. On error the state returns to NONE and the error
     * handler gets a retry callback that reruns this method with the same activity and feedback
     * data; the callback returns null as its result value.
     */
    public void startDataTransPayment(Activity activity, FeedbackPrefilledData feedbackPrefilledData) {
        bookingState.setDataTransState(DataTransState.ACTIVE);
        PaymentSession2 payment = createDataTransPayment(activity);
        bookingRepository.processPayment(payment, new DisposableObserver<PaymentSession2>() {
            @Override
            public void onNext(PaymentSession2 paymentSession) {
                BookingPresenterImpl.this.handleDataTransState(paymentSession);
            }

            @Override
            public void onError(Throwable t) {
                Timber.d(t);
                bookingState.setDataTransState(DataTransState.NONE);
                // The payment session created above is handed to the handler together with the
                // error.
                paymentErrorHandler.showPaymentError(getContext2(), t, payment, feedbackPrefilledData, () -> {
                    startDataTransPayment(activity, feedbackPrefilledData);
                    return null;
                });
            }

            // Completion needs no action; every state change arrives through onNext.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Without a payment method it opens the method picker and re-enables the button that
     * onPaymentClicked disabled. Otherwise the booking call runs inside executeWithErrorHandling.
     */
    public void submitBooking() {
        if (hasPaymentMethod()) {
            executeWithErrorHandling(this::retryBooking);
        } else {
            getView().openPaymentMethods();
            getView().setPayButtonEnabled(true);
        }
    }

    private void retryBooking() {
        // Builds a new DTO from the current fields on every attempt, so a retry uses the latest
        // plate, times and promo.
        createBooking(buildBookingDto());
    }

    private void createBooking(BookingDTO bookingDto) {
        // The token value is discarded; only a successful fetch matters before the booking is
        // posted on the main thread. On failure, the button and loading state are restored so the
        // user can tap again.
        Disposable disposable = swissPassSession.getToken(getTag())
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        postBooking(bookingDto);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getView().setPayButtonEnabled(true);
                        getView().setLoading(false);
                    }
                });
        // Registered in disposables so the subscription is tracked together with the presenter's
        // other subscriptions.
        disposables.add(disposable);
    }

    @Override
    public void onTimeEndClicked() {
        // Passes the start, the end, the selectable increment, the minimum duration as the picker
        // interval, the maximum duration and the short-stay rounding flag.
        getView().showTimePickerWithRounding(getValidFromValue(), getValidToValue(), getSelectableIncrementValue(), getPickerInterval(), getMaxDuration(), isRoundedToMinutes());
    }

    @Override
    public void onTimePickerOpened(LocalDateTime validFrom, LocalDateTime validTo) {
        // if validFrom is null, start time is changing
        if (validFrom == null) {
            AnalyticsTracker.INSTANCE.trackScreen("Startzeit festlegen", "Parktickets", "Ticketkauf", selectedFacility.getName());
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Startzeit bearbeiten");
        } else {
            AnalyticsTracker.INSTANCE.trackScreen("Endzeit festlegen", "Parktickets", "Ticketkauf", selectedFacility.getName());
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Endzeit bearbeiten");
        }
    }

    @Override
    public void onPaymentClicked() {
        getView().setPayButtonEnabled(false);
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Ticket kaufen");

        if (isSubmittable()) {
            submitBooking();
        } else if (!hasLicensePlateText()) {
            onLicensePlateClicked();
            getView().setPayButtonEnabled(true);
        } else {
            getView().setPayButtonEnabled(true);
        }
    }

    private boolean hasLicensePlateText() {
        return isNotBlank(getLicensePlateText());
    }

    /**
     * Whitespace-only text counts as blank, so a plate printed as "  " is treated as no plate.
     */
    private boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }

    @Override
    public void onDateTimeSelected(LocalDateTime validFrom, LocalDateTime validTo, DurationRounding durationRounding) {
        // Two steps. When the start step finishes, validFrom is null and the picked time arrives
        // in validTo; the picker is reopened with that time as its first argument together with
        // the current end. In the end step, the new window is applied and the rounding mode is
        // shown.
        if (validFrom == null) {
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Startzeit fertig");
            getView().showTimePicker(validTo, this.validTo, getSelectableIncrementValue());
        } else {
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Endzeit fertig" );
            // Has no effect when both times equal the stored ones.
            changeValidity(validFrom, validTo);
            getView().showRoundingMode(durationRounding);
        }
    }

    @Override
    public Integer getMaxDuration() {
        if (displayPrice != null) {
            return displayPrice.getMaximumDuration();
        } else if (this.priceConfig != null) {
            return this.priceConfig.getMaximumDuration();
        } else {
            return (int) TimeUnit.DAYS.toMinutes(7);
        }
    }

    @Override
    public void onTicketInfoClicked() {
        AnalyticsTracker.INSTANCE.trackScreen("Parkticketinformation", "Parktickets", "Ticketkauf", selectedFacility.getName());
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Parkticketinformation" );
    }

    @Override
    public void onLicensePlateClicked() {

        if (this.licensePlateUsage == null) {
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Autonummer erfassen" );
        } else {
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Autonummer aendern" );
        }

        BearerTokenObserver observer = new BearerTokenObserver() {

            @Override
            public void onFailure() {
                getView().showNoInternetDialog();
            }

            @Override
            public void onTokenReceived(BearerToken bearerToken) {
                final Intent intent = new Intent(getContext2(), LicensePlateActivity.class);
                intent.putExtra("LAUNCH_MODE", "selectable_list");
                getView().startActivityForResult2(intent, 201);
            }
        };

        disposables.add(
                swissPassSession.getToken(getTag())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer)
        );
    }

    @Override
    public Integer getPickerInterval() {
        if (displayPrice != null) {
            return displayPrice.getMinimumDuration();
        } else if (this.priceConfig != null) {
            return this.priceConfig.getMinimumDuration();
        } else {
            return (int) TimeUnit.HOURS.toMinutes(1);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        readArguments();
        this.paymentMethod = this.paymentMethodStore.getPaymentMethod();
    }


    @Override
    public void onPause() {
        bookingRepository.deleteRealm();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume calls onStateChanged, which continues whatever loading or pricing the
        // current state requires.
        super.onResume();
        bookingRepository.initRealm();
        if (selectedFacility != null) {
            AnalyticsTracker.INSTANCE.trackScreen("Ticketkonfiguration", "Parktickets", "Ticketkauf", selectedFacility.getName());
        }
        onStateChanged();
    }

    @Override
    public void initializeState(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        validFrom = (LocalDateTime) arguments.getSerializable("TICKET_START_TIME");
        validTo = (LocalDateTime) arguments.getSerializable("TICKET_END_TIME");
        bookingUuid = arguments.getString("BOOKING_UUID");
        licensePlateUsage = arguments.getParcelable("LICENSE_PLATE");
        promoCode = arguments.getString("BOOKING_PROMO_CODE");
        if (arguments.containsKey("BOOKING_STATUS")) {
            this.bookingStatus = ParkingPermitDTOPayment.Status.valueOf(arguments.getString("BOOKING_STATUS"));
        }
        if (arguments.containsKey("PREVIOUS_PARKING_PERMIT_ID")) {
            this.previousPermitId = UUID.fromString(arguments.getString("PREVIOUS_PARKING_PERMIT_ID"));
        }
    }

    @Override
    public void restoreState(Bundle outState) {
        outState.putSerializable("TICKET_START_TIME", validFrom);
        outState.putSerializable("TICKET_END_TIME", validTo);
        outState.putString("BOOKING_UUID", bookingUuid);
        outState.putParcelable("LICENSE_PLATE", this.licensePlateUsage);
        outState.putString("BOOKING_PROMO_CODE", promoCode);
        if (this.bookingStatus != null) {
            outState.putString("BOOKING_STATUS", this.bookingStatus.name());
        }
        if (this.previousPermitId != null) {
            outState.putString("PREVIOUS_PARKING_PERMIT_ID", this.previousPermitId.toString());
        }
    }

    public LocalDateTime getValidToValue() {
        return validTo;
    }

    /**
     * Returns the plate's visible print, or null when no plate is set. Blank checks are done by
     * hasLicensePlateText.
     */
    String getLicensePlateText() {
        if (this.licensePlateUsage != null) {
            return this.licensePlateUsage.getVisiblePrint();
        } else {
            return null;
        }
    }

    public LocalDateTime getValidFromValue() {
        return validFrom;
    }

    @Override
    public void onFacilityClicked() {
        AnalyticsTracker.INSTANCE.trackGesture( "Tap" , "Ticketkauf" , "" , "Standortinformation" );
        getView().startActivity2(FacilityDetailActivity.newIntent(getContext2(), facilityUuid));
    }


    /**
     * Shows no promo indicator when no code was entered. Otherwise the code is shown as valid only
     * when the booking model carries a promo code.
     */
    private void updateServiceButtons() {

        if (hasPromoCode()) {
            if (hasPriceAndPromo(bookingModel)) {
                getView().showValidPromoCode();
            } else {
                getView().showInvalidPromoCode();
            }
        }
    }

    private boolean hasPriceAndPromo(BookingUiModel bookingModel) {
        // Checks only that the model's code is non-null. The case-insensitive match against the
        // entered code is done in applyServicePrice before the model receives it.
        return bookingModel.getPromoCode() != null && hasPromoCode();
    }

    private boolean hasPromoCode() {
        return promoCode != null && !promoCode.trim().isEmpty();
    }

    private void applyServicePrice(ServicePriceDTO servicePrice) {

        // Compares by day of year only. Example: a request starting 23:55 on day 64 that comes
        // back starting 00:00 on day 65 sets validityChanged to true; a shift within the same day
        // leaves it false.
        if (validFrom != null && validTo != null && validFrom != servicePrice.getValidFrom() && validTo != servicePrice.getValidTo()) {
            validityChanged = validFrom.getDayOfYear() != servicePrice.getValidFrom().getDayOfYear()
                    || validTo.getDayOfYear() != servicePrice.getValidTo().getDayOfYear();
        } else {
            validityChanged = false;
        }

        // The server's times replace the local ones, so the view and the next booking use the
        // window the server priced.
        validFrom = servicePrice.getValidFrom();
        validTo = servicePrice.getValidTo();

        if (bookingModel != null) {
            // The promo code goes into the model only when the first discount's description equals
            // the entered code, ignoring case. For example, "summer" against "SUMMER" keeps it; no
            // discounts or a different description pass null. applyBookingModel then refreshes the
            // summary and the state. Without a model, only the times are updated.
            bookingModel = bookingModel.withNewTimes(
                    validFrom, validTo,
                    ServicePriceDTO.toPriceJson(servicePrice),
                    servicePrice.getDiscounts().isEmpty()
                            || servicePrice.getDiscounts().get(0).getDiscountDescription() == null
                            || !servicePrice.getDiscounts().get(0).getDiscountDescription().equalsIgnoreCase(promoCode) ? null : promoCode
            );
            applyBookingModel(bookingModel);
        }
    }

    /**
     * Applies only a real change. It throws IllegalStateException unless the start is strictly
     * before the end. It then resets the booking state to NONE and calls onStateChanged, so a new
     * price is requested.
     */
    private void changeValidity(LocalDateTime validFrom, LocalDateTime validTo) {
        if (isValidityChanged(validFrom, validTo)) {
            this.validFrom = validFrom;
            this.validTo = validTo;
            if (!isValidRange(validFrom, validTo)) {
                throw new IllegalStateException("Time cannot be invalid");
            }
            bookingState.setBookingState(BookingState.NONE);
            getView().showFacility(selectedFacility, priceConfig);
            onStateChanged();
        }
    }

    private boolean isValidityChanged(LocalDateTime validFrom, LocalDateTime validTo) {
        return !validFrom.equals(this.validFrom) || !validTo.equals(this.validTo);
    }

    private boolean isValidRange(LocalDateTime validFrom, LocalDateTime validTo) {
        // Strict comparison: an equal start and end, such as 10:00 to 10:00, is invalid, as is any
        // null.
        return validFrom != null && validTo != null && validFrom.compareTo(validTo) < 0;
    }

    /**
     * Feedback data comes from the booking model, with "-" when it has no plate. Without a model,
     * plain TICKETING data is used. Error actions go to onPostBookingAction. selectedFacility must
     * be loaded because its name and location are sent.
     */
    private void postBooking(BookingDTO bookingDTO) {
        String facilityCode;
        String facilityType;
        FeedbackPrefilledData data;
        if (bookingModel != null) {
            facilityCode = bookingModel.getPostCode();
            facilityType = bookingModel.getParkingFacilityType();

            String licensePlate = Optional.ofNullable(bookingModel.getLicensePlateUsage())
                    .map(LicensePlateUsageJson::getVisiblePrint)
                    .orElse("-");

            data = new FeedbackPrefilledData(
                    FeedbackCategory.TICKETING,
                    licensePlate,
                    bookingModel.getBookingNumber(),
                    bookingModel.getFacilityName()
            );
        } else {
            facilityType = "";
            data = null;
            facilityCode = null;
        }

        ObserverErrorHandler handler = new ObserverErrorHandler(
                this,
                data == null ? new FeedbackPrefilledData(FeedbackCategory.TICKETING) : data,
                this::onPostBookingAction,
                "Post booking"
        );

        bookingRepository.postBooking(
                selectedFacility.getName(),
                facilityCode,
                selectedFacility.getLocationName(),
                facilityType,
                bookingDTO,
                new ErrorHandlingSingleObserver<BookingUiModel>(handler) {
                    @Override
                    public void onSuccess(BookingUiModel bookingModel) {
                        // Storing the uuid first makes applyBookingModel choose DATA_FETCHED and
                        // gives showBookingDetail its id.
                        bookingUuid = bookingModel.getBookingUuid();
                        applyBookingModel(bookingModel);
                        getView().setLoading(false);
                        // applyBookingModel above ran with the earlier status. Setting
                        // PAYMENT_INITIALIZED and processing it again with the model just applied
                        // is what starts the payment or opens the detail.
                        bookingStatus = ParkingPermitDTOPayment.Status.PAYMENT_INITIALIZED;
                        processPaymentStatus(BookingPresenterImpl.this.bookingModel, bookingStatus);
                        onStateChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getView().setLoading(false);
                        getView().setPayButtonEnabled(true);
                        // In ERROR state checkPrice does nothing until something resets the state
                        // to NONE.
                        bookingState.setBookingState(BookingState.ERROR);
                        super.onError(throwable);
                    }
                });
    }

    /**
     * RETRY clears the booking uuid and state, then runs onPaymentClicked again, which rebuilds
     * the DTO. REDIRECT_TO_PAYMENT_METHODS opens the method picker. Any other action is ignored.
     */
    private void onPostBookingAction(ErrorAction errorAction) {
        switch (errorAction) {
            case RETRY:
                bookingUuid = null;
                bookingState.setBookingState(BookingState.NONE);
                onPaymentClicked();
                break;
            case REDIRECT_TO_PAYMENT_METHODS:
                getView().openPaymentMethods();
                break;
            default: break;
        }
    }

    /**
     * Works in whole minutes and needs both times set. The minimum is checked first. Example:
     * 10:00 to 10:20 with a minimum of 30 becomes 10:00 to 10:30; 10:00 to 20:00 with a maximum of
     * 240 becomes 10:00 to 14:00.
     */
    private void clampValidity(int minDuration, int maxDuration) {
        boolean moreThanMaxDuration = maxDuration < ChronoUnit.MINUTES.between(validFrom, validTo);
        boolean lessThanMinDuration = minDuration > ChronoUnit.MINUTES.between(validFrom, validTo);

        if (lessThanMinDuration) {
            validTo = validFrom.plusMinutes(minDuration);
        } else if (moreThanMaxDuration) {
            validTo = validFrom.plusMinutes(maxDuration);
        }
    }

    private void readArguments() {

        // Reads the bundle kept by BasePresenter. FACILITY_UUID and TICKET_PERIOD are required,
        // otherwise IllegalStateException is thrown.
        Bundle arguments = this.getSavedState();

        String facilityUuid = arguments.getString("FACILITY_UUID");
        String periodString = arguments.getString("TICKET_PERIOD");
        LicensePlateUsageJson licensePlateUsageJson = arguments.getParcelable("LICENSE_PLATE");

        if (facilityUuid == null || periodString == null) {
            throw new IllegalStateException("Arguments can not be empty");
        }

        this.facilityUuid = facilityUuid;
        this.licensePlateUsage = licensePlateUsageJson;

        // Without a plate argument, it falls back to the plate stored in the repository.
        if (licensePlateUsageJson == null) {
            this.licensePlateUsage = licensePlateRepository.getSelectedLicensePlate();
        }

        if (arguments.containsKey("PREVIOUS_PARKING_PERMIT_ID")) {
            String permitId = arguments.getString("PREVIOUS_PARKING_PERMIT_ID");
            previousPermitId = UUID.fromString(permitId);
        }

        // valueOf throws IllegalArgumentException for a period name it does not know.
        Types.TicketPeriod period = Types.TicketPeriod.valueOf(getSavedState().getString("TICKET_PERIOD"));
        if (period.equals(Types.TicketPeriod.CUSTOM_PERIOD)) {
            // A custom period takes both times from the arguments and fails without them.
            this.validFrom = (LocalDateTime) arguments.getSerializable("TICKET_START_TIME");
            this.validTo = (LocalDateTime) arguments.getSerializable("TICKET_END_TIME");

            if (this.validFrom == null || this.validTo == null) {
                throw new IllegalStateException("Missing time arguments");
            }
        } else {
            // Needs the facility so the increment comes from loaded data. Example: with an
            // increment of 15, a start of 10:07 is rounded to a step of 15 minutes by the helper.
            if (this.selectedFacility != null) {
                this.validFrom = DateTimeUtils.roundUpToIncrement(LocalDateTime.now(), selectedFacility.getSelectableIncrement());
                this.validTo = DateTimeUtils.calculateValidTo(validFrom, period);
            }
        }

        // Missing keys default to false, except bookingExtension, which defaults to true.
        this.bookingExtendable = arguments.getBoolean("BOOKING_EXTENDABLE", false);
        this.bookingExtended = arguments.getBoolean("BOOKING_EXTENDED", false);
        this.bookingExtension = arguments.getBoolean("BOOKING_EXTENSION", true);
        this.bookingRefundable = arguments.getBoolean("BOOKING_REFUNDABLE", false);
        this.bookingRefunded = arguments.getBoolean("BOOKING_REFUNDED", false);

        // The stored int is used as an index into DurationRounding.values(). A missing key reads
        // as 0 and gives the first constant.
        this.getView().showRoundingMode(DurationRounding.values()[arguments.getInt("TICKET_TIME_ROUNDED")]);
    }

    /**
     * Fallback plate source used with OptionalUtils.firstPresent in checkPrice.
     */
    private Optional<LicensePlateUsageJson> selectedPlateOptional() {
        return Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate());
    }

    /**
     * Fallback plate source used with OptionalUtils.firstPresent in loadFacilityDetails.
     */
    private Optional<LicensePlateUsageJson> selectedPlateOptionalForFacility() {
        return Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate());
    }

    /**
     * Needs a plate with a usage token and a payment method. Local times are attached to the
     * device's default zone, so a 10:00 selection is sent as 10:00 at that zone's current offset.
     */
    private BookingDTO buildBookingDto() {

        if (licensePlateUsage.getUsageToken() == null) {
            throw new IllegalArgumentException("LicensePlateUsageToken is null");
        }

        return new BookingDTO(
                UUID.fromString(facilityUuid),
                previousPermitId,
                licensePlateUsage.getUsageToken(),
                promoCode,
                ZonedDateTime.of(validFrom, ZoneId.systemDefault()),
                ZonedDateTime.of(validTo, ZoneId.systemDefault()),
                paymentMethod.getAlias()
        );
    }

    /**
     * Acts only on PAYMENT_INITIALIZED and resets the status to null first. A missing price
     * records an error and shows a dialog. A free booking opens the detail directly. With a
     * payment method, an empty mobile token records an error and shows a dialog; otherwise a
     * payment session starts on the host activity. Without a method it only logs.
     */
    public void processPaymentStatus(BookingUiModel bookingModel, ParkingPermitDTOPayment.Status status) {
        if (isPaymentInitialized(status)) {
            bookingStatus = null;

            Optional<LicensePlateUsageJson> optionalLicensePlate = Optional.ofNullable(bookingModel.getLicensePlateUsage());

            String licensePlate;
            licensePlate = optionalLicensePlate.map(LicensePlateUsageJson::getVisiblePrint)
                    .orElse("-");

            // Used as prefilled feedback in the error dialogs and passed on to
            // startDataTransPayment.
            FeedbackPrefilledData data = new FeedbackPrefilledData(
                    FeedbackCategory.TICKETING,
                    licensePlate,
                    bookingModel.getBookingNumber(),
                    bookingModel.getFacilityName()
            );

            if (bookingModel.getPrice() == null) {
                PaymentAppError error = new PaymentAppError(
                        AppErrorCode.payment01,
                        "Service price is null",
                        bookingModel.getBookingUuid(),
                        paymentMethod.getType(),
                        ""
                );
                AnalyticsReporter.INSTANCE.recordError(error);
                Timber.d(error.exception());

                ActionDialog dialog = ErrorDialogFactory.INSTANCE.createErrorDialog(
                        error,
                        getContext2(),
                        null,
                        data
                );

                getView().showDialog(dialog);
            } else if (bookingModel.getFree()) {
                showBookingDetail();
            } else if (hasPaymentMethod()) {
                if (bookingModel.getMobileToken().isEmpty()) {
                    // Clearing the model keeps isSubmittable false, and the NONE state lets the
                    // next onStateChanged fetch a new price.
                    this.bookingModel = null;
                    this.bookingState.setBookingState(BookingState.NONE);

                    PaymentAppError error = new PaymentAppError(
                            AppErrorCode.payment01,
                            "Mobile token is empty",
                            bookingModel.getBookingUuid(),
                            paymentMethod.getType(),
                            ""
                    );

                    AnalyticsReporter.INSTANCE.recordError(error);

                    Timber.d(error.exception());

                    ActionDialog dialog = ErrorDialogFactory.INSTANCE.createErrorDialog(
                            error,
                            getContext2(),
                            null,
                            data
                    );

                    getView().showDialog(dialog);
                } else {
                    // The host activity is given to the payment dialog, and the feedback data is
                    // reused if the payment fails.
                    startDataTransPayment(getView().getHostActivity(), data);
                }
            } else {
                Timber.e("Payment initialized, but no payment method chosen.");
            }

        }
    }

    private boolean isPaymentInitialized(ParkingPermitDTOPayment.Status status) {
        return ParkingPermitDTOPayment.Status.PAYMENT_INITIALIZED.equals(status);
    }

    /**
     * Builds the session from the booking model's mobile token, so bookingModel must be set.
     */
    private PaymentSession2 createDataTransPayment(Context context) {
        DefaultStringProvider options = new DefaultStringProvider();
        PaymentDialog prefilledDataTrans = new PaymentDialog(options, context);
        return new PaymentSession2(prefilledDataTrans, bookingModel.getMobileToken());
    }

    /**
     * BEFORE_COMPLETION is told to proceed. COMPLETED opens the booking detail and finishes the
     * screen. CANCELED sets the payment state back to NONE, so isSubmittable allows another
     * attempt. Other statuses are only logged.
     */
    private void handleDataTransState(PaymentSession2 paymentSession) {

        switch (paymentSession.getStatus()) {
            case BEFORE_COMPLETION:
                paymentSession.proceed();
                break;

            case COMPLETED:
                ch.datatrans.payment.PaymentMethod paymentMethod = paymentSession.getResult();
                if (paymentMethod != null) {
                    paymentMethod.getCode();
                }
                showBookingDetail();
                break;
            case CANCELED:
                bookingState.setDataTransState(DataTransState.NONE);
                break;
            default:
                Timber.d("DataTrans state not handled. (%s)", paymentSession.getStatus().name());

        }
    }

    /**
     * Opens the detail for the current booking and facility, then closes this screen with
     * RESULT_OK.
     */
    private void showBookingDetail() {
        getView().startActivity2(BookingDetailActivity.newIntent(getContext2(), bookingUuid, facilityUuid, true));
        getView().finishWithResult(Activity.RESULT_OK, null);
    }

    /**
     * Runs only from NONE, or from PROMOCODE_CHECKING when the range is valid. PROCESSING,
     * DATA_FETCHED and ERROR skip it, so no two price requests overlap. A promo check shows the
     * small progress indicator; other checks show full loading. On success, applyServicePrice sets
     * the next state through applyBookingModel.
     */
    private void checkPrice() {
        BookingState state = bookingState.getBookingState();
        if (state.equals(BookingState.NONE)
                || (state.equals(BookingState.PROMOCODE_CHECKING) && isValidRange(validFrom, validTo))) {
            if (state.equals(BookingState.PROMOCODE_CHECKING)) {
                getView().setProgressVisible(true);
            } else {
                getView().setLoading(true);
            }
            bookingState.setBookingState(BookingState.PROCESSING_PRICE);

            FeedbackPrefilledData data;
            if (bookingModel != null) {

                Optional<LicensePlateUsageJson> optionalLicensePlate = Optional.ofNullable(bookingModel.getLicensePlateUsage());

                // The plate comes from the model, then from the stored selection, and falls back
                // to "-".
                String licensePlate = OptionalUtils.firstPresent(optionalLicensePlate, this::selectedPlateOptional)
                        .map(LicensePlateUsageJson::getVisiblePrint)
                        .orElse("-");

                data = new FeedbackPrefilledData(
                        FeedbackCategory.TICKETING,
                        licensePlate,
                        bookingModel.getBookingNumber(),
                        bookingModel.getFacilityName()
                );
            } else {
                data = new FeedbackPrefilledData(
                        FeedbackCategory.TICKETING
                );
            }

            ObserverErrorHandler handler = new ObserverErrorHandler(
                    BookingPresenterImpl.this,
                    data,
                    BookingPresenterImpl.this::onPriceRetry,
                    "Check price for booking screen"
            );

            // The request includes the permit being extended, the promo code and the current
            // window, so every one of them affects the quoted price.
            bookingRepository.getServicePrice(
                    UUID.fromString(facilityUuid),
                    previousPermitId,
                    promoCode,
                    validFrom,
                    validTo,
                    new ErrorHandlingSingleObserver<ServicePriceDTO>(handler) {
                        @Override
                        public void onSuccess(ServicePriceDTO servicePrice) {
                            applyServicePrice(servicePrice);
                            getView().setProgressVisible(false);
                            getView().setLoading(false);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            bookingState.setBookingState(BookingState.ERROR);
                            getView().setProgressVisible(false);
                            getView().setLoading(false);
                            getView().setPayButtonEnabled(true);
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * Only RETRY matters. Resetting the state to NONE is what lets checkPrice pass its gate again.
     */
    private void onPriceRetry(ErrorAction errorAction) {
        if (errorAction == ErrorAction.RETRY) {
            bookingUuid = null;
            bookingState.setBookingState(BookingState.NONE);
            checkPrice();
        }
    }

    /**
     * Chains up to three calls: facility, then details, then, when bookingExtension is false, the
     * extension display price. The facility state is set to PROCESSING first so onStateChanged
     * starts no second load meanwhile.
     */
    private void loadFacilityDetails(String facilityUuid) {
        bookingState.setFacilityState(FacilityState.PROCESSING);

        FeedbackPrefilledData data;
        if (this.bookingModel != null) {

            Optional<LicensePlateUsageJson> optionalLicensePlate = Optional.ofNullable(bookingModel.getLicensePlateUsage());

            String licensePlate = OptionalUtils.firstPresent(optionalLicensePlate, this::selectedPlateOptionalForFacility)
                    .map(LicensePlateUsageJson::getVisiblePrint)
                    .orElse("-");

            data = new FeedbackPrefilledData(
                    FeedbackCategory.TICKETING,
                    licensePlate,
                    bookingModel.getBookingNumber(),
                    bookingModel.getFacilityName()
            );
        } else {

            // Without a model, feedback gets only the stored plate, or "-".
            Optional<LicensePlateUsageJson> optionalLicensePlate = Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate());

            String licensePlate = optionalLicensePlate.map(LicensePlateUsageJson::getVisiblePrint)
                    .orElse("-");

            data = new FeedbackPrefilledData(
                    FeedbackCategory.TICKETING,
                    licensePlate
            );
        }


        ObserverErrorHandler handler = new ObserverErrorHandler(
                this,
                data,
                (action) -> onFacilityRetry(facilityUuid, action),
                "Get facility for booking screen"
        );

        bookingRepository.getFacility(
                facilityUuid,
                new ErrorHandlingSingleObserver<FacilityUiModel>(handler) {
                    @Override
                    public void onSuccess(FacilityUiModel cachedFacility) {
                        // The facility is assigned before readArguments runs again, so non-custom
                        // periods can now compute times from its increment.
                        selectedFacility = cachedFacility;
                        readArguments();

                        bookingModel = BookingUiModel.createFromFacility(
                                selectedFacility,
                                validFrom,
                                validTo,
                                licensePlateUsage,
                                bookingExtendable,
                                bookingExtended,
                                bookingExtension,
                                bookingRefundable,
                                bookingRefunded
                        );

                        AnalyticsTracker.INSTANCE.trackScreen("Ticketkonfiguration", "Parktickets", "Ticketkauf", selectedFacility.getName());

                        // With the facility now set, onStateChanged turns to price checks, so NONE
                        // here does not cause a reload.
                        bookingState.setFacilityState(FacilityState.NONE);
                        // Shows the facility without price config until the details call returns.
                        getView().showFacility(selectedFacility, null);
                        ObserverErrorHandler detailsHandler = new ObserverErrorHandler(
                                BookingPresenterImpl.this,
                                data,
                                (action) -> onFacilityRetry(facilityUuid, action),
                                "Get facility and details on booking screen"
                        );

                        bookingRepository.getFacilityDetails(
                                facilityUuid,
                                new ErrorHandlingSingleObserver<Pair<ParkingFacilityDTO, ParkingFacilityDetailsDTO>>(detailsHandler) {
                                    @Override
                                    public void onSuccess(Pair<ParkingFacilityDTO, ParkingFacilityDetailsDTO> result) {
                                        // Only the first element of the pair is used here; it
                                        // supplies the price limits.
                                        priceConfig = result.getFirst().mapToPriceFacilityUiModel();
                                        // When bookingExtension is true, the loaded window is
                                        // clamped to the facility's limits and onStateChanged
                                        // starts the first price check.
                                        if (bookingExtension) {
                                            clampValidity(priceConfig.getMinimumDuration(), priceConfig.getMaximumDuration());
                                            getView().setLoading(false);
                                            getView().showFacility(selectedFacility, priceConfig);
                                            onStateChanged();
                                        } else {
                                            ObserverErrorHandler displayPriceHandler = new ObserverErrorHandler(
                                                    BookingPresenterImpl.this,
                                                    (action) -> onFacilityRetry(facilityUuid, action),
                                                    "Get extension display price on booking screen"
                                            );

                                            bookingRepository.getExtensionDisplayPrice(
                                                    facilityUuid,
                                                    String.valueOf(previousPermitId),
                                                    new ErrorHandlingSingleObserver<DisplayPriceDTO>(displayPriceHandler) {
                                                        @Override
                                                        public void onSuccess(DisplayPriceDTO displayPrice) {
                                                            BookingPresenterImpl.this.displayPrice = displayPrice;
                                                            // The start is rounded to the display price's
                                                            // selectable increment and the end is set to exactly
                                                            // the minimum duration after it. Example: a minimum
                                                            // of 60 gives an end one hour after the rounded
                                                            // start. The clamp below then leaves the end as it
                                                            // is, because the duration already equals the
                                                            // minimum.
                                                            validFrom = DateTimeUtils.roundToIncrement(bookingModel.getStartDate(), displayPrice.getSelectableIncrement());
                                                            validTo = validFrom.plus(displayPrice.getMinimumDuration(), ChronoUnit.MINUTES);

                                                            bookingModel = BookingUiModel.createFromFacility(
                                                                    selectedFacility,
                                                                    validFrom,
                                                                    validTo,
                                                                    licensePlateUsage,
                                                                    bookingExtendable,
                                                                    bookingExtended,
                                                                    bookingExtension,
                                                                    bookingRefundable,
                                                                    bookingRefunded
                                                            );

                                                            clampValidity(displayPrice.getMinimumDuration(), displayPrice.getMaximumDuration());
                                                            getView().setLoading(false);
                                                            getView().showFacility(selectedFacility, priceConfig);
                                                            onStateChanged();
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            // Shows the facility with the loaded price config
                                                            // before the error is handed to the handler.
                                                            getView().showFacility(selectedFacility, priceConfig);
                                                            super.onError(e);
                                                        }
                                                    }
                                            );
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // priceConfig stays null on this path, so onStateChanged
                                        // runs no price check until a retry succeeds.
                                        getView().showFacility(selectedFacility, null);
                                        super.onError(throwable);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // ERROR stops onStateChanged from reloading on its own; only
                        // onFacilityRetry starts a new load.
                        bookingState.setFacilityState(FacilityState.ERROR);

                        super.onError(throwable);
                    }
                }
        );
    }

    /**
     * Clearing the facility and setting NONE restores the state that onStateChanged and
     * loadFacilityDetails expect for a new load.
     */
    private void onFacilityRetry(String facilityUuid, ErrorAction errorAction) {
        if (errorAction == ErrorAction.RETRY) {
            selectedFacility = null;
            bookingState.setFacilityState(FacilityState.NONE);
            loadFacilityDetails(facilityUuid);
        }
    }

    private boolean isLicensePlateChanged(LicensePlateUsageJson licensePlateUsage) {
        // Objects.equals treats two nulls as equal, so clearing a plate that was already empty
        // counts as no change.
        return !Objects.equals(licensePlateUsage, this.licensePlateUsage);
    }

    @Override
    public void onLicensePlateSelected(LicensePlateUsageJson licensePlateUsageJson) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Ticketkauf", "", "Autonummer uebernehmen" );
        if (isLicensePlateChanged(licensePlateUsageJson)) {
            licensePlateUsage = licensePlateUsageJson;
            if (bookingModel != null) {
                bookingModel = bookingModel.withLicensePlateUsage(licensePlateUsageJson);
            }
            if (hasLicensePlateText()) {
                licensePlateRepository.setSelectedLicensePlate(licensePlateUsage);
            } else {
                licensePlateRepository.clear();
            }
        }
        bookingState.setBookingState(BookingState.NONE);
        onStateChanged();
    }

}
