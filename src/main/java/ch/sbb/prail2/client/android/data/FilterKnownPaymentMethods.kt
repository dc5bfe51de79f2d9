/*
 * Keeps only payment methods whose type string the Datatrans SDK resolves to a PaymentMethodType.
 * Unrecognised identifiers are dropped and list order is kept.
 */
package ch.sbb.prail2.client.android.data

import ch.datatrans.payment.PaymentMethodType
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson

object FilterKnownPaymentMethods : (List<PaymentMethodJson>) -> List<PaymentMethodJson> {
    override fun invoke(paymentMethods: List<PaymentMethodJson>) =
        paymentMethods.filter { paymentMethod ->
            PaymentMethodType.getPaymentMethodTypeByIdentifier(paymentMethod.type) != null
        }
}
