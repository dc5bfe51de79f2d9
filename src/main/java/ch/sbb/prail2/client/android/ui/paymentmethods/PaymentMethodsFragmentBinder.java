/*
 * Sets the fragment's package-private presenter field from outside the class, for the fragment's
 * later use.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

public final class PaymentMethodsFragmentBinder {

    public static void setPresenter(
        PaymentMethodsFragment fragment, PaymentMethodsPresenter<PaymentMethodsView> presenter) {
        fragment.presenter = presenter;
    }
}
