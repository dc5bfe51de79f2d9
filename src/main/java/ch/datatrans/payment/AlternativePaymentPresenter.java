/*
 * Connects a web-based payment flow for a chosen payment method to a caller's
 * PaymentResultListener. The constructor builds a PaymentWebController whose only handler is a
 * PaymentRedirectHandler that reports back to this presenter. buildRunnable supplies the task that
 * starts the flow. Start, success and plain errors stop the controller if it is active before they
 * reach the listener, and cancel just stops it.
 */
package ch.datatrans.payment;

import java.util.Collections;
import java.util.List;

class AlternativePaymentPresenter implements Cancellable, ErrorCallback, PaymentResultListener {

    private final PaymentWebController handler;
    private final PaymentResultListener listener;

    AlternativePaymentPresenter(PaymentDialog loginCallback, UrlPrefixes matcher, LoadingIndicator2 indicator, PaymentResultListener listener) {

        // The redirect handler gets this presenter, not the outer listener, so each result passes
        // through the stop logic below first.
        List<PaymentHandler> handlers = createListeners(matcher);
        this.handler = new PaymentWebController(loginCallback, indicator, handlers, this);

        this.listener = listener;

    }

    private List<PaymentHandler> createListeners(UrlPrefixes matcher) {
        return Collections.<PaymentHandler> singletonList(new PaymentRedirectHandler(matcher, this));
    }

    @Override
    public void onStart() {

        handler.stopIfActive();

        listener.onStart();

    }

    @Override
    public void onError(Exception e) {

        handler.stopIfActive();

        // A plain error carries no payment id, so null is passed on.
        listener.onError2(e, null);
    }

    Runnable buildRunnable(PaymentData2 data, EncodedBody body) {
        // The payment method's code and identifier come from the caller's PaymentData2, unlike the
        // card presenter, which fixes them.
        return handler.createTaskWith(body, data.getPaymentMethod().getCode(), data.getPaymentMethod().getIdentifier());
    }

    @Override
    public void cancel() {
        handler.stopIfActive();
    }

    @Override
    public void onError2(Exception exception, String paymentId) {

        // A WrappedTechnicalException leaves the controller running. Any other exception stops it
        // before it is forwarded.
        if (!(exception instanceof WrappedTechnicalException)) {
            handler.stopIfActive();
        }

        listener.onError2(exception, paymentId);

    }

    @Override
    public void onSuccess(PaymentInfo paymentInfo) {

        handler.stopIfActive();

        listener.onSuccess(paymentInfo);
    }

}
