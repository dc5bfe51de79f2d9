/*
 * Drives the payment method screen. It loads the saved methods from a repository using a token
 * from the account repository, adds new ones through a payment session opened over the current
 * activity, deletes them by alias, and pushes each resulting list to the view. Every request shows
 * the progress spinner first and hides it in both its success and error callbacks, and generic
 * errors go to an error handler whose RETRY action reruns the same request. The launch mode read
 * in attach decides whether a chosen or newly added method is returned as an activity result, so
 * attach must run before isSelectableList or finishWithResult.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ch.datatrans.payment.BusinessException;
import ch.datatrans.payment.TechnicalException;
import ch.datatrans.payment.ClientSettings;
import ch.datatrans.payment.DefaultStringProvider;
import ch.datatrans.payment.PaymentData2;
import ch.datatrans.payment.PaymentDialog;
import ch.datatrans.payment.PaymentSession2;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.booking.PaymentErrorHandler;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.widget.selectable.Selectable;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;
import ch.sbb.prail2.client.android.util.PaymentUtils;

import java.util.List;
import java.util.Optional;

import kotlin.Pair;
import kotlin.Unit;

public class PaymentMethodsPresenterImpl
    extends BasePresenter<PaymentMethodsView>
    implements PaymentMethodsPresenter<PaymentMethodsView>, Selectable {

    private final ParkingRepository paymentRepository;
    private final SwissPassRepository swisspassClient;
    /**
     * Holds a stored selection. This class returns it from getSelectedPaymentMethod and clears it
     * in clearIfSelected when that method is deleted.
     */
    private final PaymentMethodStore selectedPaymentMethodStore;
    private final SelectedLicensePlateRepository licensePlateRepository;
    /**
     * Posts to the main thread; used to show the no-internet dialog from onLoginResult.
     */
    private final Handler mainHandler;
    /**
     * Set only in attach and null until then.
     */
    private String launchMode;
    private PaymentErrorHandler helper;

    public PaymentMethodsPresenterImpl(
        final Context context,
        final ParkingRepository paymentRepository,
        final SwissPassRepository swisspassClient,
        PaymentMethodStore selectedPaymentMethodStore,
        RemoteConfig remoteConfig,
        SelectedLicensePlateRepository licensePlateRepository) {
        super(context, remoteConfig, swisspassClient);
        this.paymentRepository = paymentRepository;
        this.swisspassClient = swisspassClient;
        this.selectedPaymentMethodStore = selectedPaymentMethodStore;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.licensePlateRepository = licensePlateRepository;
    }

    /**
     * The session shows the payment dialog over the given activity and offers the enabled payment
     * types, mapped the same way the fragment filters its list, with the currency fixed to "CHF".
     */
    private PaymentSession2 createTransaction(final Activity activity) {
        final PaymentDialog wrap = new PaymentDialog(new DefaultStringProvider(), activity);
        final List<PaymentData2> paymentData =
            PaymentUtils.mapToPaymentMethods(PaymentUtils.getEnabledPaymentMethods(activity));
        final ClientSettings transactionData =
            new ClientSettings(DatatransConfig.getMerchantId(), "CHF", paymentData);
        return new PaymentSession2(wrap, transactionData);
    }

    @Override
    public void attach(final PaymentMethodsView view, final Bundle state) {
        super.attach(view, state);
        // The fragment passes its arguments as the state, and these carry the LAUNCH_MODE extra
        // from createIntent.
        this.launchMode = this.getSavedState().getString("LAUNCH_MODE");
        // Built from the attached view so payment errors in addPaymentMethod can be shown on it;
        // it is rebuilt on every attach.
        this.helper = new PaymentErrorHandler(this.getView());

        if (this.isSelectableList()) {
            this.getView().showCloseIcon();
        }
    }

    @Override
    public void refresh() {
        this.loadPaymentMethods();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The repository is initialised here and released in onDestroy, so each load, add or
        // delete call belongs between these two callbacks.
        this.paymentRepository.initRealm();
    }

    @Override
    public void onDestroy() {
        this.paymentRepository.deleteRealm();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.INSTANCE.trackScreen("Hinterlegte Zahlungsmittel", "Zahlungsmittel", "Hinterlegte Zahlungsmittel", null);
        // Loads on every resume, so returning to the screen fetches the list again.
        this.executeWithErrorHandling(this::loadPaymentMethods);
    }

    private void clearIfSelected(final PaymentMethodJson paymentMethod) {
        PaymentMethodJson selectedPaymentMethod = this.selectedPaymentMethodStore.getPaymentMethod();
        if (selectedPaymentMethod == null) {
            return;
        }

        // Compares with equals, so the stored selection is cleared only when the deleted method
        // equals it; with no stored selection nothing happens.
        if (paymentMethod.equals(selectedPaymentMethod)) {
            this.selectedPaymentMethodStore.clear();
        }
    }

    private void retryDelete(final PaymentMethodJson paymentMethod, final ErrorAction action) {
        if (action == ErrorAction.RETRY) {
            this.deletePaymentMethod(paymentMethod);
        }
    }

    private void loadPaymentMethods() {
        this.getView().setProgressVisible(true);
        // The feedback data carry the visible print of the selected license plate, or "-" when
        // none is selected.
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(
            this,
            new FeedbackPrefilledData(
                FeedbackPrefilledData.FeedbackCategory.GENERAL,
                    Optional.ofNullable(this.licensePlateRepository.getSelectedLicensePlate())
                        .map(LicensePlateUsageJson::getVisiblePrint)
                        .orElse("-")
            ),
            this::retryLoad,
            "Get payment methods"
        );
        final ErrorHandlingSingleObserver<List<PaymentMethodJson>> observer = new ErrorHandlingSingleObserver<List<PaymentMethodJson>>(errorHandler) {
            @Override
            public void onSuccess(final List<PaymentMethodJson> paymentMethods) {
                // Progress is hidden in both callbacks, so the spinner stops whatever the outcome.
                PaymentMethodsPresenterImpl.this.getView().setProgressVisible(false);
                PaymentMethodsPresenterImpl.this.getView().showPaymentMethods(paymentMethods);
                // The empty view follows the list as received: for example, an empty list shows it
                // and three methods hide it.
                PaymentMethodsPresenterImpl.this.getView().setEmptyViewVisible(paymentMethods.isEmpty());
            }

            @Override
            public void onError(final Throwable throwable) {
                PaymentMethodsPresenterImpl.this.getView().setProgressVisible(false);
                super.onError(throwable);
            }
        };
        // The token is fetched with this class's simple name as its tag.
        this.paymentRepository.getPaymentMethods(
            this.swisspassClient.getToken(this.getTag()),
            observer
        );
    }

    private void retryLoad(final ErrorAction action) {
        if (action == ErrorAction.RETRY) {
            this.loadPaymentMethods();
        }
    }

    @Override
    public void addPaymentMethod() {
        AnalyticsTracker.INSTANCE.trackScreen("Hinterlegte Zahlungsmittel", "Zahlungsmittel", "Zahlungsmittel hinterlegen", null);
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Zahlungsmittel", "", "Zahlungsmittel hinzufugegen");
        this.getView().setProgressVisible(true);
        // The session is built before the request and is also handed to the payment error helper,
        // so a retry from that helper starts a fresh add with a new session.
        PaymentSession2 session = this.createTransaction(this.getView().getActivity());

        // This handler covers only errors other than the two payment exceptions below, and its
        // retry reruns the whole add.
        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(this, this::retryAdd, "Add payment method");
        this.executeWithErrorHandling(new Runnable() {
            @Override
            public void run() {
                paymentRepository.savePayment(
                    session,
                    new ErrorHandlingSingleObserver<Pair<
                        PaymentMethodJson,
                        List<PaymentMethodJson>
                    >
                    >(errorHandler) {
                        @Override
                        public void onSuccess(final Pair<PaymentMethodJson, List<PaymentMethodJson>> response) {
                            PaymentMethodsPresenterImpl.this.getView().setProgressVisible(false);
                            // The response pairs the newly added method with the updated list. The
                            // list refreshes the view and the new method becomes the result, which
                            // is returned only in selectable mode.
                            PaymentMethodsPresenterImpl.this.getView().showPaymentMethods(response.getSecond());
                            PaymentMethodsPresenterImpl.this.getView().setEmptyViewVisible(response.getSecond().isEmpty());
                            PaymentMethodsPresenterImpl.this.finishWithResult(response.getFirst());
                        }

                        @Override
                        public void onError(final Throwable throwable) {
                            PaymentMethodsPresenterImpl.this.getView().setProgressVisible(false);
                            // Business and technical payment exceptions go to the payment error
                            // helper with the session and its own retry; anything else falls back
                            // to the generic handler.
                            if (
                                !(throwable instanceof BusinessException)
                                    && !(throwable instanceof TechnicalException)
                            ) {
                                super.onError(throwable);
                                return;
                            }
                            PaymentMethodsPresenterImpl.this.helper.showPaymentMethodError(
                                    PaymentMethodsPresenterImpl.this.getContext2(),
                                    throwable, session,
                                    this::addPaymentMethodAgain,
                                    new FeedbackPrefilledData(
                                            FeedbackPrefilledData.FeedbackCategory.GENERAL,
                                            Optional.ofNullable(PaymentMethodsPresenterImpl.this.licensePlateRepository.getSelectedLicensePlate())
                                                    .map(LicensePlateUsageJson::getVisiblePrint)
                                                    .orElse("-")
                                    )
                                );
                        }

                        private Unit addPaymentMethodAgain() {
                            PaymentMethodsPresenterImpl.this.addPaymentMethod();
                            // The callback type expects Unit; null is returned after the add is
                            // started again.
                            return null;
                        }
                    }
                );
            }
        });
    }

    private void retryAdd(final ErrorAction action) {
        if (action == ErrorAction.RETRY) {
            this.addPaymentMethod();
        }
    }

    @Override
    public void finishWithResult(final PaymentMethodJson paymentMethod) {
        // Outside selectable mode nothing happens, so a tap on a row in the plain list leaves the
        // screen open.
        if (this.isSelectableList()) {
            final Intent result = new Intent();
            // The caller reads the chosen method from the PAYMENT_METHOD extra; the value may be
            // null when the close icon passes an empty selection.
            result.putExtra("PAYMENT_METHOD", paymentMethod);
            this.getView().finishWithResult(Activity.RESULT_OK, result);
        }
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onLoginResult(final LoginDialog.LoginResult result) {
        // A successful login needs no action here, a cancelled login ends the screen with
        // RESULT_CANCELED, and any other result shows the no-internet dialog.
        switch (result) {
            case LOGIN_SUCCESS:
                break;
            case DIALOG_CANCELED:
                this.getView().finishWithResult(Activity.RESULT_CANCELED, null);
                break;
            default:
                mainHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The view can be detached when this runs; the runnable then reposts
                            // itself and tries again on a later pass of the main loop.
                            if (PaymentMethodsPresenterImpl.this.getView() != null) {
                                PaymentMethodsPresenterImpl.this.getView().showNoInternetDialog();
                            } else {
                                // Try again once a view is attached
                                mainHandler.post(this);
                            }
                        }
                    }
                );
                break;
        }
    }

    @Override
    public boolean isSelectableList() {
        return this.launchMode.equals("selectable_list");
    }

    @Override
    public PaymentMethodJson getSelectedPaymentMethod() {
        return this.selectedPaymentMethodStore.getPaymentMethod();
    }

    @Override
    public void deletePaymentMethod(final PaymentMethodJson paymentMethod) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Zahlungsmittel", "", "Zahlungsmittel loeschen");
        this.getView().setProgressVisible(true);

        final ObserverErrorHandler errorHandler = new ObserverErrorHandler(
            this, action -> this.retryDelete(paymentMethod, action), "Delete payment method");
        final ErrorHandlingSingleObserver<List<PaymentMethodJson>> observer = new ErrorHandlingSingleObserver<List<PaymentMethodJson>>(errorHandler) {
            @Override
            public void onSuccess(final List<PaymentMethodJson> paymentMethods) {
                // The stored selection is cleared before the view updates, so a later close-icon
                // result cannot return the deleted method.
                PaymentMethodsPresenterImpl.this.clearIfSelected(paymentMethod);
                PaymentMethodsPresenterImpl.this.getView().setProgressVisible(false);
                PaymentMethodsPresenterImpl.this.getView().showPaymentMethods(paymentMethods);
                PaymentMethodsPresenterImpl.this.getView().setEmptyViewVisible(paymentMethods.isEmpty());
            }

            @Override
            public void onError(final Throwable throwable) {
                PaymentMethodsPresenterImpl.this.getView().setProgressVisible(false);
                super.onError(throwable);
            }
        };
        // The repository call takes only the alias; the full object is kept for clearIfSelected
        // and for the retry.
        this.paymentRepository.deletePayment(paymentMethod.getAlias(), observer);
    }
}
