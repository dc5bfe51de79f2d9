package ch.datatrans.payment;

interface PaymentEventListener extends ResultCallback3, ErrorCallback2, BaseListener {
}
