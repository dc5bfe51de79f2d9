/*
 * Drives the main screen by loading nearby parking facilities, the user's current bookings,
 * favourite facilities and flashbox messages into the MainView, and by turning taps into analytics
 * events and intents for the booking, search, refund and favourites screens. Loads start from
 * onResume, from onConnected when connectivity returns, and from location permission or header
 * taps. Each load goes through the ParkingRepository with an error handler whose retry callback
 * reruns the same load. On onCreate and onStart it resolves Firebase dynamic or deep links from
 * the activity intent, and the linkPending flag keeps onStart from handling a link twice or hiding
 * loading while one resolves. A custom ticket period takes two dialog steps that share
 * selectedFacility.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.AnalyticsReporter;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.Types;
import ch.sbb.prail2.client.android.data.location.LocationProvider;
import ch.sbb.prail2.client.android.data.model.AppErrorCode;
import ch.sbb.prail2.client.android.data.model.AppErrorType;
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage;
import ch.sbb.prail2.client.android.data.model.DynamicLinkAppError;
import ch.sbb.prail2.client.android.data.model.ParkingType;
import ch.sbb.prail2.client.android.data.permission.PermissionChecker;
import ch.sbb.prail2.client.android.data.receiver.ConnectivityReceiver;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.FlashboxMessage;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO;
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingObserver;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailActivity;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.ui.dialog.DurationRounding;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesActivity;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;
import ch.sbb.prail2.client.android.ui.refund.RefundActivity;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;
import ch.sbb.prail2.client.android.util.DateTimeUtils;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.ErrorDialogFactory;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Registers itself with the ConnectivityReceiver from onCreate until onDestroy, so that
 * onConnected can rerun the screen's network loads.
 */
public class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter<MainView>, ConnectivityReceiver.ConnectivityListener {

    private final ParkingRepository facilityRepository;
    private final LocationProvider locationProvider;
    private final PermissionChecker permissionChecker;
    private final ConnectivityReceiver connectivityReceiver;
    private final SwissPassRepository swissPassRepository;
    private final SelectedLicensePlateRepository licensePlateRepository;
    /**
     * Facility chosen for a custom ticket period. onTicketPeriodSelected sets it for CUSTOM_PERIOD
     * and onDateTimeSelected reads it, so onDateTimeSelected must come after it.
     */
    private FacilityUiModel selectedFacility;
    // True while a dynamic or deep link is being resolved
    private boolean linkPending;

    /**
     * swissPassRepository goes both to the base presenter and to a field used here for auth events
     * and token fetches.
     */
    public MainPresenterImpl(Context context, ParkingRepository facilityRepository, LocationProvider locationProvider, PermissionChecker permissionChecker, ConnectivityReceiver connectivityReceiver, SwissPassRepository swissPassRepository, RemoteConfig remoteConfig, SelectedLicensePlateRepository licensePlateRepository) {
        super(context, remoteConfig, swissPassRepository);
        this.facilityRepository = facilityRepository;
        this.locationProvider = locationProvider;
        this.permissionChecker = permissionChecker;
        this.connectivityReceiver = connectivityReceiver;
        this.swissPassRepository = swissPassRepository;
        this.licensePlateRepository = licensePlateRepository;
    }

    /**
     * Checks in a fixed order. Disabled location services send the user to settings first, a
     * missing permission triggers the permission request next, and only with both in place are
     * nearby facilities loaded.
     */
    private void checkLocationAndPermission() {
        if (!locationProvider.isLocationEnabled()) {
            if (getView() != null) {
                getView().openLocationSettings();
            }
        } else if (!permissionChecker.hasLocationPermission()) {
            if (getView() != null) {
                getView().checkLocationPermission();
            }
        } else {
            loadNearbyFacilities();
        }
    }

    /**
     * Treats the device as offline when the ConnectivityManager reports no active network. It is
     * used only to decide whether a missing dynamic link is reported as an error.
     */
    private Boolean isNetworkUnavailable() {
        final ConnectivityManager connMgr = (ConnectivityManager) getContext2().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() == null;
    }

    /**
     * Success path of the Firebase lookup. A null result means the intent held no resolvable link,
     * which is normal on a plain launch, so the pending state and loading overlays are cleared and
     * an error (dynamicLink01) appears only when offline. A link without the facility UUID query
     * parameter yields dynamicLink02. Otherwise the facility is fetched, and linkPending stays
     * true until that fetch ends.
     */
    private void handleDynamicLinkResult(final String link, final PendingDynamicLinkData dynamicLinkData) {
        linkPending = true;
        if (dynamicLinkData == null) {
            linkPending = false;
            setMainLoading(false);
            hideLoading();
            if (isNetworkUnavailable()) {
                showError(new DynamicLinkAppError(AppErrorCode.dynamicLink01, "No internet connection error", link == null ? "-" : link, ""));
                linkPending = false;
                setMainLoading(false);
            }
            return;
        }
        Uri deepLink = dynamicLinkData.getLink();
        // The query key comes from a string resource, and a null link is treated the same as a
        // missing parameter.
        String facilityUuid = deepLink != null ? deepLink.getQueryParameter(getString2(R.string.deep_link_query_facility_uuid)) : null;

        if (facilityUuid == null) {
            linkPending = false;
            setMainLoading(false);
            showError(new DynamicLinkAppError(AppErrorCode.dynamicLink02, "Dynamic link is not valid", link == null ? "-" : link, deepLink != null ? deepLink.toString() : "-"));
        } else {
            loadFacilityForLink(facilityUuid);
        }
    }

    /**
     * Failure path of the Firebase lookup. It reports dynamicLink03 with the exception message, or
     * "-" when there is none, and releases the pending state so onStart can proceed normally
     * again.
     */
    private void handleDynamicLinkError(final String link, final Exception exception) {
        showError(new DynamicLinkAppError(AppErrorCode.dynamicLink03, exception.getMessage() != null ? exception.getMessage() : "-", link == null ? "-" : link, ""));
        linkPending = false;
        setMainLoading(false);
    }

    /**
     * Runs on completion whatever the outcome. It wipes the data URI and extras and detaches the
     * intent from the activity, so a later onStart or handleDynamicLink does not resolve the same
     * link again. The task argument is not read.
     */
    private void clearLinkIntent(final Task task) {
        if (getActivityIntent() != null) {
            getActivityIntent().setData(null);
            getActivityIntent().replaceExtras(new Bundle());
        }
        setActivityIntent(null);
    }

    /**
     * Each retry helper below reruns one operation only when the dialog action is RETRY and
     * ignores any other action. This one restarts the extension flow for the same booking.
     */
    private void onExtendRetry(final TileBookingUiModel booking, final ErrorAction action) {
        if (ErrorAction.RETRY == action) {
            onExtendClick(booking);
        }
    }

    /**
     * Retrying a favourite reopens it through showMessage with the same UUID.
     */
    private void onFavouriteRetry(final String facilityUuid, final ErrorAction action) {
        if (ErrorAction.RETRY == action) {
            showMessage(facilityUuid);
        }
    }

    private void onBookingsRetry(final ErrorAction action) {
        if (ErrorAction.RETRY == action) {
            loadCurrentBookings();
        }
    }

    private void onFavouritesRetry(final ErrorAction action) {
        if (ErrorAction.RETRY == action) {
            loadFavouriteFacilities();
        }
    }

    private void onNearbyRetry(final ErrorAction action) {
        if (ErrorAction.RETRY == action) {
            loadNearbyFacilities();
        }
    }

    /**
     * Used by showError, so retrying any dynamic link error resolves the link from the current
     * intent again.
     */
    private void onDynamicLinkRetry(final ErrorAction action) {
        if (ErrorAction.RETRY == action) {
            handleDynamicLink();
        }
    }

    private void onLinkFacilityRetry(final String facilityUuid, final ErrorAction action) {
        if (ErrorAction.RETRY == action) {
            loadFacilityForLink(facilityUuid);
        }
    }

    /**
     * Reacts to SwissPass auth events: a login start closes the drawer and a logout start hides
     * the running-ticket tiles. Other events are ignored.
     */
    private void handleAuthEvent(final String authEvent) throws Exception {
        switch (authEvent) {
            case "LOGIN_INITIATED":
                if (getView() != null) {
                    getView().closeDrawer();
                }
                break;
            case "LOGOUT_INITIATED":
                if (getView() != null) {
                    getView().hideTicketPeriods();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the running-ticket area, hiding it for an empty list and showing it otherwise. On
     * failure the area is hidden before the base observer passes the error to the handler, whose
     * retry reruns this method.
     */
    private void loadCurrentBookings() {
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(this, this::onBookingsRetry, "Get current bookings on main screen");
        facilityRepository.getBookingItems(AndroidSchedulers.mainThread(), new ErrorHandlingObserver<List<TileBookingUiModel>>(errorHandler) {
            @Override
            public void onNext(final List<TileBookingUiModel> bookings) {
                if (bookings.isEmpty()) {
                    if (getView() != null) {
                        getView().hideTicketPeriods();
                    }
                } else {
                    if (getView() != null) {
                        getView().showTicketPeriods(bookings);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(final Throwable e) {
                if (getView() != null) {
                    getView().hideTicketPeriods();
                }
                super.onError(e);
            }
        }, false, getTag());
    }

    /**
     * Pushes favourites to the view. On failure the view first gets null so it can clear the list,
     * and then the error handler reacts; its retry reloads the favourites.
     */
    private void loadFavouriteFacilities() {
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(this, this::onFavouritesRetry, "Get favourite facilities on main screen");
        facilityRepository.getFavouriteFacilities(AndroidSchedulers.mainThread(), new ErrorHandlingObserver<List<FavouriteFacility>>(errorHandler) {
            @Override
            public void onNext(final List<FavouriteFacility> favourites) {
                if (getView() != null) {
                    getView().showFavourites(favourites);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(final Throwable e) {
                if (getView() != null) {
                    getView().showFavourites(null);
                }
                super.onError(e);
            }
        }, getTag());
    }

    /**
     * Fetches flashbox messages for the environment and scope taken from string resources. No
     * failure is shown to the user: the callbacks only log or record analytics errors.
     */
    private void loadFlashboxMessages() {
        facilityRepository.getFlashboxMessages(getString2(R.string.flashbox_environment), getString2(R.string.flashbox_scope), new ErrorHandlingSingleObserver<List<FlashboxMessage>>() {

            // Records a noInternet analytics error instead of showing feedback.
            @Override
            public void showFeedback(String feedbackData) {
                final AppErrorWithMessage error = new AppErrorWithMessage(AppErrorCode.noInternet, "No internet connection", "Get flashbox messages on main screen");
                AnalyticsReporter.INSTANCE.recordError(error);
            }

            @Override
            public void redirectToPaymentMethods(String message) {
                Timber.d("Get flashbox messages on main screen - Some error occurred: %s", message);
            }

            @Override
            public void retry() {
                Timber.d("Get flashbox messages on main screen: SwissPass token error occurred");
            }

            // Records a decodeJson analytics error that carries the message.
            @Override
            public void redirectToTwintWebsite(String message) {
                final AppErrorWithMessage error = new AppErrorWithMessage(AppErrorCode.decodeJson, "Json error: " + message, "Get flashbox messages on main screen");
                AnalyticsReporter.INSTANCE.recordError(error);
            }

            @Override
            public void handleError(ResponseBody responseBody) {
                Timber.d("Get flashbox messages on main screen: Backend error occurred %s", responseBody.toString());
            }

            // Drops expired messages and orders the rest by validFrom, earliest first. removeIf
            // and sort change the received list in place, so it must be mutable. If nothing
            // remains, the flashbox area is hidden.
            @Override
            public void onSuccess(List<FlashboxMessage> flashboxMessages) {
                flashboxMessages.removeIf(MainPresenterImpl.this::isExpired);
                flashboxMessages.sort(Comparator.comparing(FlashboxMessage::getValidFrom));
                if (flashboxMessages.isEmpty()) {
                    if (getView() != null) {
                        getView().hideFlashboxes();
                    }
                } else {
                    if (getView() != null) {
                        getView().showFlashboxes(flashboxMessages);
                    }

                }
            }
        });
    }

    /**
     * A message with no validTo never expires. For example, validTo 10:00 with now at 10:05 gives
     * true, and validTo 10:05 with now at 10:00 gives false.
     */
    private boolean isExpired(FlashboxMessage message) {
        return message.getValidTo() != null && message.getValidTo().isBefore(LocalDateTime.now());
    }

    /**
     * Does nothing when location services are off. Otherwise it shows loading, maps each DTO to a
     * FacilityUiModel in server order and hands the list to showCategories. An empty response is
     * recorded as an analytics error but is still shown as an empty list.
     */
    private void loadNearbyFacilities() {
        if (locationProvider.isLocationEnabled()) {
            if (getView() != null) {
                getView().showLoading();
            }
            final ObserverErrorHandler errorHandler = new ObserverErrorHandler(this, this::onNearbyRetry, "Get nearest facilities on main screen");
            facilityRepository.getNearestFacilities(new ErrorHandlingObserver<List<ParkingFacilityDTO>>(errorHandler) {
                @Override
                public void onNext(final List<ParkingFacilityDTO> facilities) {
                    if (facilities.isEmpty()) {
                        final AppErrorWithMessage error = new AppErrorWithMessage(AppErrorCode.generic, "The server response is empty", "Request nearby facilities");
                        AnalyticsReporter.INSTANCE.recordError(error);
                    }
                    final List<FacilityUiModel> facilityCategoryList = new ArrayList<>(facilities.size());
                    for (ParkingFacilityDTO dto : facilities) {
                        facilityCategoryList.add(ParkingFacilityDTO.Companion.mapToFacilityUiModel(dto));
                    }

                    if (getView() != null) {
                        getView().showCategories(facilityCategoryList);
                    }
                }

                @Override
                public void onComplete() {
                    Timber.d("Location subscription completed");
                }

                // Loading is hidden here because the success path leaves that to the view's
                // showCategories.
                @Override
                public void onError(final Throwable e) {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Toggles the activity-level loading overlay. The cast assumes the view is hosted by
     * MainActivity, and the call is skipped while no view or activity is attached.
     */
    private void setMainLoading(final Boolean show) {
        if (getView() != null && getView().getActivity() != null) {
            ((MainActivity) getView().getActivity()).setLoading(show);
        }
    }

    /**
     * Returns null whenever no view or activity is attached, so callers check the result before
     * using it.
     */
    private Intent getActivityIntent() {
        if (getView() != null && getView().getActivity() != null) {
            return getView().getActivity().getIntent();
        }
        return null;
    }

    private void setActivityIntent(final Intent intent) {
        if (getView() != null && getView().getActivity() != null) {
            getView().getActivity().setIntent(intent);
        }
    }

    private void hideLoading() {
        if (getView() != null) {
            getView().hideLoadingAndEmpty();
        }
    }

    /**
     * Records the error, logs it and shows a dialog whose retry always reruns handleDynamicLink.
     * It is called only for dynamic link errors.
     */
    private void showError(final AppErrorType error) {
        AnalyticsReporter.INSTANCE.recordError(error);
        Timber.d(error.exception());
        final ActionDialog errorDialog = ErrorDialogFactory.INSTANCE.createErrorDialog(error, getContext2(), this::onDynamicLinkRetry, new FeedbackPrefilledData());
        if (getView() != null) {
            getView().showDialog(errorDialog);
        }
    }

    /**
     * Opens the booking screen for the linked facility with a one-day ticket. The analytics
     * product label is the 24h ticket for PARK_AND_RAIL, PARKING and IMMOBILIEN types and empty
     * otherwise. On error, linkPending and the main overlay are reset so onStart can run normally,
     * and retry refetches the same UUID.
     */
    private void loadFacilityForLink(final String facilityUuid) {
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(this, action -> onLinkFacilityRetry(facilityUuid, action), "Get facility for dynamic link on main screen");
        facilityRepository.getFacility(facilityUuid, new ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver<FacilityUiModel>(errorHandler) {
            @Override
            public void onSuccess(final FacilityUiModel facility) {

                final String product;
                if (facility.getParkingFacilityType().equals(ParkingType.PARK_AND_RAIL.name()) ||
                        facility.getParkingFacilityType().equals(ParkingType.PARKING.name()) ||
                        facility.getParkingFacilityType().equals(ParkingType.IMMOBILIEN.name())) {
                    product = "Ticket für 24h";
                } else {
                    product = "";
                }
                AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Dynamic Link - " + facility.getName(), product);

                final Intent intent = BookingActivity.ticketIntent(getContext2(), facility.getUuid(), Types.TicketPeriod.ONE_DAY.name(), facility.getParkingFacilityType());
                if (getView() != null) {
                    // The booking screen is started before the main activity finishes, so the main
                    // screen leaves the back stack once the link is handled.
                    getView().startActivity2(intent);
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onError(final Throwable e) {
                linkPending = false;
                setMainLoading(false);
                super.onError(e);
            }
        });
    }

    /**
     * Subscribes once per onCreate and keeps the subscription in disposables together with the
     * screen's other subscriptions.
     */
    private void observeAuthEvents() {
        disposables.add(swissPassRepository.subscribeEvents(this::handleAuthEvent, AndroidSchedulers.mainThread()));
    }

    /**
     * Skipped entirely while an update is required. If the intent data contains the dynamic or
     * deep link host, linkPending is set and the overlay shown before the asynchronous lookup, so
     * an onStart that runs meanwhile leaves both alone. The raw data string is captured for error
     * reports.
     */
    private void handleDynamicLink() {
        if (!isUpdateRequired()) {
            String dataString = null;
            if (getActivityIntent() != null && getActivityIntent().getDataString() != null) {
                dataString = getActivityIntent().getDataString();

                if (!TextUtils.isEmpty(dataString) && (dataString.contains(getString2(R.string.dynamic_link_host)) ||
                        dataString.contains(getString2(R.string.deep_link_host)))) {
                    linkPending = true;
                    setMainLoading(true);
                }
            }
            final String link = dataString;
            // The success and failure listeners are bound to the activity, so Play Services drops
            // them when it stops. The completion listener is unbound and clears the intent after
            // either outcome.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getActivityIntent())
                    .addOnSuccessListener(getView().getActivity(), dynamicLinkData -> handleDynamicLinkResult(link, dynamicLinkData))
                    .addOnFailureListener(getView().getActivity(), exception -> handleDynamicLinkError(link, exception))
                    .addOnCompleteListener(this::clearLinkIntent);
        }
    }

    @Override
    public void showMessage(String uuid) {
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(this,
                new FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.GENERAL,
                        Optional.ofNullable(licensePlateRepository.getSelectedLicensePlate()).map(LicensePlateUsageJson::getVisiblePrint).orElse("-")),
                action -> onFavouriteRetry(uuid, action), "Get favourite facility on main screen");
        facilityRepository.getFacility(uuid, new ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver<FacilityUiModel>(errorHandler) {
            @Override
            public void onSuccess(final FacilityUiModel facility) {
                AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Meine P+Rail Standorte - " + facility.getName(), "Standort oeffnen");
                if (getView() != null) {
                    getView().startActivity2(BookingActivity.ticketIntent(getContext2(), facility.getUuid(), Types.TicketPeriod.ONE_DAY.name(), facility.getParkingFacilityType()));
                }
            }
        });
    }

    @Override
    public void dismissLocationDialog() {
        AnalyticsTracker.INSTANCE.trackGesture("Changed", "Standortfreigabe", "", "Standortfreigabe nicht erteilt");
    }

    @Override
    public void onCategorySelected(FacilityUiModel facilityCategory) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Parktickets in der Naehe - " + facilityCategory.getName(), "Ticket für 1h");
        if (getView() != null) {
            getView().startActivity2(BookingActivity.ticketIntent(getContext2(), facilityCategory.getUuid(), Types.TicketPeriod.ONE_DAY.name(), facilityCategory.getParkingFacilityType()));
        }
    }

    @Override
    public void handleNewIntent(final Intent intent) {
        if (getView() != null && getView().getActivity() != null) {
            getView().getActivity().setIntent(intent);
        }
        onStart();
    }

    @Override
    public void onActionClicked() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Meine P+Rail Standorte", "Standorte einrichten");
        final Disposable subscription = swissPassRepository.getToken(getTag())
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            getView().startActivity2(FavouriteFacilitiesActivity.newIntent(getContext2()));
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handleError(e);
                    }
                });

        disposables.add(subscription);
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected boolean shouldShowBack() {
        return false;
    }

    @Override
    protected boolean shouldCheckUpdate() {
        return false;
    }

    @Override
    public void showTitledMessage(String title, String message) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "", "Suche");
        if (getView() != null) {
            getView().startActivity2(SearchActivity.createIntentWithOptions(getContext2(), "overview_list", title, message, true));
        }
    }

    @Override
    public void onDrawerOpened() {
        loadFavouriteFacilities();
    }

    @Override
    public void onDrawerSliding() {
        AnalyticsTracker.INSTANCE.trackScreen("Hauptmenue", "Navigation", null, null);
        AnalyticsTracker.INSTANCE.trackGesture("Open", "Startseite", "", "Hamburgermenue");
    }

    @Override
    public void onDateTimeSelected(final LocalDateTime startDate, final LocalDateTime endDate, final DurationRounding rounding) {
        if (startDate == null) {
            AnalyticsTracker.INSTANCE.trackScreen("Endzeit festlegen", "Parktickets", selectedFacility.getName(), null);
            if (getView() != null) {
                getView().showTimeRangeDialog(endDate, endDate.plus(1, ChronoUnit.HOURS), (selectedFacility.getSelectableIncrement()));
            }
        } else {
            final Intent ticketIntent = new Intent(getContext2(), BookingActivity.class);
            ticketIntent.putExtra("TICKET_PERIOD", Types.TicketPeriod.CUSTOM_PERIOD.toString());
            ticketIntent.putExtra("FACILITY_UUID", selectedFacility.getUuid());
            ticketIntent.putExtra("TICKET_START_TIME", startDate);
            ticketIntent.putExtra("TICKET_END_TIME", endDate);
            // Rounding travels as its enum ordinal, so the receiving side depends on the order of
            // the DurationRounding constants.
            ticketIntent.putExtra("TICKET_TIME_ROUNDED", rounding.ordinal());
            if (getView() != null) {
                getView().startActivity2(ticketIntent);
            }
        }
    }

    @Override
    public void onFacilityClick(final String facilityUuid, final String bookingUuid) {
        if (getView() != null) {
            getView().startActivity2(BookingDetailActivity.newIntent(getContext2(), facilityUuid, bookingUuid, false));
        }
    }

    @Override
    public void onTicketPeriodSelected(Types.TicketPeriod ticketPeriod, final FacilityUiModel facility) {
        if (facility != null) {
            switch (ticketPeriod) {
                case ONE_HOUR -> {
                    AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Parktickets in der Naehe - " + facility.getName(), "Ticket für 1h");
                    if (getView() != null) {
                        getView().startActivity2(BookingActivity.ticketIntent(getContext2(), facility.getUuid(), ticketPeriod.name(), facility.getParkingFacilityType()));
                    }
                }
                case ONE_DAY -> {
                    AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Parktickets in der Naehe - " + facility.getName(), "Ticket für 24h");
                    if (getView() != null) {
                        getView().startActivity2(BookingActivity.ticketIntent(getContext2(), facility.getUuid(), ticketPeriod.name(), facility.getParkingFacilityType()));
                    }
                }
                case CUSTOM_PERIOD -> {
                    selectedFacility = facility;
                    AnalyticsTracker.INSTANCE.trackScreen("Startzeit festlegen", "Parktickets", facility.getName(), null);
                    AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Parktickets in der Naehe - " + facility.getName(), "Ticket für custom");
                    if (getView() != null) {
                        getView().showTimeRangeDialog(null, LocalDateTime.now(),
                                (facility.getSelectableIncrement()));
                    }
                }
                default -> throw new IllegalStateException("Wrong ticketPeriod: " + ticketPeriod.name());
            }
        } else {
            checkLocationAndPermission();
        }
    }

    @Override
    public void onExtendClick(final TileBookingUiModel booking) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Laufende Tickets - " + booking.getName(), "Ticket verlaengern");
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(this, action -> onExtendRetry(booking, action), "Get facility for booking extension on main screen");
        facilityRepository.getFacility(booking.getFacilityUuId(), new ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver<FacilityUiModel>(errorHandler) {
            @Override
            public void onSuccess(final FacilityUiModel facility) {
                final LocalDateTime extendTimeSuggestion = DateTimeUtils.roundUpToIncrement(booking.getEndDate(), facility.getSelectableIncrement());
                final Intent intent = BookingActivity.extensionIntent(getContext2(), booking.getFacilityUuId(), booking.getBookingUuid(),
                        Types.TicketPeriod.CUSTOM_PERIOD.toString(), extendTimeSuggestion, extendTimeSuggestion.plus(facility.getMinimumDuration(), ChronoUnit.MINUTES),
                        booking.getLicensePlate(), false, booking.getExtendable(), booking.getExtended(), booking.getParkingFacilityType(), booking.getRefundable(), booking.getRefunded());
                if (getView() != null) {
                    getView().startActivity2(intent);
                }
            }
        });
    }

    @Override
    public void onRefundClick(TileBookingUiModel booking) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Laufende Tickets - " + booking.getName(), "Ticket erstatten");
        getView().startActivity2(RefundActivity.Companion.newIntent(getContext2(), booking.getBookingUuid()));
    }

    @Override
    public void onProfileClicked() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "Meine P+Rail Standorte", "Standorte bearbeiten");
        if (getView() != null) {
            getView().startActivity2(FavouriteFacilitiesActivity.newIntent(getContext2()));
        }
    }

    @Override
    public void onMenuClicked() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Startseite", "", "Suche");
        if (getView() != null) {
            getView().startActivity2(SearchActivity.createLaunchIntent(getContext2(), "overview_list"));
        }
    }

    @Override
    public void onHeaderClicked() {
        checkLocationAndPermission();
    }

    @Override
    public void onTileClick(final String bookingId, final String facilityId, final String startDate, final String licensePlate) {
        if (getView() != null) {
            getView().startActivity2(BookingActivity.receiptIntent(getContext2(), bookingId, facilityId, startDate, ParkingType.PARKING_PAY.name(), licensePlate));
        }
    }

    @Override
    public void onConnected() {
        loadNearbyFacilities();
        loadCurrentBookings();
        loadFlashboxMessages();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectivityReceiver.addListener(this);
        observeAuthEvents();
        if (!permissionChecker.hasLocationPermission() && getView() != null) {
            getView().checkLocationPermission();
        }
        handleDynamicLink();
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onCreate.
        connectivityReceiver.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onLocationPermissionGranted() {
        AnalyticsTracker.INSTANCE.trackGesture("Changed", "Standortfreigabe", "", "Standortfreigabe erteilt");
        loadNearbyFacilities();
    }

    @Override
    public void onPause() {
        super.onPause();
        facilityRepository.deleteRealm();
    }

    @Override
    public void onResume() {
        super.onResume();
        facilityRepository.initRealm();
        AnalyticsTracker.INSTANCE.trackScreen("Startseite", "Startseite", null, null);
        if (permissionChecker.hasLocationPermission() && locationProvider.isLocationEnabled()) {
            loadNearbyFacilities();
        } else {
            if (getView() != null) {
                getView().hideLoadingAndEmpty();
            }
        }
        loadCurrentBookings();

        // Favourites are reloaded whether or not the token refresh succeeds
        disposables.add(swissPassRepository.getToken(getTag())
                .ignoreElement()
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        loadFavouriteFacilities();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.d(e);
                        loadFavouriteFacilities();
                    }
                }));
        loadFlashboxMessages();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!linkPending) {
            handleDynamicLink();
            if (!linkPending) {
                if (isUpdateRequired()) {
                    if (getView() != null) {
                        getView().openUpdateEnforcer();
                    }
                } else {
                    hideLoading();
                }
            }
        }
    }
}
