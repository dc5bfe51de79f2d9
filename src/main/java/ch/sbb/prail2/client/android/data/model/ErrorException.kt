/*
 * Turns an error's string code into an Exception whose class name identifies that code.
 * Implementers supply the code and a formatted message. exception() matches the code against the
 * AppErrorCode keys, then the BackendErrorCode keys, and wraps exceptionMessage() in the private
 * exception class bound to the matching constant. The classes differ only in their names, so a
 * given code yields the same exception type each time, and that type shows in Throwable.toString
 * and stack traces. exception() builds and returns the Exception without throwing it, leaving the
 * caller to throw, log or report it.
 */
package ch.sbb.prail2.client.android.data.model

/**
 * Nothing here holds state: exception() reads code and calls exceptionMessage() afresh on each
 * call, so the result depends only on what the implementer returns at that moment.
 */
interface ErrorException {
    /**
     * Compared by exact, case-sensitive string equality with each enum constant's key, so a code
     * that differs only in case or spacing finds no match and ends in UnmappedCodeException.
     */
    val code: String

    /**
     * Becomes the full message of every mapped exception, and the tail of the unmapped one. It is
     * invoked only inside the branch that is chosen, so once per exception() call.
     */
    fun exceptionMessage(): String

    /**
     * Fallback when neither enum has a constant whose key equals code; for code abc its message
     * reads "Code 'abc' has no dedicated exception class setup. Original message: " followed by
     * exceptionMessage().
     */
    private class UnmappedCodeException(message: String) : Exception(message)

    /**
     * The classes from here to DynamicLink03Exception pair one-to-one with the AppErrorCode
     * constants in the first when. That when has no else branch and must stay exhaustive to
     * compile, so adding a constant to AppErrorCode also needs a new class and branch here.
     */
    private class NoInternetException(message: String) : Exception(message)

    private class DecodeJsonException(message: String) : Exception(message)

    private class GenericException(message: String) : Exception(message)

    private class AddPaymentMethod01Exception(message: String) : Exception(message)

    private class AddPaymentMethod02Exception(message: String) : Exception(message)

    private class AddPaymentMethod03Exception(message: String) : Exception(message)

    private class AddPaymentMethod04Exception(message: String) : Exception(message)

    private class AddPaymentMethod05Exception(message: String) : Exception(message)

    private class ParkingPay01Exception(message: String) : Exception(message)

    private class ParkingPay02Exception(message: String) : Exception(message)

    private class ParkingPay03Exception(message: String) : Exception(message)

    private class ParkingPay04Exception(message: String) : Exception(message)

    private class ParkingPay05Exception(message: String) : Exception(message)

    private class ParkingPay06Exception(message: String) : Exception(message)

    /**
     * Payment01 to Payment06 serve app-side codes, while Payment001 to Payment005 further down
     * serve backend codes; only the digit count tells the two sets apart, so pick the class that
     * matches the enum the constant belongs to.
     */
    private class Payment01Exception(message: String) : Exception(message)

    private class Payment02Exception(message: String) : Exception(message)

    private class Payment03Exception(message: String) : Exception(message)

    private class Payment04Exception(message: String) : Exception(message)

    private class Payment05Exception(message: String) : Exception(message)

    private class Payment06Exception(message: String) : Exception(message)

    private class PaymentMethodUnsupportedException(message: String) : Exception(message)

    private class WebView01Exception(message: String) : Exception(message)

    private class WebView02Exception(message: String) : Exception(message)

    private class WebView03Exception(message: String) : Exception(message)

    private class DatabaseException(message: String) : Exception(message)

    /**
     * Bound to AppErrorCode.consentManagement01 even though its name carries no number.
     */
    private class ConsentManagementException(message: String) : Exception(message)

    private class RemoteConfig01Exception(message: String) : Exception(message)

    private class RemoteConfig02Exception(message: String) : Exception(message)

    private class SwissPass01Exception(message: String) : Exception(message)

    private class SwissPass02Exception(message: String) : Exception(message)

    private class SwissPass03Exception(message: String) : Exception(message)

    private class SwissPass04Exception(message: String) : Exception(message)

    private class SwissPass05Exception(message: String) : Exception(message)

    private class SwissPass06Exception(message: String) : Exception(message)

    private class SwissPass07Exception(message: String) : Exception(message)

    private class SwissPass08Exception(message: String) : Exception(message)

    private class SwissPass09Exception(message: String) : Exception(message)

    private class SwissPass10Exception(message: String) : Exception(message)

    private class SwissPass11Exception(message: String) : Exception(message)

    private class DynamicLink01Exception(message: String) : Exception(message)

    private class DynamicLink02Exception(message: String) : Exception(message)

    private class DynamicLink03Exception(message: String) : Exception(message)

    /**
     * The classes from here to Refund007Exception pair one-to-one with the BackendErrorCode
     * constants in the second when, which also has no else branch. Generic001 to Generic003 are
     * separate from GenericException, which serves AppErrorCode.generic.
     */
    private class Generic001Exception(message: String) : Exception(message)

    private class Generic002Exception(message: String) : Exception(message)

    private class Generic003Exception(message: String) : Exception(message)

    private class Authentication001Exception(message: String) : Exception(message)

    private class LicensePlate001Exception(message: String) : Exception(message)

    private class LicensePlate002Exception(message: String) : Exception(message)

    private class ParkingPermit001Exception(message: String) : Exception(message)

    private class ParkingPermit002Exception(message: String) : Exception(message)

    private class ParkingPermit003Exception(message: String) : Exception(message)

    private class ParkingPermit004Exception(message: String) : Exception(message)

    private class ParkingPermit005Exception(message: String) : Exception(message)

    private class Price001Exception(message: String) : Exception(message)

    private class Price002Exception(message: String) : Exception(message)

    private class Payment001Exception(message: String) : Exception(message)

    private class Payment002Exception(message: String) : Exception(message)

    private class Payment003Exception(message: String) : Exception(message)

    private class Payment004Exception(message: String) : Exception(message)

    private class Payment005Exception(message: String) : Exception(message)

    private class OperationTime001Exception(message: String) : Exception(message)

    private class ParkingFacility001Exception(message: String) : Exception(message)

    private class ParkingFacilityOperator001Exception(message: String) : Exception(message)

    private class ParkingFacilityOwner001Exception(message: String) : Exception(message)

    private class PromoCode001Exception(message: String) : Exception(message)

    private class User001Exception(message: String) : Exception(message)

    private class Refund001Exception(message: String) : Exception(message)

    private class Refund002Exception(message: String) : Exception(message)

    private class Refund003Exception(message: String) : Exception(message)

    private class Refund004Exception(message: String) : Exception(message)

    private class Refund005Exception(message: String) : Exception(message)

    private class Refund006Exception(message: String) : Exception(message)

    private class Refund007Exception(message: String) : Exception(message)

    // App error codes are looked up first, then backend error codes; unknown codes get a generic exception.
    fun exception(): Exception {
        /**
         * find scans constants in declaration order and stops at the first key match, so if the
         * two enums ever share a key, the app-side class wins and the backend mapping for that key
         * is never reached.
         */
        return  AppErrorCode.values().find { it.key == code }?.let {
            // Every branch yields a non-null Exception, so this let is null only when find matched
            // nothing, which is what lets the elvis that follows fall through to the backend
            // lookup.
            when (it) {
                AppErrorCode.noInternet -> NoInternetException(exceptionMessage())
                AppErrorCode.decodeJson -> DecodeJsonException(exceptionMessage())
                AppErrorCode.generic -> GenericException(exceptionMessage())
                AppErrorCode.addPaymentMethod01 -> AddPaymentMethod01Exception(exceptionMessage())
                AppErrorCode.addPaymentMethod02 -> AddPaymentMethod02Exception(exceptionMessage())
                AppErrorCode.addPaymentMethod03 -> AddPaymentMethod03Exception(exceptionMessage())
                AppErrorCode.addPaymentMethod04 -> AddPaymentMethod04Exception(exceptionMessage())
                AppErrorCode.addPaymentMethod05 -> AddPaymentMethod05Exception(exceptionMessage())
                AppErrorCode.parkingPay01 -> ParkingPay01Exception(exceptionMessage())
                AppErrorCode.parkingPay02 -> ParkingPay02Exception(exceptionMessage())
                AppErrorCode.parkingPay03 -> ParkingPay03Exception(exceptionMessage())
                AppErrorCode.parkingPay04 -> ParkingPay04Exception(exceptionMessage())
                AppErrorCode.parkingPay05 -> ParkingPay05Exception(exceptionMessage())
                AppErrorCode.parkingPay06 -> ParkingPay06Exception(exceptionMessage())
                AppErrorCode.payment01 -> Payment01Exception(exceptionMessage())
                AppErrorCode.payment02 -> Payment02Exception(exceptionMessage())
                // Worked example: with code equal to AppErrorCode.payment03.key, find returns
                // payment03 and this branch returns a Payment03Exception whose message is
                // exceptionMessage().
                AppErrorCode.payment03 -> Payment03Exception(exceptionMessage())
                AppErrorCode.payment04 -> Payment04Exception(exceptionMessage())
                AppErrorCode.payment05 -> Payment05Exception(exceptionMessage())
                AppErrorCode.payment06 -> Payment06Exception(exceptionMessage())
                AppErrorCode.paymentMethodUnsupported -> PaymentMethodUnsupportedException(exceptionMessage())
                AppErrorCode.webView01 -> WebView01Exception(exceptionMessage())
                AppErrorCode.webView02 -> WebView02Exception(exceptionMessage())
                AppErrorCode.webView03 -> WebView03Exception(exceptionMessage())
                AppErrorCode.database -> DatabaseException(exceptionMessage())
                AppErrorCode.consentManagement01 -> ConsentManagementException(exceptionMessage())
                AppErrorCode.remoteConfig01 -> RemoteConfig01Exception(exceptionMessage())
                AppErrorCode.remoteConfig02 -> RemoteConfig02Exception(exceptionMessage())
                AppErrorCode.swissPass01 -> SwissPass01Exception(exceptionMessage())
                AppErrorCode.swissPass02 -> SwissPass02Exception(exceptionMessage())
                AppErrorCode.swissPass03 -> SwissPass03Exception(exceptionMessage())
                AppErrorCode.swissPass04 -> SwissPass04Exception(exceptionMessage())
                AppErrorCode.swissPass05 -> SwissPass05Exception(exceptionMessage())
                AppErrorCode.swissPass06 -> SwissPass06Exception(exceptionMessage())
                AppErrorCode.swissPass07 -> SwissPass07Exception(exceptionMessage())
                AppErrorCode.swissPass08 -> SwissPass08Exception(exceptionMessage())
                AppErrorCode.swissPass09 -> SwissPass09Exception(exceptionMessage())
                AppErrorCode.swissPass10 -> SwissPass10Exception(exceptionMessage())
                AppErrorCode.swissPass11 -> SwissPass11Exception(exceptionMessage())
                AppErrorCode.dynamicLink01 -> DynamicLink01Exception(exceptionMessage())
                AppErrorCode.dynamicLink02 -> DynamicLink02Exception(exceptionMessage())
                AppErrorCode.dynamicLink03 -> DynamicLink03Exception(exceptionMessage())
            }
        } ?: BackendErrorCode.values().find { it.key == code }?.let {
            // Reached only when no AppErrorCode key matched. For example, a code equal to
            // BackendErrorCode.refund002.key returns Refund002Exception, while a code matching
            // neither enum leaves this let null as well, so the UnmappedCodeException after it is
            // built.
            when (it) {
                BackendErrorCode.generic001 -> Generic001Exception(exceptionMessage())
                BackendErrorCode.generic002 -> Generic002Exception(exceptionMessage())
                BackendErrorCode.generic003 -> Generic003Exception(exceptionMessage())
                BackendErrorCode.authentication001 -> Authentication001Exception(exceptionMessage())
                BackendErrorCode.licensePlate001 -> LicensePlate001Exception(exceptionMessage())
                BackendErrorCode.licensePlate002 -> LicensePlate002Exception(exceptionMessage())
                BackendErrorCode.parkingPermit001 -> ParkingPermit001Exception(exceptionMessage())
                BackendErrorCode.parkingPermit002 -> ParkingPermit002Exception(exceptionMessage())
                BackendErrorCode.parkingPermit003 -> ParkingPermit003Exception(exceptionMessage())
                BackendErrorCode.parkingPermit004 -> ParkingPermit004Exception(exceptionMessage())
                BackendErrorCode.parkingPermit005 -> ParkingPermit005Exception(exceptionMessage())
                BackendErrorCode.price001 -> Price001Exception(exceptionMessage())
                BackendErrorCode.price002 -> Price002Exception(exceptionMessage())
                BackendErrorCode.payment001 -> Payment001Exception(exceptionMessage())
                BackendErrorCode.payment002 -> Payment002Exception(exceptionMessage())
                BackendErrorCode.payment003 -> Payment003Exception(exceptionMessage())
                BackendErrorCode.payment004 -> Payment004Exception(exceptionMessage())
                BackendErrorCode.payment005 -> Payment005Exception(exceptionMessage())
                BackendErrorCode.operationTime001 -> OperationTime001Exception(exceptionMessage())
                BackendErrorCode.parkingFacility001 -> ParkingFacility001Exception(exceptionMessage())
                BackendErrorCode.parkingFacilityOperator001 -> ParkingFacilityOperator001Exception(exceptionMessage())
                BackendErrorCode.parkingFacilityOwner001 -> ParkingFacilityOwner001Exception(exceptionMessage())
                BackendErrorCode.promoCode001 -> PromoCode001Exception(exceptionMessage())
                BackendErrorCode.user001 -> User001Exception(exceptionMessage())
                BackendErrorCode.refund001 -> Refund001Exception(exceptionMessage())
                BackendErrorCode.refund002 -> Refund002Exception(exceptionMessage())
                BackendErrorCode.refund003 -> Refund003Exception(exceptionMessage())
                BackendErrorCode.refund004 -> Refund004Exception(exceptionMessage())
                BackendErrorCode.refund005 -> Refund005Exception(exceptionMessage())
                BackendErrorCode.refund006 -> Refund006Exception(exceptionMessage())
                // Last backend mapping in the chain; nothing between this and the unmapped
                // fallback inspects the code again.
                BackendErrorCode.refund007 -> Refund007Exception(exceptionMessage())
            }
        } ?: UnmappedCodeException("Code '${code}' has no dedicated exception class setup. Original message: ${exceptionMessage()}")
    }
}
