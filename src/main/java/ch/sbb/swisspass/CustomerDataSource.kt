package ch.sbb.swisspass

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 *  Data source to fetch and decode latest [CustomerData]
 *  directly from [SwissPassMobileManager].
 *
 *  Following data is fetched:
 *   - [SwissPassMobileSecurityElement] for profile info
 *   - [SwissPassMobileVirtualCard]
 *   - the decoded customer photo
 *   - qrcode, url qrcode and barcode
 */
class CustomerDataSource(
    private val manager: SwissPassMobileManager = SwissPassMobileManager.getInstance(),
    private val customerImageConverter: CustomerImageConverter = CustomerImageConverter()
) {
    // The flow of current customer data as [Flow] of [CustomerData]
    val currentCustomerData: Flow<CustomerData> = flow {
        var bEmpty: Boolean
        var newSecurityElement: SwissPassMobileSecurityElement?
        var newVirtualCard: SwissPassMobileVirtualCardId?
        while (currentCoroutineContext().isActive) {
            // Polls once a second, emitting nothing, until the manager is initialized. The loop
            // stops when the collecting coroutine is cancelled.
            if (!manager.isInitialized) {
                delay(1000)
                continue
            }
            newSecurityElement = manager.getSecurityElement()
            var waitfor: Long = 30
            if (newSecurityElement != null) {
                newVirtualCard = manager.getVirtualCard()
                // Data counts as usable only when the manager is ready with both elements, the
                // element is not expired and the card number is non-empty. Data is emitted on
                // every poll either way, with swissPassAvailable marking usability.
                bEmpty = !manager.isReadyWith(newSecurityElement, newVirtualCard) || manager.isSecurityElementExpired(newSecurityElement) || manager.getCardNumber(newSecurityElement).isEmpty()
                emit(CustomerData(
                    securityElement = newSecurityElement,
                    virtualCardId = newVirtualCard,
                    customerBitmap = customerImageConverter.decodePhoto(newSecurityElement),
                    qrBitmap = manager.createQrCode(newSecurityElement, newVirtualCard),
                    sNumberQrBitmap = manager.createUrlQrCode(newSecurityElement),
                    barcodeBitmap = manager.createBarcode(newSecurityElement),
                    swissPassAvailable = !bEmpty))

                // A positive renewal interval replaces the 30 s default, e.g. 60 polls every 60000
                // ms. Zero or negative keeps the default.
                if (newSecurityElement.barcodeRenewalIntervalSeconds > 0) {
                    waitfor = newSecurityElement.barcodeRenewalIntervalSeconds.toLong()
                }
            } else {
                // With no security element, an empty CustomerData is emitted and the next poll
                // follows after 30 s.
                emit(CustomerData())
            }
            // Wait for a while before the next poll, default wait time = 30 seconds
            delay(waitfor * 1000)
        }
    }

    companion object
}
