package ch.datatrans.payment;

/**
 * The state of a payment process.
 */
public enum CompletionPhase {
    NOT_STARTED, STARTED, BEFORE_COMPLETION, IN_COMPLETION, COMPLETED, CANCELED, ERROR
}
