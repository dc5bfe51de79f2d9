/*
 * Receives the outcome of checking payment methods: the usable ones, or none.
 */
package ch.datatrans.payment;

import java.util.Collection;

interface CompletionListener {
    void onResults(Collection<PaymentData2> results);

    void onNoResults();
}
