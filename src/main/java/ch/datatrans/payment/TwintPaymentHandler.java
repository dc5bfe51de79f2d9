/*
 * Receives results from the TWINT SDK through method a and maps them onto an ErrorListener. A
 * success result either reports completion, when started has been set, or queues a TwintStatusTask
 * on the executor. Other results are reported as errors. lastError, responseBody, cancelled and
 * started are exposed through static accessors. createStartTask and createErrorTask reset
 * lastError before they build their tasks.
 */
package ch.datatrans.payment;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

class TwintPaymentHandler implements ch.twint.payment.sdk.d {

    private final static String errorMessage;
    private final Activity activity;
    private final ExecutorService executor;
    private final ApiClient config;
    private final LoadingIndicator2 listener;
    private final PaymentConfig session;
    private final ErrorListener callback;
    private ch.twint.payment.sdk.a_2 state;
    private String lastError = null;
    private String responseBody;
    private boolean cancelled;
    private boolean started;

    // Decodes the XOR-masked string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int mod = position % 5;
                    chars[index] = (char) (ch ^ (mod == 0 ? 81 : mod == 1 ? 88 : mod == 2 ? 31 : mod == 3 ? 48 : 67));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        errorMessage = (new String(chars)).intern();
    }


    TwintPaymentHandler(Activity activity, ExecutorService executor, ApiClient config, LoadingIndicator2 listener, PaymentConfig session, ErrorListener callback) {
        this.activity = activity;
        this.executor = executor;
        this.config = config;
        this.listener = listener;
        this.session = session;
        this.callback = callback;
        if (session.getTwintConfig() != null) {
            // With a TWINT config present, the state comes from that config. The return skips the
            // default state only while PaymentMethodType.flag is zero.
            this.state = ch.twint.payment.sdk.a_2.g(session.getTwintConfig());
            if (PaymentMethodType.flag == 0)
                return;
        }
        // Without a TWINT config, a default instance is used.
        this.state = new ch.twint.payment.sdk.a_2();
    }

    @Override
    public void a(ch.twint.payment.sdk.c result) {
        int flag = PaymentMethodType.flag;
        boolean bln = false;
        // Every result clears the cancelled flag and hides the loading indicator before it is
        // dispatched.
        this.cancelled = bln;
        this.listener.hide();
        // Each case falls through to the next one unless the control flag is zero.
        switch (TwintResultOrdinals.ordinals[result.ordinal()]) {
            case 1:
                this.finish();
                if (flag == 0)
                    break;
            case 2:
                // Reports no exception, only the last stored error text.
                this.callback.onError3(null, this.lastError);
                if (flag == 0)
                    break;
            case 3:
                ErrorListener errorCallback = this.callback;
                TWINTNotInstalledException notInstalled = new TWINTNotInstalledException();
                // Reports a TWINTNotInstalledException with no error text.
                errorCallback.onError3(notInstalled, null);
                if (flag == 0)
                    break;
            default:
                // Any other result becomes a BusinessException carrying the raw ordinal and TWINT,
                // reported together with the last error text.
                BusinessException error = new BusinessException(errorMessage, result.ordinal(), PaymentMethodType.TWINT);
                this.callback.onError3(error, this.lastError);
        }
    }

    private void finish() {
        // The started flag decides between finishing now with the stored error text and running a
        // status task first.
        if (this.started)
            this.callback.onCompleted(this.lastError);
        else
            this.runTask();
    }

    private void runTask() {
        TwintStatusTask task = new TwintStatusTask(this);
        // The task is handed to the injected executor instead of being run here.
        this.executor.execute(task);
    }

    /**
     * Static accessors give other code in the package access to the private fields; setters return
     * the value they stored.
     */
    static LoadingIndicator2 getListener(TwintPaymentHandler handler) {
        return handler.listener;
    }

    static String setResponseBody(TwintPaymentHandler handler, String responseBody) {
        handler.responseBody = responseBody;
        return responseBody;
    }

    static boolean setCancelled(TwintPaymentHandler handler, boolean cancelled) {
        handler.cancelled = cancelled;
        return cancelled;
    }

    static String setLastError(TwintPaymentHandler handler, String lastError) {
        handler.lastError = lastError;
        return lastError;
    }

    static boolean isCancelled(TwintPaymentHandler handler) {
        return handler.cancelled;
    }

    static boolean setStarted(TwintPaymentHandler handler, boolean started) {
        handler.started = started;
        return started;
    }

    static PaymentConfig getSession(TwintPaymentHandler handler) {
        return handler.session;
    }

    static ApiClient getConfig(TwintPaymentHandler handler) {
        return handler.config;
    }

    static Activity getActivity(TwintPaymentHandler handler) {
        return handler.activity;
    }

    static ch.twint.payment.sdk.a_2 getState(TwintPaymentHandler handler) {
        return handler.state;
    }

    static String getLastError(TwintPaymentHandler handler) {
        return handler.lastError;
    }

    static ErrorListener getCallback(TwintPaymentHandler handler) {
        return handler.callback;
    }

    static String getResponseBody(TwintPaymentHandler handler) {
        return handler.responseBody;
    }

    Runnable createStartTask(PaymentRequest2 request) {
        // Clearing lastError here keeps text from a previous attempt out of the reports for the
        // new one.
        this.lastError = null;
        return new TwintRequestTask(this, request);
    }

    Runnable createErrorTask(String s) {
        this.lastError = null;
        return new StartTransactionTask(this, s);
    }
}
