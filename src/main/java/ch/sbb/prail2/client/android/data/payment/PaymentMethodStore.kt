/*
 * Keeps the user's selected payment method in application shared preferences, so the selection is
 * read and written through one preference entry.
 */
package ch.sbb.prail2.client.android.data.payment

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson

open class PaymentMethodStore(private val preferences: ApplicationSharedPreferences) {

    fun getPaymentMethod(): PaymentMethodJson? {
        return preferences.getSelectedPaymentMethod()
    }

    fun savePaymentMethod(paymentMethod: PaymentMethodJson) {
        preferences.setSelectedPaymentMethod(paymentMethod)
    }

    /**
     * Clears the selection by writing null through the same setter used for saving.
     */
    fun clear() {
        preferences.setSelectedPaymentMethod(null)
    }
}
