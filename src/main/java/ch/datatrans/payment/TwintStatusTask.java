/*
 * Takes the handler's last error as the transaction id, shows the listener and calls the config's
 * fetchJson with it and the response body. Either way the listener is hidden before the callback
 * gets onCompleted or onError3 with that id.
 */
package ch.datatrans.payment;

/**
 * After the TWINT app: asks the payment server for the transaction and ends the flow with it.
 */
class TwintStatusTask implements Runnable {
    final TwintPaymentHandler handler;

    TwintStatusTask(TwintPaymentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String transactionId = TwintPaymentHandler.getLastError(this.handler);
        TwintPaymentHandler.getListener(this.handler).show();
        try {
            TwintPaymentHandler.getConfig(this.handler).fetchJson(transactionId,
                    TwintPaymentHandler.getResponseBody(this.handler));
            TwintPaymentHandler.getListener(this.handler).hide();
            TwintPaymentHandler.getCallback(this.handler).onCompleted(transactionId);
        } catch (Exception e) {
            TwintPaymentHandler.getListener(this.handler).hide();
            TwintPaymentHandler.getCallback(this.handler).onError3(e, transactionId);
        }
    }
}
