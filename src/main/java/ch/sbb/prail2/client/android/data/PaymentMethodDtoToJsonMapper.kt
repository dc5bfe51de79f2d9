/*
 * Converts each payment method DTO to its JSON model one for one, keeping list order, via the
 * extension in PaymentMethodDTO's scope.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson

object PaymentMethodDtoToJsonMapper : (List<PaymentMethodDTO>) -> List<PaymentMethodJson> {
    override fun invoke(paymentMethods: List<PaymentMethodDTO>) =
        paymentMethods.map { dto -> with(PaymentMethodDTO) { dto.mapToPaymentMethodJson() } }
}
