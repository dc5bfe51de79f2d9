/*
 * Holds what one payment request needs: an API client, a loading indicator, a PaymentListener2 and
 * a random session UUID. The static accessors let TransactionRequestTask, created by
 * createCallback, reach these private fields. The two static dispatch methods pass a parsed JSON
 * response to a private handler, which hides the indicator and then notifies the listener.
 */
package ch.datatrans.payment;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;

class PaymentSession {
    private final UUID sessionId;
    private final LoadingIndicator2 listener;
    private final ApiClient client;
    private final PaymentListener2 store;

    PaymentSession(ApiClient client, LoadingIndicator2 listener, PaymentListener2 store) {
        // A new random UUID for each session object, fixed for its lifetime.
        this.sessionId = UUID.randomUUID();
        this.client = client;
        this.listener = listener;
        this.store = store;

    }

    static LoadingIndicator2 getListener(PaymentSession k) {

        return k.listener;
    }

    private void handleSuccess(PaymentJsonParser f) throws JSONException {

        // Client settings are parsed before hide. If this parse throws a JSONException, the
        // indicator stays visible.
        final ClientSettings clientSettings = f.parseAliasGroup();

        listener.hide();
        store.onPaymentStatus(clientSettings, f.parseSecurity());

    }

    static void dispatchSuccess(PaymentSession k, PaymentJsonParser f) throws JSONException {

        // Goes to handleError, which reports a payment-method list through onPaymentList.
        k.handleError(f);

    }

    static UUID getSessionId(PaymentSession k) {
        return k.sessionId;
    }

    private void handleError(PaymentJsonParser f) throws JSONException {
        final PaymentRequest2 paymentRequest2 = f.parseAliasInfo();
        // Both parses finish before the indicator is hidden. parseSecurity runs later, as the
        // listener call's argument.
        final List<PaymentData2> paymentMethodList = f.parsePaymentMethods();

        listener.hide();
        store.onPaymentList(paymentRequest2, paymentMethodList, f.parseSecurity());

    }

    static void dispatchError(PaymentSession k, PaymentJsonParser f) throws JSONException {

        // Goes to handleSuccess, which reports client settings and security through
        // onPaymentStatus.
        k.handleSuccess(f);

    }

    static ApiClient getClient(PaymentSession k) {

        return k.client;
    }

    static PaymentListener2 getStore(PaymentSession k) {

        return k.store;
    }

    Runnable createCallback(String alias, PaymentConfig callback) {
        // The task gets this session, so it can use the static accessors above.
        return new TransactionRequestTask(this, alias, callback);
    }
}
