/*
 * Runs a card payment with the fixed PFCARD method through a PaymentWebController and sends its
 * outcomes to a PaymentFlow view. The handler list holds a UrlClassifier followed by a
 * PaymentRedirectHandler, and both get this presenter as their callback. Start, success and plain
 * errors stop the controller before reaching the view. Messages pass straight through, and onEvent
 * always throws. buildRunnable gives the task that starts the flow.
 */
package ch.datatrans.payment;

import java.util.ArrayList;
import java.util.List;

class CardPaymentPresenter implements Cancellable, PaymentListener, ErrorCallback, PaymentResultListener {
    /**
     * Message text for the exception that onEvent throws, decoded once when the class loads.
     */
    private static final String errorMessage;

    static {
        errorMessage = decode("");
    }

    private final PaymentWebController handler;
    private final PaymentFlow view;

    CardPaymentPresenter(PaymentDialog loginCallback, UrlPrefixes matcher, LoadingIndicator2 indicator, PaymentFlow view) {
        this.view = view;

        List<PaymentHandler> handlers = createListeners(matcher);
        this.handler = new PaymentWebController(loginCallback, indicator, handlers, this);

    }

    // XOR-decodes a string stored in obfuscated form
    private static String decode(String encoded) {
        // Each character is XORed with one of five fixed values, chosen by its index modulo 5, so
        // indexes 0 and 5 use the same value. Applying the same step twice gives back the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 95;
                    break;
                case 1:
                    chars[i] ^= 86;
                    break;
                case 2:
                    chars[i] ^= 52;
                    break;
                case 3:
                    chars[i] ^= 119;
                    break;
                default:
                    chars[i] ^= 82;
                    break;
            }
        }
        // Interning returns the shared pooled String, so equal decoded texts are one instance.
        return new String(chars).intern();
    }

    private List<PaymentHandler> createListeners(UrlPrefixes matcher) {
        // The list is mutable and ordered, with the classifier placed before the redirect handler.
        List<PaymentHandler> handlers = new ArrayList<PaymentHandler>();
        handlers.add(new UrlClassifier(this));
        handlers.add(new PaymentRedirectHandler(matcher, this));
        return handlers;
    }

    @Override
    public void onStart() {

        handler.stopIfActive();

        view.onStart();

    }

    @Override
    public void onMessage(String message) {
        view.onMessage(message);
    }

    Runnable buildRunnable(EncodedBody body) {
        // Code and identifier always come from PaymentMethodType.PFCARD, whatever the body holds.
        return handler.createTaskWith(body, PaymentMethodType.PFCARD.getCode(), PaymentMethodType.PFCARD.getIdentifier());
    }

    @Override
    public void cancel() {
        handler.stopIfActive();
    }

    @Override
    public void onError2(Exception exception, String paymentId) {

        // Only a WrappedTechnicalException keeps the controller running. Every other exception
        // stops it first.
        if (!(exception instanceof WrappedTechnicalException)) {
            handler.stopIfActive();
        }

        view.onError2(exception, paymentId);
    }

    @Override
    public void onEvent(PaymentMethodType paymentMethod) {
        // This presenter rejects payment-method events outright with an IllegalStateException.
        throw new IllegalStateException(errorMessage);
    }

    @Override
    public void onSuccess(PaymentInfo paymentInfo) {

        handler.stopIfActive();

        view.onSuccess(paymentInfo);
    }

    @Override
    public void onError(Exception e) {

        handler.stopIfActive();

        // Plain errors go to the view as onError2 with a null payment id.
        view.onError2(e, null);
    }

}
