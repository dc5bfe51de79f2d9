/*
 * Handler asked per URL whether it applies, to handle it, or whether to stop.
 */
package ch.datatrans.payment;

interface PaymentHandler {
    boolean canHandle(String url);

    void handle(String url);

    boolean shouldStop(String url);
}
