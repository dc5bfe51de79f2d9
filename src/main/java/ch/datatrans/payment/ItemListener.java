/*
 * Callback that receives a PaymentData2 item when it is removed, or when it changes at a given
 * list position.
 */
package ch.datatrans.payment;

interface ItemListener {
    void onItemRemoved(PaymentData2 item);

    void onItemChanged(PaymentData2 item, int position);
}
