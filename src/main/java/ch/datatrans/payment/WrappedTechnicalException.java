/*
 * TechnicalException subtype that PaymentFlowController.onError2 handles differently: it does not
 * stop its dispatcher for this type.
 */
package ch.datatrans.payment;

final class WrappedTechnicalException extends TechnicalException {
    WrappedTechnicalException(String message, Throwable throwable) {
        super(message, throwable);
    }

    WrappedTechnicalException(String message) {
        super(message);
    }
}
