/*
 * Connects a web-based payment dialog to a PaymentListener. It builds a PaymentWebController with
 * two handlers, a UrlClassifier and a PaymentRedirectHandler for the given URL prefixes, and both
 * report back to this object. Start, error, event and success callbacks first stop the web
 * controller if it is active and then forward to the listener. onMessage forwards without
 * stopping, and onError2 leaves the controller active for a WrappedTechnicalException.
 */
package ch.datatrans.payment;

import java.util.ArrayList;
import java.util.Collection;

class PaymentFlowController implements Cancellable, ErrorCallback, PaymentListener, PaymentResultListener {
    private final PaymentWebController dispatcher;
    private final PaymentListener listener;

    PaymentFlowController(PaymentDialog dialog, UrlPrefixes prefixes, LoadingIndicator2 indicator,
                          PaymentListener listener2) {
        this.dispatcher = new PaymentWebController(dialog, indicator,
                createHandlers(prefixes), this);

        this.listener = listener2;
    }

    private Collection<PaymentHandler> createHandlers(UrlPrefixes prefixes) {
        ArrayList<PaymentHandler> handlers = new ArrayList<>();
        handlers.add(new UrlClassifier(this));
        handlers.add(new PaymentRedirectHandler(prefixes, this));
        return handlers;
    }

    @Override
    public void cancel() {
        this.dispatcher.stopIfActive();
    }

    /**
     * Delegates to the dispatcher; the returned Runnable is not run here.
     */
    Runnable createRunnable(EncodedBody body) {
        return this.dispatcher.createTask(body);
    }

    @Override
    public void onStart() {
        this.dispatcher.stopIfActive();
        this.listener.onStart();
    }

    @Override
    public void onError(Exception exception) {
        this.dispatcher.stopIfActive();
        // Single-argument errors are forwarded with a null message.
        this.listener.onError2(exception, null);
    }

    @Override
    public void onError2(Exception exception, String message) {
        // A WrappedTechnicalException leaves the dispatcher active; every other exception stops it
        // before being forwarded.
        if (!(exception instanceof WrappedTechnicalException)) {
            this.dispatcher.stopIfActive();
        }
        this.listener.onError2(exception, message);
    }

    @Override
    public void onEvent(PaymentMethodType method) {
        this.dispatcher.stopIfActive();
        this.listener.onEvent(method);
    }

    @Override
    public void onSuccess(PaymentInfo result) {
        this.dispatcher.stopIfActive();
        this.listener.onSuccess(result);
    }

    @Override
    public void onMessage(String message) {
        this.listener.onMessage(message);
    }
}
