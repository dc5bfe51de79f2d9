/*
 * Does the same per-item conversion as PaymentMethodDtoListMapper, turning payment method DTOs
 * into JSON models while keeping the list's order and size.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson

internal object PaymentMethodJsonListMapper : Function1<List<PaymentMethodDTO>,List<PaymentMethodJson>> {
    override fun invoke(list: List<PaymentMethodDTO>): List<PaymentMethodJson> {
        return list.map { dto: PaymentMethodDTO -> with(PaymentMethodDTO) { dto.mapToPaymentMethodJson() } }
    }
}
