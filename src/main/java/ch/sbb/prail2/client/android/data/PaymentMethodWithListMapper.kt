/*
 * Pairs one payment method, converted to JSON, with the full list of payment methods. That list is
 * fetched from the repository's remote manager and converted by PaymentMethodJsonListMapper.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson

internal class PaymentMethodWithListMapper(private val repository: ParkingRepository) : Function1<PaymentMethodDTO,Pair<PaymentMethodJson,List<PaymentMethodJson>>> {
  private fun invokeAsList(p1: (List<PaymentMethodDTO>)->List<PaymentMethodJson>, list: List<PaymentMethodDTO>): List<PaymentMethodJson> = p1.invoke(list)

  override fun invoke(paymentMethodDTO: PaymentMethodDTO): Pair<PaymentMethodJson,List<PaymentMethodJson>> {
    val json = with(PaymentMethodDTO) { paymentMethodDTO.mapToPaymentMethodJson() }
    // blockingGet holds the calling thread until the fetch finishes, and a failed fetch is
    // rethrown from this call instead of being returned.
    return json to repository.remoteManager.getPaymentMethods()
        .map { this.invokeAsList(PaymentMethodJsonListMapper, it) }
        .blockingGet()
  }
}
