/*
 * Ends a payment in the controller along three paths. A merchant request and a saved method only
 * notify the listener. A transaction first calls the server through loadText while the loading
 * indicator shows, then reports completion or the error; the indicator is hidden on both outcomes
 * before the listener runs.
 */
package ch.datatrans.payment;

/**
 * Reports the end of a payment to the payment server and hands the outcome to the controller.
 */
class CompletionReporter {
    private final ApiClient client;
    private final LoadingIndicator2 indicator;
    private final PaymentConfig config;
    private final PaymentController listener;

    CompletionReporter(ApiClient client, LoadingIndicator2 indicator, PaymentConfig config,
                       PaymentController listener) {
        this.client = client;
        this.indicator = indicator;
        this.config = config;
        this.listener = listener;
    }

    void reportMerchantRequest(MerchantRequest request) {
        this.listener.onCompleted(null);
    }

    void reportSavedMethod(android.content.Context context, PaymentMethod result, String transactionId,
                           PaymentRequest2 session, String alias) {
        // Prefers the alias the caller passes and falls back to the method's own alias from
        // getCode.
        this.listener.onCompletedWithAlias(transactionId, alias != null ? alias : result.getCode());
    }

    void reportTransaction(String transactionId, PaymentRequest2 session) {
        this.indicator.show();
        try {
            // Without a session the merchant id sent is null.
            this.client.loadText(session != null ? session.getMerchantId() : null, transactionId,
                    this.config.getExtraParams());
            this.indicator.hide();
            this.listener.onCompleted(transactionId);
        } catch (Exception e) {
            // Any exception lands here, including one thrown by onCompleted inside the try, and
            // goes to onError3 with the transaction id, so none escapes the caller.
            this.indicator.hide();
            this.listener.onError3(e, transactionId);
        }
    }
}
