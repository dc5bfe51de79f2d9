package ch.datatrans.payment;

/**
 * A technical failure of the payment process (network, protocol, state).
 */
public class TechnicalException extends RuntimeException {
    public TechnicalException(String message) {
        super(message);
    }

    public TechnicalException(String message, Throwable cause) {
        super(message, cause);
    }
}
