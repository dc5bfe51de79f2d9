/*
 * Public entry point for a payment session. It builds a PaymentController around a PaymentDialog
 * and forwards start, proceed, result, error, status and settings calls to it. The controller is
 * given a ListenerDispatcher created with this session. Callers register ResponseCallback
 * listeners in a list that getListeners exposes inside the package. The two constructors differ
 * only in passing ClientSettings or a business ID to the controller.
 */
package ch.datatrans.payment;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PaymentSession2 {
    /**
     * CopyOnWriteArrayList lets a listener be added while another thread iterates the list without
     * a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ResponseCallback> listeners;
    private ResultCallback service;
    private PaymentController core;

    private static final String tag;

    // Decodes the obfuscated string constant
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int start = 0;

        if (length > start) {
            do {
                int keyIndex = start;
                while (true) {
                    char encrypted = chars[start];
                    int offset = keyIndex % 5;
                    int key = 67;
                    if (offset != 0) {
                        if (offset != 1) {
                            if (offset != 2) {
                                key = offset != 3 ? 120 : 48;
                            }
                        } else {
                            key = 6;
                        }
                    }
                    chars[start] = (char) (encrypted ^ key);
                    keyIndex++;
                    if (length != 0) {
                        break;
                    }
                    start = length;
                }
                start = keyIndex;
            } while (length > start);
        }

        tag = new String(chars).intern();
    }


    public PaymentSession2(PaymentDialog sessionOptions, ClientSettings clientSettings)
            throws IllegalStateException {
        // service must exist before the controller, which takes it as an argument. prepare runs
        // before the controller is built, so a null sessionOptions fails with a
        // NullPointerException before any controller exists.
        listeners = new CopyOnWriteArrayList<ResponseCallback>();
        service = new ListenerDispatcher(this);
        prepare(sessionOptions);
        core = new PaymentController(sessionOptions, service, clientSettings);
    }

    // Facade method: exposes private field listeners to other classes in the package
    static CopyOnWriteArrayList getListeners(PaymentSession2 session) {
        return session.listeners;
    }


    /**
     * Only calls getActivity and discards the result, so an IllegalStateException thrown there
     * surfaces from the constructor.
     */
    private void prepare(PaymentDialog paymentDialog) throws IllegalStateException {
        paymentDialog.getActivity();
    }

    public void addListener(ResponseCallback listener) {
        listeners.add(listener);
    }

    public void start() throws IllegalStateException {
        core.start();
    }

    public PaymentMethod getResult() throws IllegalStateException {
        return core.getResult();
    }

    public Exception getError() throws IllegalStateException {
        return core.getError();
    }

    public PaymentMethodType getPaymentMethod() {
        return core.getSelectedPaymentMethodType();
    }

    public PaymentConfig getConfig() {
        return core.getSessionOptions();
    }

    public CompletionPhase getStatus() {
        return core.getState();
    }

    public String getUrl() {
        return core.getTransactionId();
    }

    public void setSandbox(boolean useSandbox) {
        core.setTestMode(useSandbox);
    }

    /**
     * Only asks the controller to validate its state, and an IllegalStateException from
     * validateState propagates to the caller.
     */
    public void proceed() throws IllegalStateException {
        core.validateState();
    }

    public PaymentSession2(PaymentDialog sessionOptions, String businessId)
            throws IllegalArgumentException, IllegalStateException {
        listeners = new CopyOnWriteArrayList<ResponseCallback>();
        service = new ListenerDispatcher(this);
        prepare(sessionOptions);
        core = new PaymentController(sessionOptions, service, businessId);
    }
}
