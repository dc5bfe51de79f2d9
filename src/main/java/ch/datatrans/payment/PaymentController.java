/*
 * Drives one payment session from start to a final state of completed, cancelled or error. It
 * chooses a payment method, builds the matching presenter or handler, and runs that object's
 * runnable on a single-thread executor. Each presenter reports back through the many callback
 * interfaces, and most success callbacks end in startNext. Shared state (state, result,
 * transactionId, error) is written from those callbacks, and moves into a terminal state happen
 * under synchronized(this). Callers must call start exactly once while the state is NOT_STARTED.
 * After a terminal move, the loading indicator is hidden, the ResultCallback is notified and the
 * executor is shut down.
 */
package ch.datatrans.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

class PaymentController implements PaymentCallbacks, FlowCallbacks, ApiCallbacks,
        PaymentMethodCallbacks, ResultCallback2, PaymentResultListener,
        PaymentListener, PaymentEventListener2, ErrorListener, CardRegistrationCallbacks,
        PaymentListener2, TransactionResultListener {

    /**
     * Four single values and a 28-entry table, all filled once by the static initializer before
     * any instance exists; methods look up messages and map keys by index into strings.
     */
    private static String preferenceKey;
    private static String resourceKeyB;
    private static String resourceKeyA;
    private static String preferencesName;
    private static String[] strings;

    private boolean testMode;
    private PaymentDialog environment;
    private LoadingIndicator2 transactionData;
    /**
     * Outcome handed out by getResult; volatile because executor threads and callbacks write it
     * while other threads read it.
     */
    private volatile PaymentMethod result;
    /**
     * Completion task kept so that resume can submit it again while the state is IN_COMPLETION.
     */
    private Runnable pendingRunnable;
    /**
     * Set only by handleError at the moment the state turns to ERROR; getError returns it and
     * refuses in any other state.
     */
    private volatile Exception error;
    private boolean cancelledFlag;
    private ApiClient paymentService;
    private PaymentRequest2 session;
    private String sessionId;
    private MerchantRequest pendingTransaction;
    private PaymentConfig uiState;
    private Runnable currentRunnable;
    /**
     * Read without a lock in execute, resume and getResult, so it is volatile; moves into
     * CANCELED, ERROR and COMPLETED are made inside synchronized(this) so only one of them can
     * win.
     */
    private volatile CompletionPhase state;
    private ResultCallback sessionFactory;
    private volatile String transactionId;
    private UrlPrefixes merchantRequest;
    /**
     * Object whose cancel() is called by cancel() to stop the flow that is currently running; not
     * every start method sets it.
     */
    private Cancellable currentTask;
    /**
     * One worker thread, so queued steps run one at a time in submission order; shutdownNow on any
     * terminal move interrupts the running step and drops queued ones.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by startSelectedMethod when the chosen method is a PaymentMethod or TransactionRequest;
     * reportCompletion uses it to decide whether to report a saved method.
     */
    private boolean needsRedirect = false;
    /**
     * Non-null in the ClientSettings flow; several branches (startFlow, Twint, Google Pay,
     * reportCompletion) pick their path based on whether it is null.
     */
    private ClientSettings paymentMethodHolder;
    private List<PaymentData2> availableMethods;
    private PaymentData2 selectedMethod;
    private String merchantId;

    // Decodes the string table.
    static {
        // Holds 28 entries, indices 0 to 27; the four single fields are filled first and are not
        // stored in this table.
        String[] decoded = new String[28];
        String encoded = "";
        // The step starts at 27, so cases 27 to 30 fill preferencesName, resourceKeyA,
        // resourceKeyB and preferenceKey in that order, and step -1 then falls to default.
        int step = 27;
        int index = 0;
        outer:
        while (true) {
            // Each outer pass decodes one encoded string into a fresh char array, character by
            // character.
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int decodeNext;
            // A one-character input starts directly in decode mode; longer inputs first check the
            // position bound, then switch into decode mode.
            if (length == 1) {
                decodeNext = 1;
            } else {
                decodeNext = 0;
            }
            // Alternates between decoding the character at position and testing whether position
            // has reached length; each character is transformed exactly once.
            while (true) {
                if (decodeNext != 0) {
                    int counter = position;
                    while (true) {
                        char ch = chars[position];
                        int keyIndex = counter % 5;
                        // XORs the character with one of five key values picked by its index
                        // modulo 5, so characters 0 and 5 share a key.
                        chars[position] = (char) ((keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 121 : 85 : 21 : 84 : 57) ^ ch);
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = counter;
                    decodeNext = 0;
                    continue;
                }
                // Once every character is done, the interned result is routed by step to its
                // destination, and step and index then move on to the next string.
                if (length <= position) {
                    String value = new String(chars).intern();
                    // The chain runs 27, 28, 29, 30, then -1 (the default case writes index 0),
                    // then 0 through 26, which write indices 1 to 27. Case 26 publishes the table
                    // and leaves the outer loop.
                    switch (step) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            step = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            step = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            step = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            step = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            step = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            step = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            step = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            step = 8;
                            index = 9;
                            break;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            step = 9;
                            index = 10;
                            break;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            step = 10;
                            index = 11;
                            break;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            step = 11;
                            index = 12;
                            break;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            step = 12;
                            index = 13;
                            break;
                        case 12:
                            decoded[index] = value;
                            encoded = "";
                            step = 13;
                            index = 14;
                            break;
                        case 13:
                            decoded[index] = value;
                            encoded = "";
                            step = 14;
                            index = 15;
                            break;
                        case 14:
                            decoded[index] = value;
                            encoded = "";
                            step = 15;
                            index = 16;
                            break;
                        case 15:
                            decoded[index] = value;
                            encoded = "";
                            step = 16;
                            index = 17;
                            break;
                        case 16:
                            decoded[index] = value;
                            encoded = "";
                            step = 17;
                            index = 18;
                            break;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            encoded = "";
                            step = 18;
                            break;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            encoded = "";
                            step = 19;
                            break;
                        case 19:
                            decoded[index] = value;
                            encoded = "";
                            step = 20;
                            index = 21;
                            break;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            encoded = "";
                            step = 21;
                            break;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            encoded = "";
                            step = 22;
                            break;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            encoded = "";
                            step = 23;
                            break;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            encoded = "";
                            step = 24;
                            break;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            encoded = "";
                            step = 25;
                            break;
                        case 25:
                            decoded[index] = value;
                            encoded = "";
                            step = 26;
                            index = 27;
                            break;
                        case 26:
                            decoded[index] = value;
                            // The static field is assigned only after all 28 slots are filled, so
                            // no reader sees a partly filled table.
                            strings = decoded;
                            break outer;
                        case 27:
                            preferencesName = value;
                            encoded = "";
                            step = 28;
                            break;
                        case 28:
                            resourceKeyA = value;
                            encoded = "";
                            step = 29;
                            break;
                        case 29:
                            resourceKeyB = value;
                            encoded = "";
                            step = 30;
                            break;
                        case 30:
                            preferenceKey = value;
                            encoded = "";
                            step = -1;
                            break;
                        // Reached with step -1 after preferenceKey; it stores slot 0 and starts
                        // the 0..26 sequence at index 1.
                        default:
                            decoded[index] = value;
                            encoded = "";
                            step = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                decodeNext = 1;
            }
        }
    }

    /**
     * Used for the ClientSettings flow: it takes the session id from the settings, selects the
     * only method when the list has exactly one entry, and validates any wallet transaction
     * request up front.
     */
    PaymentController(PaymentDialog paymentDialog, ResultCallback callback,
                      ClientSettings clientSettings) {
        init(paymentDialog, callback, clientSettings.getSessionId());
        this.paymentMethodHolder = clientSettings;
        final TransactionRequest walletMethod = clientSettings.getTransactionRequest();
        if ((availableMethods = clientSettings.getMethods()).size() == 1) {
            selectedMethod = availableMethods.iterator().next();
        }
        if (walletMethod != null) {
            walletMethod.validate();
        }
        // This flow always marks the config as recurring, so complete() keeps result for getResult
        // instead of clearing it.
        getSessionOptions().setRecurring(true);
    }

    /**
     * Used for the merchant-id flow: there is no session id yet and the method list is empty until
     * onPaymentList or onPaymentStatus supplies one.
     */
    PaymentController(PaymentDialog paymentDialog, ResultCallback callback, String merchantId) {
        init(paymentDialog, callback, null);
        this.availableMethods = new ArrayList<>();
        this.merchantId = merchantId;
    }

    /**
     * Shared by both constructors. It resets the state to NOT_STARTED with a fresh PaymentConfig
     * and registers this controller with the dialog. The loading indicator is built last because
     * it needs the dialog's activity.
     */
    private void init(PaymentDialog paymentDialog, ResultCallback callback, String sessionId) {
        this.sessionFactory = callback;
        this.state = CompletionPhase.NOT_STARTED;
        this.uiState = new PaymentConfig();
        this.sessionId = sessionId;
        this.environment = paymentDialog;
        paymentDialog.createDialog(this);
        this.transactionData = new LoadingIndicator2(this.environment.getActivity(), this.getUserAgent());
    }

    /**
     * Builds a PaymentTransaction request task for a stored card. It records the runnable for
     * resume and the transaction for cancel, then queues the task.
     */
    private void startSavedCardPayment(final PaymentRequest2 s, final CardMethod m) {
        PaymentTransaction validator = new PaymentTransaction(this.paymentService, this,
                this.environment, this.merchantRequest, this.transactionData);
        Runnable runnable = validator.createRequestTask(s, m, this.uiState.getExtraParams());
        this.currentRunnable = runnable;
        this.currentTask = validator;
        this.execute(runnable);
    }

    /**
     * Only called when selectedMethod is a PaymentMethod. A card gets a saved-card request and
     * Google Pay gets its own flow; with flag zero each branch returns. Any other method becomes
     * the result directly and goes to the before-completion step.
     */
    private void processSavedMethod() {
        final int flag = PaymentMethodType.flag;
        PaymentData2 method = this.selectedMethod;
        if (method instanceof CardMethod) {
            this.result = (CardMethod) method;
            this.startSavedCardPayment(this.session, (CardMethod) this.result);
            if (flag == 0) {
                return;
            }
        }
        if (this.selectedMethod.getPaymentMethod() == PaymentMethodType.GOOGLE_PAY) {
            this.startGooglePay();
            if (flag == 0) {
                return;
            }
        }
        this.result = (PaymentMethod) this.selectedMethod;
        this.startNext();
    }

    /**
     * Same pattern as startSavedCardPayment, but uses createSendTask with a wallet
     * TransactionRequest.
     */
    private void startWalletMethodPayment(final PaymentRequest2 s, final TransactionRequest m) {
        PaymentTransaction validator = new PaymentTransaction(this.paymentService, this,
                this.environment, this.merchantRequest, this.transactionData);
        Runnable runnable = validator.createSendTask(s, m, this.uiState.getExtraParams());
        this.currentRunnable = runnable;
        this.currentTask = validator;
        this.execute(runnable);
    }

    /**
     * Encodes a request listing just this one method. An AuthRequest is attached only for PFCARD.
     * The encoded body is then run through an AlternativePaymentPresenter.
     */
    private void startSingleMethod(final PaymentData2 m) {
        List<PaymentData2> methods = Collections.singletonList(m);
        AuthRequest authRequest = null;
        if (m.getPaymentMethod() == PaymentMethodType.PFCARD) {
            authRequest = new AuthRequest(this.environment, this.testMode);
        }
        EncodedBody encodedBody = this.paymentService.encodeRequestWithAuth(this.session, this.uiState, methods,
                this.transactionId, authRequest);
        AlternativePaymentPresenter presenter =
                new AlternativePaymentPresenter(this.environment, this.merchantRequest,
                        this.transactionData, this);
        Runnable runnable = presenter.buildRunnable(m, encodedBody);
        this.currentRunnable = runnable;
        this.currentTask = presenter;
        this.execute(runnable);
    }

    /**
     * First move into a terminal state wins. A second call, or a call after cancel or error,
     * returns without repeating cleanup.
     */
    private void complete() {
        synchronized (this) {
            if (this.state == CompletionPhase.CANCELED
                    || this.state == CompletionPhase.ERROR
                    || this.state == CompletionPhase.COMPLETED) {
                return;
            }
            this.state = CompletionPhase.COMPLETED;
        }
        try {
            // For non-recurring sessions the method is cleared, so getResult returns null even
            // though the state is COMPLETED.
            if (!this.getSessionOptions().isRecurring()) {
                this.result = null;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        // Cleanup runs outside the lock: hide the loader, notify the ResultCallback, then
        // interrupt the executor.
        this.transactionData.hide();
        this.releaseResources();
        this.executor.shutdownNow();
    }

    static void accessStartSelectedMethod(PaymentController controller) {
        controller.startSelectedMethod();
    }

    /**
     * Reconnects the API client and submits the task that belongs to the current phase again:
     * currentRunnable while STARTED, pendingRunnable while IN_COMPLETION. With flag zero, any
     * other state throws with the state appended to the message.
     */
    private void resume() throws IllegalStateException {
        final int flag = PaymentMethodType.flag;
        this.paymentService.connect();
        if (this.state == CompletionPhase.STARTED) {
            this.executor.execute(this.currentRunnable);
            if (flag == 0) {
                return;
            }
        }
        if (this.state == CompletionPhase.IN_COMPLETION) {
            this.executor.execute(this.pendingRunnable);
            if (flag == 0) {
                return;
            }
        }
        throw new IllegalStateException(strings[2] + this.state);
    }

    static void accessHandleError(PaymentController controller, Exception e) throws IllegalArgumentException {
        controller.handleError(e);
    }

    /**
     * Takes the signature as the transaction id and maps the amount code to a method type. Only
     * for a known type does it fill in a missing selection and result and copy the recurring flag.
     * startNext runs in every case.
     */
    private void handlePaymentInfo(final PaymentInfo info) {
        this.transactionId = info.getSignature();
        PaymentMethodType type = PaymentMethodType.fromCode(info.getAmount());
        if (type != null) {
            if (this.selectedMethod == null) {
                this.selectedMethod = new PaymentData2(type);
            }
            if (this.result == null && info.getReference() != null) {
                this.result = PaymentMethodFactory.create(info);
            }
            if (info.getSuccess() != null) {
                this.uiState.setRecurring(info.getSuccess());
            }
        }
        this.startNext();
    }

    /**
     * Prints the trace and passes the failure on as an SSLException that carries the original
     * cause, so handleError accepts it and moves the state to ERROR.
     */
    private void handleSslSetupError(Exception e) {
        e.printStackTrace();
        this.handleError(new SSLException(e.getMessage(), e));
    }

    /**
     * ParallelItemRunner processes every available method, and the RunnableCompletionListener then
     * runs r once they are done.
     */
    private void prepareMethods(Runnable r) {
        new ParallelItemRunner(this.environment, this.getSessionOptions(), this.testMode)
                .execute(this.availableMethods, new RunnableCompletionListener(this, r));
    }

    /**
     * A single returned method is auto-selected only if nothing was chosen before. URL prefixes
     * are replaced only when the server sends them; otherwise the ones from createPaymentService
     * stay.
     */
    private void onMethodsLoaded(List<PaymentData2> m, UrlPrefixes n) {
        if (this.selectedMethod == null && m.size() == 1) {
            this.selectedMethod = m.get(0);
        }

        this.availableMethods = m;
        this.paymentService.setMerchantId(this.sessionId);
        if (n != null) {
            this.paymentService.setUrlPrefixes(n);
            this.merchantRequest = n;
        }

        // Runs the method preparation again with the new list, and CallbackRunnable continues from
        // there.
        this.prepareMethods(new CallbackRunnable(this));
    }

    /**
     * Translates the type through PaymentMethodOrdinals and starts one of five dedicated flows.
     * With flag zero it returns true after that flow; other flag values fall through into later
     * cases. Default returns false so callers fall back to startSingleMethod.
     */
    private boolean handleMethod(PaymentMethodType type) {
        final int flag = PaymentMethodType.flag;
        switch (PaymentMethodOrdinals.ordinals[type.ordinal()]) {
            case 1:
                this.startGooglePay();
                if (flag == 0) {
                    return true;
                }
            case 2:
                this.startCardPayment();
                if (flag == 0) {
                    return true;
                }
            case 3:
                this.startAuthorizedPayment();
                if (flag == 0) {
                    return true;
                }
            case 4:
                this.startPaymentProcessing();
                if (flag == 0) {
                    return true;
                }
            case 5:
                this.startTwintFlow();
                return flag == 0;
            default:
                return false;
        }
    }

    /**
     * Returns true only if trust setup succeeded. On any of the three checked exceptions,
     * handleSslSetupError has already moved the controller to ERROR before false is returned.
     */
    private boolean configureSsl(final ApiClient client) {
        boolean configured = false;
        try {
            client.configureTrust(this.uiState.isCancelable());
            configured = true;
        } catch (NoSuchAlgorithmException e) {
            this.handleSslSetupError(e);
        } catch (KeyStoreException e2) {
            this.handleSslSetupError(e2);
        } catch (KeyManagementException e3) {
            this.handleSslSetupError(e3);
        }
        return configured;
    }

    /**
     * True only for the merchant-id flow; the ClientSettings flow never sets merchantId.
     */
    static boolean shouldRunBeforeCompletion(PaymentController controller) {
        return controller.merchantId != null;
    }

    static boolean accessNeedsRedirect(PaymentController controller) {
        return controller.needsRedirect;
    }

    static void accessResume(PaymentController controller) throws IllegalStateException {
        controller.resume();
    }

    /**
     * Drops work once the controller is terminal, which keeps tasks off an executor that has been
     * shut down. With flag zero only the refused case reaches the warning log.
     */
    private void execute(Runnable runnable) {
        if (this.state != CompletionPhase.CANCELED
                && this.state != CompletionPhase.ERROR
                && this.state != CompletionPhase.COMPLETED) {
            this.executor.execute(runnable);
            if (PaymentMethodType.flag == 0) {
                return;
            }
        }
        Logger2.logWarning(resourceKeyA);
    }

    static void accessReportCompletion(PaymentController controller) {
        controller.reportCompletion();
    }

    /**
     * Accepts only BusinessException, RuntimeException or SSLException; any other type is rejected
     * with IllegalArgumentException before any state changes.
     */
    private void handleError(Exception ex) throws IllegalArgumentException {
        if (!(ex instanceof BusinessException)
                && !(ex instanceof RuntimeException) && !(ex instanceof SSLException)) {
            throw new IllegalArgumentException(strings[25]);
        }

        if (ex instanceof BusinessException) {
            // Fills in a missing error type, preferring the selected method over the result. It
            // fills in a missing transaction id from the raw message. Code 1020 is turned into an
            // SSLException with the same message.
            PaymentMethodType error = ((BusinessException) ex).getError();
            if (error == null) {
                PaymentData2 method = this.selectedMethod;
                PaymentMethodType paymentMethod = method != null ? method.getPaymentMethod()
                        : this.result != null ? this.result.getPaymentMethod() : null;
                ((BusinessException) ex).setError(paymentMethod);
            }

            if (this.transactionId == null) {
                this.transactionId = ((BusinessException) ex).getRawMessage();
            }

            if (((BusinessException) ex).getCode() == 1020) {
                ex = new SSLException(ex.getMessage());
            }
        }

        boolean shouldRun = false;
        // Only the first failure in a live state is stored. For example, an IllegalStateException
        // becomes a TechnicalException wrapping it, and the state becomes ERROR. A failure that
        // arrives after a terminal state is only logged.
        synchronized (this) {
            logging:
            {
                if (this.state != CompletionPhase.ERROR
                        && this.state != CompletionPhase.CANCELED
                        && this.state != CompletionPhase.COMPLETED) {
                    Exception stored = ex;
                    if (ex instanceof RuntimeException && !(ex instanceof TechnicalException)) {
                        stored = new TechnicalException(strings[27], ex);
                    }
                    this.error = stored;
                    this.state = CompletionPhase.ERROR;
                    shouldRun = true;
                    if (PaymentMethodType.flag == 0) {
                        break logging;
                    }
                }
                Logger2.logWarningWithThrowable(strings[26] + this.state + strings[23], ex);
            }
        }

        // Cleanup runs outside the lock and only for the call that actually moved the state to
        // ERROR.
        if (shouldRun) {
            this.transactionData.hide();
            this.releaseResources();
            this.executor.shutdownNow();
        }
    }

    static boolean accessCancelledFlag(PaymentController controller) {
        return controller.cancelledFlag;
    }

    static void accessReleaseResources(PaymentController controller) {
        controller.releaseResources();
    }

    /**
     * Builds URL prefixes from the amount and test mode, plus an ApiClient with device info and
     * both ids. Any URL override saved in preferences is applied. If SSL setup fails, the client
     * is still returned, but the state is already ERROR, so execute refuses later tasks.
     */
    private ApiClient createPaymentService() {
        this.merchantRequest = new UrlPrefixes(this.uiState.getAmount(), this.testMode);
        final ApiClient client = new ApiClient(this.buildDeviceInfo(), this.sessionId, this.merchantId,
                this.testMode, this.merchantRequest);
        client.setUrlOverride(this.getSavedTransactionId());
        if (!this.configureSsl(client)) {
            try {
                Logger2.logError(strings[16]);
            } catch (IllegalArgumentException ex) {
                throw ex;
            }
        }
        return client;
    }

    static void accessStartCompletion(PaymentController controller) {
        controller.startCompletion();
    }

    /**
     * Keeps the first known transaction id. A WrappedTechnicalException during a live state shows
     * a retry dialog with a cancel button instead of failing the session. In a terminal state it
     * is only logged. Every other exception goes to handleError.
     */
    private void handleFailure(Exception ex, String txHash) throws IllegalArgumentException {
        final int flag = PaymentMethodType.flag;

        if (this.transactionId == null) {
            this.transactionId = txHash;
        }

        if (ex instanceof WrappedTechnicalException) {
            if (this.state != CompletionPhase.ERROR
                    && this.state != CompletionPhase.CANCELED
                    && this.state != CompletionPhase.COMPLETED) {
                this.showErrorDialog(true);
                if (flag == 0) {
                    return;
                }
            }
            Logger2.logWarningWithThrowable(strings[24] + this.state + strings[23], ex);
            if (flag == 0) {
                return;
            }
        }

        this.handleError(ex);
    }

    /**
     * The dialog is posted to the main looper because callers run on executor threads, and Android
     * views must be built on the main thread.
     */
    private void showErrorDialog(final boolean showCancel) {
        ShowDialogAction handler = new ShowDialogAction(this, showCancel);
        new Handler(Looper.getMainLooper()).post(handler);
    }

    static ClientSettings accessClientSettings(PaymentController controller) {
        return controller.paymentMethodHolder;
    }

    /**
     * Merchant-id flow: PaymentSession fetches the session and method list, and reports back
     * through onPaymentList or onPaymentStatus.
     */
    private void createPaymentSession() {
        this.execute(this.currentRunnable = new PaymentSession(this.paymentService, this.transactionData, this)
                .createCallback(this.merchantId, this.uiState));
    }

    static PaymentConfig accessPaymentConfig(PaymentController controller) {
        return controller.uiState;
    }

    private String getUserAgent() {
        return this.environment.getConfig().getErrorLabel(this.environment.getContext());
    }

    /**
     * With ClientSettings present, the card-request task is used when flag is zero; any other flag
     * value replaces it with startRequest. Without ClientSettings, startRequest is used on the
     * current session. The task is kept in currentRunnable so resume can run it again.
     */
    private void startGooglePay() {
        GooglePayController controller = GooglePayController.create(
                this.executor,
                this.environment.getActivity(),
                this.paymentService,
                this.transactionData,
                this.getSessionOptions().getLanguage(),
                this.testMode,
                this
        );

        if (this.paymentMethodHolder != null) {
            this.currentRunnable = controller.buildCardRequest();
            if (PaymentMethodType.flag != 0) {
                this.currentRunnable = controller.startRequest(this.session);
            }
        } else {
            this.currentRunnable = controller.startRequest(this.session);
        }

        this.execute(this.currentRunnable);
    }

    /**
     * Builds a map of table keys to device values; the OS version, manufacturer and model come
     * from Build, and the SDK level and target SDK are written as decimal text.
     */
    private Map<String, String> buildDeviceInfo() {
        final Map<String, String> map = new HashMap<>();
        map.put(strings[14], strings[10]);
        map.put(strings[9], strings[13]);
        map.put(strings[7], Build.MANUFACTURER);
        map.put(strings[12], Build.MODEL);
        map.put(strings[11], Build.VERSION.RELEASE);
        map.put(strings[8], Integer.toString(Build.VERSION.SDK_INT));
        map.put(strings[15], this.getTargetSdkVersion());
        return map;
    }

    private void startCardPayment() {
        final PaymentController2 paymentController2 = new PaymentController2(this.environment, this.paymentService, this.transactionData, this);
        final Runnable runnable = this.currentRunnable = paymentController2.createRunnable(this.session, this.uiState, this.merchantRequest);
        this.currentTask = paymentController2;
        this.execute(runnable);
    }

    static CompletionPhase accessState(PaymentController controller) {
        return controller.state;
    }

    /**
     * Like startSingleMethod, but always attaches an AuthRequest and hands the encoded body to a
     * PaymentFlowController.
     */
    private void startAuthorizedPayment() {
        List<PaymentData2> methods = Collections.singletonList(this.selectedMethod);
        AuthRequest authRequest = new AuthRequest(this.environment, this.testMode);
        EncodedBody encodedBody = this.paymentService.encodeRequestWithAuth(this.session, this.uiState, methods,
                this.transactionId, authRequest);
        PaymentFlowController presenter = new PaymentFlowController(this.environment,
                this.merchantRequest, this.transactionData, this);
        Runnable runnable = this.currentRunnable = presenter.createRunnable(encodedBody);
        this.currentTask = presenter;
        this.execute(runnable);
    }

    /**
     * Every success path goes through BeforeCompletionRunnable on the executor, so the
     * before-completion step runs in order after any queued work.
     */
    private void startNext() {
        this.execute(new BeforeCompletionRunnable(this));
    }

    /**
     * Returns an empty string when the package lookup fails, so the device map and log text still
     * get a value.
     */
    private String getTargetSdkVersion() {
        String targetSdkVersion = "";
        try {
            Context context = environment.getContext();
            targetSdkVersion = Integer.toString(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0).targetSdkVersion);
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return targetSdkVersion;
    }

    /**
     * Stores the completion task before queuing it, so resume can submit it again while
     * IN_COMPLETION.
     */
    private void startCompletion() {
        this.execute(this.pendingRunnable = new CompletionRunnable(this));
    }

    /**
     * Unlike the other start methods, this one does not set currentTask, so cancel() has no task
     * of its own to stop for this flow.
     */
    private void startPaymentProcessing() {
        final ExecutorService executorService = this.executor;
        final Context context = this.environment.getContext();
        final ApiClient apiClient = this.paymentService;
        final LoadingIndicator2 loadingIndicator = this.transactionData;
        final boolean testMode = this.testMode;
        final TransactionStarter transactionStarter = new TransactionStarter(executorService, context, apiClient, loadingIndicator, null, testMode, this);
        this.execute(this.currentRunnable = transactionStarter.createRunnable(this.session));
    }

    /**
     * Only reached with ClientSettings present. The order is: Twint first, before any session
     * exists; then create the session; then a wallet transaction request; then the selected
     * method; and last the default list of all methods.
     */
    private void startFlow() {
        final int flag = PaymentMethodType.flag;
        PaymentData2 selectedMethod = this.selectedMethod;
        if (selectedMethod != null && selectedMethod.getPaymentMethod() == PaymentMethodType.TWINT) {
            this.startTwintFlow();
            if (flag == 0) {
                return;
            }
        }
        this.session = this.createSession();
        if (this.paymentMethodHolder.getTransactionRequest() != null) {
            this.startWalletMethodPayment(this.session, this.paymentMethodHolder.getTransactionRequest());
            if (flag == 0) {
                return;
            }
        }
        final PaymentData2 selectedMethod2 = this.selectedMethod;
        if (selectedMethod2 != null) {
            if (this.handleMethod(selectedMethod2.getPaymentMethod())) {
                return;
            }
            this.startSingleMethod(this.selectedMethod);
            if (flag == 0) {
                return;
            }
        }
        this.startDefaultFlow();
    }

    /**
     * Joins table text with the OS release and the target SDK; the result is used only in the
     * start log line.
     */
    private String buildUserAgentInfo() {
        return strings[4] + Build.VERSION.RELEASE + strings[3] + this.getTargetSdkVersion();
    }

    static Dialog accessBuildErrorDialog(PaymentController controller, boolean showCancel) {
        return controller.buildErrorDialog(showCancel);
    }

    /**
     * Mirrors startGooglePay. With ClientSettings it builds the task from the session id, and flag
     * decides whether startRequest replaces it. Without ClientSettings it starts from the current
     * session.
     */
    private void startTwintFlow() {
        final TwintPaymentHandler handler = new TwintPaymentHandler(this.environment.getActivity(), this.executor, this.paymentService, this.transactionData, this.getSessionOptions(), this);
        if (this.paymentMethodHolder != null) {
            this.currentRunnable = handler.createErrorTask(this.sessionId);
            if (PaymentMethodType.flag != 0) {
                this.currentRunnable = handler.createStartTask(this.session);
            }
        } else {
            this.currentRunnable = handler.createStartTask(this.session);
        }
        this.execute(this.currentRunnable);
    }

    /**
     * The positive and negative buttons get the listeners shown here; the negative button is added
     * only when showCancel is true. Touches outside the dialog are ignored, and DialogKeyListener
     * decides how key presses are handled.
     */
    private Dialog buildErrorDialog(boolean showCancel) {
        final StringProvider config = this.environment.getConfig();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.environment.getActivity());
        final Context context = this.environment.getContext();
        try {
            builder.setTitle(config.getTitleLabel(context));
            builder.setMessage(config.getOkLabel(context));
            builder.setPositiveButton(config.getRetryLabel(context), new DialogCancelListener(this));
            if (showCancel) {
                builder.setNegativeButton(config.getCancelLabel(context), new DialogRetryListener(this));
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        final Dialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogKeyListener(this, showCancel, dialog));
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    static void accessComplete(PaymentController controller) {
        controller.complete();
    }

    /**
     * Uses the reference from extra params when that key is present. Otherwise it uses a random
     * value in [0, Integer.MAX_VALUE); for example, nextInt returning 42 gives "42". Needs
     * paymentMethodHolder to be non-null for the merchant key.
     */
    private PaymentRequest2 createSession() {
        Map<String, String> extraParams = this.uiState.getExtraParams();
        String merchantReference;
        reference:
        {
            if (extraParams.containsKey(strings[6])) {
                merchantReference = extraParams.get(strings[6]);
                if (PaymentMethodType.flag == 0) {
                    break reference;
                }
            }
            merchantReference = Integer.toString(new Random().nextInt(Integer.MAX_VALUE));
        }
        return new PaymentRequest2(this.sessionId, merchantReference, this.paymentMethodHolder.getMerchantKey(), 0, null);
    }

    private String getMethodName() {
        return strings[13];
    }

    static PaymentData2 accessSelectedMethod(PaymentController controller) {
        return controller.selectedMethod;
    }

    /**
     * Records whether a saved-method report is needed later. A pending merchant request skips
     * straight to the before-completion step; ClientSettings goes to startFlow; anything else
     * starts from the selected method alone.
     */
    private void startSelectedMethod() {
        final int flag = PaymentMethodType.flag;
        final PaymentData2 selectedMethod = this.selectedMethod;
        this.needsRedirect = selectedMethod instanceof PaymentMethod || selectedMethod instanceof TransactionRequest;
        if (this.pendingTransaction != null) {
            this.startNext();
            if (flag == 0) {
                return;
            }
        }
        if (this.paymentMethodHolder != null) {
            this.startFlow();
            if (flag == 0) {
                return;
            }
        }
        this.startWithSelectedMethod();
    }

    static PaymentData2 accessSetSelectedMethod(PaymentController controller, PaymentData2 method) {
        controller.selectedMethod = method;
        return method;
    }

    /**
     * Tries each way in turn: wallet transaction request, saved PaymentMethod, dedicated flow by
     * type, single-method request. With nothing selected it falls back to the full method list.
     */
    private void startWithSelectedMethod() {
        final int flag = PaymentMethodType.flag;
        PaymentData2 method = this.selectedMethod;
        if (method != null) {
            if (method instanceof TransactionRequest) {
                this.startWalletMethodPayment(this.session, (TransactionRequest) method);
                if (flag == 0) {
                    return;
                }
            }
            if (this.selectedMethod instanceof PaymentMethod) {
                this.processSavedMethod();
                if (flag == 0) {
                    return;
                }
            }
            if (this.handleMethod(this.selectedMethod.getPaymentMethod())) {
                return;
            }
            this.startSingleMethod(this.selectedMethod);
            if (flag == 0) {
                return;
            }
        }
        this.startDefaultFlow();
    }

    /**
     * Returns the first method whose type matches, or null. With flag nonzero the loop stops after
     * the first element.
     */
    private PaymentData2 findMethod(Collection<PaymentData2> methods, PaymentMethodType subject) {
        int flag = PaymentMethodType.flag;
        for (PaymentData2 method : methods) {
            if (method.getPaymentMethod() == subject) {
                return method;
            }
            if (flag != 0) {
                break;
            }
        }
        return null;
    }

    /**
     * Sends every available method in one encoded request. An AuthRequest is attached only if a
     * PFCARD method is in the list.
     */
    private void startDefaultFlow() {
        AuthRequest authRequest = null;
        if (this.findMethod(this.availableMethods, PaymentMethodType.PFCARD) != null) {
            authRequest = new AuthRequest(this.environment, this.testMode);
        }

        EncodedBody encodedBody = this.paymentService.encodeRequestWithAuth(this.session, this.uiState,
                this.availableMethods, this.transactionId, authRequest);

        PaymentFlowController flowController = new PaymentFlowController(this.environment,
                this.merchantRequest, this.transactionData, this);

        Runnable runnable = flowController.createRunnable(encodedBody);
        this.currentRunnable = runnable;
        this.currentTask = flowController;
        this.execute(runnable);
    }

    /**
     * Writes the state directly without the lock or terminal checks, so it can change even a
     * finished controller.
     */
    static CompletionPhase accessSetState(PaymentController controller, CompletionPhase state) {
        controller.state = state;
        return state;
    }

    /**
     * Notifies the ResultCallback with this controller; it is called on start and on every
     * terminal move.
     */
    private void releaseResources() {
        this.sessionFactory.onResult(this);
    }

    static List accessAvailableMethods(PaymentController controller) {
        return controller.availableMethods;
    }

    /**
     * Reports at most one kind of completion. A pending merchant request comes first. Next is a
     * saved method, when a redirect was needed and the result is not Google Pay, with an order-id
     * alias only for a TransactionRequest. Otherwise only the merchant-id flow reports a plain
     * transaction.
     */
    private void reportCompletion() {
        final int flag = PaymentMethodType.flag;
        CompletionReporter reporter = new CompletionReporter(this.paymentService, this.transactionData, this.uiState, this);
        MerchantRequest pending = this.pendingTransaction;
        if (pending != null) {
            reporter.reportMerchantRequest(pending);
            if (flag == 0) {
                return;
            }
        }
        if (this.needsRedirect && this.result != null
                && this.result.getPaymentMethod() != PaymentMethodType.GOOGLE_PAY) {
            PaymentData2 method = this.selectedMethod;
            String alias = method instanceof TransactionRequest ? ((TransactionRequest) method).getOrderId() : null;
            reporter.reportSavedMethod(this.environment.getContext(), this.result, this.transactionId, this.session, alias);
            if (flag == 0) {
                return;
            }
        }
        if (this.paymentMethodHolder == null) {
            reporter.reportTransaction(this.transactionId, this.session);
        }
    }

    /**
     * Reads the private preferences (mode 0); it returns null when no override was saved.
     */
    private String getSavedTransactionId() {
        return this.environment.getActivity().getSharedPreferences(preferencesName, 0).getString(preferenceKey, null);
    }

    PaymentMethodType getSelectedPaymentMethodType() {
        PaymentData2 method = this.selectedMethod;
        if (method != null) {
            return method.getPaymentMethod();
        }
        return null;
    }

    /**
     * Calling before start throws. Calling after any terminal state does nothing. Otherwise it
     * marks CANCELED, stops the running task, and does the same cleanup as complete.
     */
    void cancel() throws IllegalStateException {
        synchronized (this) {
            if (this.state == CompletionPhase.NOT_STARTED) {
                throw new IllegalStateException(strings[18]);
            }

            if (this.state == CompletionPhase.CANCELED
                    || this.state == CompletionPhase.ERROR
                    || this.state == CompletionPhase.COMPLETED) {
                return;
            }

            this.state = CompletionPhase.CANCELED;
        }

        Cancellable task = this.currentTask;
        if (task != null) {
            task.cancel();
        }

        this.transactionData.hide();
        this.releaseResources();
        this.executor.shutdownNow();
    }

    void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Allowed only during BEFORE_COMPLETION; it then queues the completion step, which moves the
     * session on towards COMPLETED.
     */
    void validateState() throws IllegalStateException {
        try {
            if (this.state != CompletionPhase.BEFORE_COMPLETION) {
                throw new IllegalStateException(strings[0]);
            }
        } catch (IllegalStateException ex) {
            throw ex;
        }
        this.startCompletion();
    }

    /**
     * Notifies the ResultCallback right after moving to STARTED. It then builds the API client and
     * validates options against the methods. The merchant-id flow loads a session, a pending
     * merchant request starts at once, and anything else prepares the method list first.
     */
    void start() throws IllegalStateException {
        final int flag = PaymentMethodType.flag;
        synchronized (this) {
            if (this.state != CompletionPhase.NOT_STARTED) {
                throw new IllegalStateException(strings[19]);
            }
            Logger2.logInfo(strings[21] + this.getMethodName() + strings[20] + this.buildUserAgentInfo() + "");
            this.state = CompletionPhase.STARTED;
            this.releaseResources();
        }
        this.paymentService = this.createPaymentService();
        PaymentOptionsValidator validator = new PaymentOptionsValidator(this.getSessionOptions(), this.availableMethods);
        validator.validate();
        if (this.merchantId != null) {
            this.createPaymentSession();
            if (flag == 0) {
                return;
            }
        }
        if (this.pendingTransaction != null) {
            this.startSelectedMethod();
            if (flag == 0) {
                return;
            }
        }
        this.prepareMethods(new CallbackRunnable(this));
    }

    @Override
    public void onCompleted(String transactionId) {
        this.transactionId = transactionId;
        this.complete();
    }

    /**
     * Only valid once COMPLETED; the value may still be null when the session is not recurring.
     */
    PaymentMethod getResult() throws IllegalStateException {
        if (this.state != CompletionPhase.COMPLETED) {
            throw new IllegalStateException(strings[1]);
        }
        return this.result;
    }

    /**
     * A WrappedTechnicalException here opens the retry dialog without a cancel button; other
     * errors go to handleError.
     */
    @Override
    public void onTransactionError(Exception e, String transactionId) {
        this.transactionId = transactionId;
        if (e instanceof WrappedTechnicalException) {
            this.showErrorDialog(false);
            if (PaymentMethodType.flag == 0) {
                return;
            }
        }
        this.handleError(e);
    }

    @Override
    public void onPaymentSuccessWithMethod(String transactionId, PaymentMethod method) {
        this.transactionId = transactionId;
        this.result = method;
        this.startNext();
    }

    /**
     * Adopts the server's merchant id as sessionId before loading methods, because onMethodsLoaded
     * passes sessionId to the API client.
     */
    @Override
    public void onPaymentList(PaymentRequest2 session, List<PaymentData2> methods, UrlPrefixes urlPrefixes) {
        this.sessionId = session.getMerchantId();
        this.session = session;
        this.onMethodsLoaded(methods, urlPrefixes);
    }

    /**
     * In the merchant-id flow with a known transaction id, it asks the service to fetch the page
     * first. A wrapped technical error then shows the retry dialog, a non-null error fails the
     * session, and a null error is treated as a cancel.
     */
    @Override
    public void onError2(Exception e, String transactionId) {
        final int flag = PaymentMethodType.flag;
        this.transactionId = transactionId;
        if (this.paymentMethodHolder == null && transactionId != null) {
            this.paymentService.fetchPage(this.session, this.transactionId, this.uiState.getExtraParams());
        }
        if (e instanceof WrappedTechnicalException) {
            this.showErrorDialog(true);
            if (flag == 0) {
                return;
            }
        }
        if (e != null) {
            this.handleError(e);
            if (flag == 0) {
                return;
            }
        }
        this.cancel();
    }

    /**
     * Only valid in ERROR; otherwise it throws, even if error was never set.
     */
    Exception getError() throws IllegalStateException {
        if (this.state != CompletionPhase.ERROR) {
            throw new IllegalStateException(strings[17]);
        }
        return this.error;
    }

    @Override
    public void onPaymentCancelled(String transactionId) {
        this.transactionId = transactionId;
        this.cancel();
    }

    @Override
    public void onError3(Exception e, String transactionId) {
        this.handleFailure(e, transactionId);
    }

    @Override
    public void onResult(String transactionId) {
        this.transactionId = transactionId;
        this.startNext();
    }

    PaymentConfig getSessionOptions() {
        return this.uiState;
    }

    @Override
    public void onResult(String transactionId, PaymentMethod method) {
        this.transactionId = transactionId;
        this.result = method;
        this.startNext();
    }

    /**
     * Records the chosen type and starts its dedicated flow; a type with no dedicated flow is
     * rejected with IllegalArgumentException.
     */
    @Override
    public void onEvent(PaymentMethodType type) {
        this.selectedMethod = new PaymentData2(type);
        if (!this.handleMethod(type)) {
            throw new IllegalArgumentException(strings[5] + type);
        }
    }

    @Override
    public void onSuccess(PaymentInfo info) {
        this.handlePaymentInfo(info);
    }

    /**
     * Switches to the ClientSettings flow. A wallet transaction request that is already selected
     * is copied into the new settings before their method list is loaded.
     */
    @Override
    public void onPaymentStatus(ClientSettings settings, UrlPrefixes urlPrefixes) {
        this.sessionId = settings.getSessionId();
        this.paymentMethodHolder = settings;
        PaymentData2 method = this.selectedMethod;
        if (method instanceof TransactionRequest) {
            settings.setSelectedWalletMethod((TransactionRequest) method);
        }
        this.onMethodsLoaded(this.paymentMethodHolder.getMethods(), urlPrefixes);
    }

    String getTransactionId() {
        return this.transactionId;
    }

    @Override
    public void onTransactionSuccess(String transactionId, CardMethod method) {
        this.transactionId = transactionId;
        this.result = method;
        this.startNext();
    }

    /**
     * Same routing as onTransactionError, except the retry dialog here includes a cancel button.
     */
    @Override
    public void onError(Exception e, String transactionId) {
        this.transactionId = transactionId;
        if (e instanceof WrappedTechnicalException) {
            this.showErrorDialog(true);
            if (PaymentMethodType.flag == 0) {
                return;
            }
        }
        this.handleError(e);
    }

    CompletionPhase getState() {
        return this.state;
    }

    @Override
    public void onStart() {
        this.cancel();
    }

    /**
     * Builds a result from the selected method and alias only when neither a result nor a pending
     * merchant request exists; that case needs selectedMethod to be non-null.
     */
    @Override
    public void onCompletedWithAlias(String transactionId, String alias) {
        this.transactionId = transactionId;
        if (this.result == null && this.pendingTransaction == null) {
            this.result = new PaymentMethod(this.selectedMethod.getPaymentMethod(), alias);
        }
        this.complete();
    }

    /**
     * Forces PFCARD as the selected method, then opens card registration with the received data
     * using the current URL prefixes.
     */
    @Override
    public void onMessage(String data) {
        this.selectedMethod = new PaymentData2(PaymentMethodType.PFCARD);
        SessionUtils.createCallback(this.environment.getActivity(), new CardRegistrationCallback(this), this.merchantRequest).open(data);
    }
}
