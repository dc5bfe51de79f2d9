package ch.datatrans.payment;

/**
 * Which PostFinance authorization steps a payment page may offer.
 */
class AuthRequest {
    private final PaymentDialog dialog;
    private final boolean testMode;

    AuthRequest(PaymentDialog dialog, boolean testMode) {
        this.dialog = dialog;
        this.testMode = testMode;
    }

    boolean isPrimaryEnabled() {
        return PackageHelper.findHandlerPackage(dialog.getContext(), "https://") != null;
    }

    boolean isSecondaryEnabled() {
        return testMode;
    }
}
