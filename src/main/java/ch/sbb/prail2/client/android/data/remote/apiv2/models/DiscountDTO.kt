/*
 * Holds one discount; discountType is a plain String, separate from the nested DiscountType enum.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import java.util.UUID

data class DiscountDTO (
    val discountId: UUID,
    val discountDescription: String? = null,
    val discountAmount: Int,
    val discountType: String
){
    enum class DiscountType() {
        PROMO_CODE,
        FACILITY
    }
}
