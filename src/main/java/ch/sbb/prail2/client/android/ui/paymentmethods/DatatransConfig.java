package ch.sbb.prail2.client.android.ui.paymentmethods;

/**
 * The payment SDK's merchant under which payment methods are registered.
 */
final class DatatransConfig {

    private static final String MERCHANT_ID = "1100000000";

    private DatatransConfig() {
    }

    static String getMerchantId() {
        return MERCHANT_ID;
    }
}
