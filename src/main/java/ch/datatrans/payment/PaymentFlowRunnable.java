/*
 * Captures a controller with the request, config and URL prefixes so that starting a payment can
 * be passed around as a Runnable and run later, for example on another thread; run hands all four
 * to PaymentController2.startPayment.
 */
package ch.datatrans.payment;

class PaymentFlowRunnable implements Runnable {
    final PaymentController2 controller;
    final PaymentRequest2 request;
    final PaymentConfig config;
    final UrlPrefixes urls;

    PaymentFlowRunnable(PaymentController2 controller, PaymentRequest2 request, PaymentConfig config,
                        UrlPrefixes urls) {
        this.controller = controller;
        this.request = request;
        this.config = config;
        this.urls = urls;
    }

    @Override
    public void run() {
        PaymentController2.startPayment(this.controller, this.request, this.config, this.urls);
    }
}
