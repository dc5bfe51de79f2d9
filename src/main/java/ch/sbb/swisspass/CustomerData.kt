package ch.sbb.swisspass

import android.graphics.Bitmap

/**
 * Represents the customer's data related to the SwissPass mobile services.
 *
 * @property securityElement The customer's security element. It can be `null` if no security element is available.
 * @property virtualCardId The identifier of the customer's virtual card.
 * @property customerBitmap Optional image representing the customer.
 * @property qrBitmap Optional QR code image for the customer.
 * @property sNumberQrBitmap Optional image for the S-Number QR code.
 * @property barcodeBitmap Optional barcode image.
 * @property swissPassAvailable A boolean flag indicating whether SwissPass is available for the customer.
 */
data class CustomerData(
    val securityElement: SwissPassMobileSecurityElement? = null,
    val virtualCardId: SwissPassMobileVirtualCardId? = null,
    val customerBitmap:  Bitmap? = null,
    val qrBitmap: Bitmap? = null,
    val sNumberQrBitmap: Bitmap? = null,
    val barcodeBitmap: Bitmap? = null,
    val swissPassAvailable: Boolean = false

)
