/*
 * Converts a list of payment method DTOs to JSON models one by one via the companion's
 * mapToPaymentMethodJson; an empty list gives an empty list.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson

internal object PaymentMethodDtoListMapper : Function1<List<PaymentMethodDTO>,List<PaymentMethodJson>> {
  override fun invoke(it: List<PaymentMethodDTO>): List<PaymentMethodJson> = it.map { with(PaymentMethodDTO) { it.mapToPaymentMethodJson() } }
}
