/*
 * One controller at a time is registered in a static field while Google Pay runs, and the static
 * callbacks reach the instance only through it. The runnable from startRequest stores the session,
 * registers this controller and launches GooglePayActivity with the session, the options and the
 * test flag. A success hands the token to GooglePayRequestRunnable on the executor and keeps the
 * registration; an error or a cancel clears it first and then tells the listener. The static
 * accessors let the helper classes read and set this controller's private state.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * Runs a Google Pay payment: GooglePayActivity asks Google Pay for a token, which comes back here
 * through the static callbacks and is exchanged at the payment server.
 */
class GooglePayController {
    /**
     * Null when no flow is registered; onError and onCancel clear it before notifying, so a second
     * report after them finds nothing and does nothing.
     */
    private static GooglePayController callback;

    private final ExecutorService executor;
    private final Activity activity;
    private final ApiClient apiClient;
    private final LoadingIndicator2 indicator;
    private final PaymentOptions options;
    private final boolean testMode;
    private final PaymentController listener;
    private PaymentRequest2 requestData;
    /**
     * Set by setToken and read by getMethod to build the Google Pay method.
     */
    private String token;
    /**
     * No code in this class assigns it, so as a private field it is null whenever onError or
     * onCancel pass it on.
     */
    private String transactionId;

    private GooglePayController(ExecutorService executor, Activity activity, ApiClient apiClient,
                                LoadingIndicator2 indicator, PaymentOptions options, boolean testMode,
                                PaymentController listener) {
        this.executor = executor;
        this.activity = activity;
        this.apiClient = apiClient;
        this.indicator = indicator;
        this.options = options;
        this.testMode = testMode;
        this.listener = listener;
    }

    static GooglePayController create(ExecutorService executor, Activity activity, ApiClient apiClient,
                                      LoadingIndicator2 indicator, PaymentOptions options, boolean testMode,
                                      PaymentController listener) {
        return new GooglePayController(executor, activity, apiClient, indicator, options, testMode, listener);
    }

    Runnable startRequest(final PaymentRequest2 session) {
        // Nothing is stored or launched until the returned runnable runs, and each run replaces
        // any controller registered before.
        return () -> {
            this.requestData = session;
            setCallback(this);
            this.activity.startActivity(new Intent(this.activity, GooglePayActivity.class)
                    .putExtra(GooglePayActivity.KEY_REQUEST, session)
                    .putExtra(GooglePayActivity.KEY_PAYMENT, this.options)
                    .putExtra(GooglePayActivity.KEY_AUTO_RESOLVE, this.testMode));
        };
    }

    Runnable buildCardRequest() {
        return new ClearCallbackRunnable(this);
    }

    static void setCallback(GooglePayController controller) {
        callback = controller;
    }

    static void onSuccess(String token) {
        GooglePayController controller = callback;
        if (controller != null) {
            // The token exchange runs on the executor, off the caller's thread; this method leaves
            // the registration in place.
            controller.executor.execute(new GooglePayRequestRunnable(controller, token));
        }
    }

    static void onError(int statusCode) {
        GooglePayController controller = callback;
        // Cleared before notifying, so a listener that starts a new flow and registers again is
        // not undone by this call.
        setCallback(null);
        if (controller != null) {
            // The Google Pay status code goes into a BusinessException tagged GOOGLE_PAY with an
            // empty message.
            controller.listener.onError(new BusinessException("", statusCode, PaymentMethodType.GOOGLE_PAY),
                    controller.transactionId);
        }
    }

    static void onCancel() {
        GooglePayController controller = callback;
        setCallback(null);
        if (controller != null) {
            controller.listener.onPaymentCancelled(controller.transactionId);
        }
    }

    static LoadingIndicator2 getClient(GooglePayController controller) {
        return controller.indicator;
    }

    static ApiClient getTokenService(GooglePayController controller) {
        return controller.apiClient;
    }

    static PaymentRequest2 getRequestData(GooglePayController controller) {
        return controller.requestData;
    }

    static void setToken(GooglePayController controller, String token) {
        controller.token = token;
    }

    /**
     * getTag and getTransaction both return the transaction id.
     */
    static String getTag(GooglePayController controller) {
        return controller.transactionId;
    }

    static String getTransaction(GooglePayController controller) {
        return controller.transactionId;
    }

    static PaymentMethod getMethod(GooglePayController controller) {
        // Builds a new GOOGLE_PAY method whose alias is the stored token, which is null until
        // setToken runs.
        return new PaymentMethod(PaymentMethodType.GOOGLE_PAY, controller.token);
    }

    static PaymentMethod getPaymentMethod(GooglePayController controller) {
        return getMethod(controller);
    }

    /**
     * getListener and getResultListener return the same controller.
     */
    static PaymentController getListener(GooglePayController controller) {
        return controller.listener;
    }

    static PaymentController getResultListener(GooglePayController controller) {
        return controller.listener;
    }
}
