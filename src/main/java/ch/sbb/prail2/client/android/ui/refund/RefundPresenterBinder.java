/*
 * Writes the given refund presenter straight into the fragment's package-visible presenter field.
 */
package ch.sbb.prail2.client.android.ui.refund;

public final class RefundPresenterBinder {

    public static void setPresenter(RefundFragment fragment, RefundPresenter<RefundView> presenter) {
        fragment.refundPresenter = presenter;
    }
}
