/*
 * Converts prices between ServicePriceDTO and PriceJson in both directions, mapping the discount
 * list onto PriceJson's separate promo-code and facility adjustments. toPriceJson copies both
 * prices and folds the discounts in through applyDiscount, while toServicePriceDTO rebuilds a
 * single discount from whichever adjustment is non-zero.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import ch.sbb.prail2.client.android.data.remote.model.PriceJson

import java.time.LocalDateTime
import java.util.UUID

data class ServicePriceDTO(
    val initialPrice: Int,
    val totalPrice: Int,
    val validFrom: LocalDateTime? = null,
    val validTo: LocalDateTime? = null,
    val discounts: List<DiscountDTO> = emptyList()
) {

    companion object {

        @JvmStatic
        fun ServicePriceDTO.toPriceJson(): PriceJson {
            return PriceJson.builder()
                .setBasicPriceInRappen(initialPrice)
                .setTotalPriceInRappen(totalPrice)
                .applyDiscount(discounts)
                .build()
        }

        /**
         * Only PROMO_CODE and FACILITY entries are used, and each one sets the other adjustment to
         * 0, so the last matching entry wins: [PROMO_CODE 200, FACILITY 50] gives promo 0 and
         * facility 50. An empty list, or one with only other types, leaves both setters uncalled.
         */
        private fun PriceJson.Builder.applyDiscount(discounts: List<DiscountDTO>?): PriceJson.Builder {
            if (discounts == null) {
                this.setPromoCodeAdjustmentInRappen(0)
                this.setFacilityAdjustmentInRappen(0)
            } else {
                for (discount in discounts) {
                    when (discount.discountType) {
                        "PROMO_CODE" -> {
                            this.setPromoCodeAdjustmentInRappen(discount.discountAmount)
                            this.setFacilityAdjustmentInRappen(0)
                        }
                        "FACILITY" -> {
                            this.setPromoCodeAdjustmentInRappen(0)
                            this.setFacilityAdjustmentInRappen(discount.discountAmount)
                        }
                    }
                }
            }
            return this
        }

        @JvmStatic
        fun PriceJson.toServicePriceDTO(): ServicePriceDTO {
            return ServicePriceDTO(
                initialPrice = basicPriceInRappen,
                totalPrice = totalPriceInRappen,
                discounts = listOf(
                    if (facilityAdjustmentInRappen != 0) DiscountDTO(
                        UUID.randomUUID(),
                        "test",
                        facilityAdjustmentInRappen,
                        "FACILITY"
                    ) else DiscountDTO(
                        UUID.randomUUID(),
                        "test",
                        promoCodeAdjustmentInRappen,
                        "PROMO_CODE"
                    )
                )
            )
        }
    }
}
