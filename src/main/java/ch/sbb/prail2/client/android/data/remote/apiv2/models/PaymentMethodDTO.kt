/*
 * Converts an aliased payment method into a flat DTO, and a DTO back into PaymentMethodJson. The
 * from method picks a PaymentMethodJson factory by payment type, then cleans up the names and
 * replaces a null alias or type with empty strings. mapToPaymentMethodJson copies every field into
 * the builder unchanged.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import ch.datatrans.payment.PaymentMethod
import ch.datatrans.payment.PaymentMethodType
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson

data class PaymentMethodDTO(
    val alias: String,
    val maskedCardNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val type: String,
    val expiringYear: Int?,
    val expiringMonth: Int?
) {
    companion object {
        fun from(aliasPaymentMethod: PaymentMethod): PaymentMethodDTO {
            // PFCARD, TWINT and REKA each have their own factory; every other type falls through
            // to the credit card factory.
            val paymentMethodWithAlias = when (aliasPaymentMethod.paymentMethod) {
                PaymentMethodType.PFCARD -> PaymentMethodJson.getPostFinancePaymentMethod(aliasPaymentMethod)
                PaymentMethodType.TWINT -> PaymentMethodJson.getTwintPaymentMethod(aliasPaymentMethod)
                PaymentMethodType.REKA -> PaymentMethodJson.getRekaPaymentMethod(aliasPaymentMethod)
                else -> PaymentMethodJson.getCreditCardPaymentMethod(aliasPaymentMethod)
            }

            // Names of a single character or less are dropped
            val firstName = paymentMethodWithAlias.firstName?.trim()?.let { if (it.length > 1) it else null }
            // Trimming happens before the length check, so " A " becomes "A" and is dropped, and a
            // name of only spaces also becomes null.
            val lastName = paymentMethodWithAlias.lastName?.trim()?.let { if (it.length > 1) it else null }

            // A null alias or type becomes "" to fit the non-null fields, so a later round trip
            // through mapToPaymentMethodJson yields "" and not null.
            return PaymentMethodDTO(
                alias = paymentMethodWithAlias.alias ?: "",
                maskedCardNumber = paymentMethodWithAlias.maskedCardNumber,
                firstName = firstName,
                lastName = lastName,
                type = paymentMethodWithAlias.type ?: "",
                expiringYear = paymentMethodWithAlias.expiringYear,
                expiringMonth = paymentMethodWithAlias.expiringMonth
            )
        }

        /**
         * This extension is declared inside the companion, so callers must have the companion in
         * scope to use it.
         */
        fun PaymentMethodDTO.mapToPaymentMethodJson(): PaymentMethodJson =
            PaymentMethodJson.builder()
                .setAlias(alias)
                .setMaskedCardNumber(maskedCardNumber)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setType(type)
                .setExpiringYear(expiringYear)
                .setExpiringMonth(expiringMonth)
                .build()
    }
}
