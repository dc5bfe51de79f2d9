/*
 * Writes the given refund confirmation presenter straight into the fragment's package-visible
 * field, with no check on the value passed.
 */
package ch.sbb.prail2.client.android.ui.refundConfirmation;

public final class RefundConfirmationPresenterBinder {

    public static void setPresenter(RefundConfirmationFragment fragment, RefundConfirmationPresenter<RefundConfirmationView> presenter) {
        fragment.refundConfirmationPresenter = presenter;
    }
}
