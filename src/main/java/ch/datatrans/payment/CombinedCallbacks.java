package ch.datatrans.payment;

/**
 * Interface that combines several callback interfaces.
 *
 */
interface CombinedCallbacks extends ResultCallback3, PaymentCallback, StatusCallback, ResultCallback4 {
}
