/*
 * Shows the listener, sets the handler's cancelled and started flags and fetches a pair for the
 * transaction id and the session's extra params; its first value is stored as the last error and
 * its second goes to the state's k. Any exception clears cancelled, hides the listener and reports
 * through onError3.
 */
package ch.datatrans.payment;

/**
 * Starts a TWINT payment: the payment server gives the TWINT token, the TWINT app takes it.
 */
class TwintRequestTask implements Runnable {
    final TwintPaymentHandler handler;
    final PaymentRequest2 request;

    TwintRequestTask(TwintPaymentHandler handler, PaymentRequest2 request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        TwintPaymentHandler.getListener(this.handler).show();
        TwintPaymentHandler.setCancelled(this.handler, true);
        TwintPaymentHandler.setStarted(this.handler, true);
        try {
            StringPair pair = TwintPaymentHandler.getConfig(this.handler).fetchRemote(
                    this.request.getTransactionId(), TwintPaymentHandler.getSession(this.handler).getExtraParams());
            // TwintStatusTask reads this back as its transaction id.
            TwintPaymentHandler.setLastError(this.handler, pair.getFirst());
            TwintPaymentHandler.getState(this.handler).k(pair.getSecond(), this.handler,
                    TwintPaymentHandler.getActivity(this.handler));
        } catch (Exception e) {
            TwintPaymentHandler.setCancelled(this.handler, false);
            TwintPaymentHandler.getListener(this.handler).hide();
            // If fetchRemote threw, this is the value from before this run.
            TwintPaymentHandler.getCallback(this.handler).onError3(e, TwintPaymentHandler.getLastError(this.handler));
        }
    }
}
