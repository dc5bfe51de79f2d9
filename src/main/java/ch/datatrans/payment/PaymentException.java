/*
 * Unchecked exception carrying a message and, optionally, a cause, so throwing methods need not
 * declare it.
 */
package ch.datatrans.payment;

final class PaymentException extends RuntimeException {
	PaymentException(final String message, final Throwable cause) {
		super(message, cause);
	}

	PaymentException(final String message) {
		super(message);
	}
}
