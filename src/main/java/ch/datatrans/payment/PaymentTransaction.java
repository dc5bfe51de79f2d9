/*
 * Runs one payment transaction against ApiClient and reports its outcome to a
 * TransactionResultListener. executeRequest shows the loading indicator, sends the request and
 * records the returned request ID. It then hides the indicator and converts the response into a
 * CardMethod. Outcomes arrive either from package callers through the static helpers or from the
 * AlternativePaymentPresenter built in the constructor, which gets this object as its result
 * listener. Every reporting path passes requestId and response on first and then clears both, so
 * those fields only hold values for the transaction in progress.
 */
package ch.datatrans.payment;

import java.util.Map;

import javax.net.ssl.SSLException;

class PaymentTransaction implements Cancellable, PaymentResultListener {
    private final ApiClient config;
    private final TransactionResultListener storage;
    private final LoadingIndicator2 listener;
    private final AlternativePaymentPresenter client;
    private String requestId;
    private CardMethod response;
    private Runnable pendingAction;

    PaymentTransaction(ApiClient config, TransactionResultListener storage, PaymentDialog loginCallback, UrlPrefixes urlPrefixes, LoadingIndicator2 listener) {
        this.config = config;
        this.storage = storage;
        this.listener = listener;
        // The presenter receives this instance, so its onStart, onSuccess and onError2 callbacks
        // end up in the reporting methods below.
        this.client = new AlternativePaymentPresenter(loginCallback, urlPrefixes, listener, this);
    }

    private CardMethod executeRequest(TransactionRequest request, Map<String, String> headers)
            throws BusinessException, SSLException {
        this.listener.show();
        TransactionResponse resp = this.config.sendTransaction(request, headers);
        // Stored before conversion so that a later error or cancellation report can still name the
        // request.
        this.requestId = resp.getRequestId();
        this.listener.hide();
        return (CardMethod) request.createResponse(resp);
    }

    /**
     * Static helpers read and write the private state for other code in the package; each setter
     * returns the value it stored.
     */
    static CardMethod setResponse(PaymentTransaction transaction, CardMethod response) {
        transaction.response = response;
        return response;
    }

    static CardMethod runRequest(PaymentTransaction transaction, TransactionRequest request, Map headers)
            throws BusinessException, SSLException {
        return transaction.executeRequest(request, headers);
    }

    static Runnable getPendingAction(PaymentTransaction transaction) {
        return transaction.pendingAction;
    }

    static Runnable setPendingAction(PaymentTransaction transaction, Runnable pendingAction) {
        transaction.pendingAction = pendingAction;
        return pendingAction;
    }

    static String setRequestId(PaymentTransaction transaction, String requestId) {
        transaction.requestId = requestId;
        return requestId;
    }

    static void reportError(PaymentTransaction transaction, Exception e) {
        transaction.handleError(e);
    }

    static LoadingIndicator2 getListener(PaymentTransaction transaction) {
        return transaction.listener;
    }

    static ApiClient getConfig(PaymentTransaction transaction) {
        return transaction.config;
    }

    static String getRequestId(PaymentTransaction transaction) {
        return transaction.requestId;
    }

    static AlternativePaymentPresenter getClient(PaymentTransaction transaction) {
        return transaction.client;
    }

    static void reportSuccess(PaymentTransaction transaction) {
        transaction.handleSuccess();
    }

    private void handleError(Exception e) {
        // Reporting comes before clearState, because clearing first would hand a null request ID
        // to the listener.
        this.storage.onTransactionError(e, this.requestId);
        this.clearState();
    }

    private void handleSuccess() {
        this.storage.onTransactionSuccess(this.requestId, this.response);
        this.clearState();
    }

    @Override
    public void onStart() {
        // Reports the current transaction as cancelled under its request ID, then resets the
        // state.
        this.storage.onPaymentCancelled(this.requestId);
        this.clearState();
    }

    @Override
    public void onSuccess(PaymentInfo p) {
        this.handleSuccess();
    }

    @Override
    public void onError2(Exception e, String id) {
        // The ID from the callback replaces the stored one, so the error is reported under the ID
        // the presenter supplied.
        this.requestId = id;
        this.handleError(e);
    }

    @Override
    public void cancel() {
        this.client.cancel();
    }

    private void clearState() {
        this.requestId = null;
        this.response = null;
    }

    Runnable createSendTask(PaymentRequest2 session, TransactionRequest data, Map<String, String> headers) {
        return new InitPaymentTask(this, data, headers, session);
    }

    Runnable createRequestTask(PaymentRequest2 session, CardMethod authMethod, Map<String, String> headers) {
        return new ProcessResponseTask(this, authMethod, session, headers);
    }
}
