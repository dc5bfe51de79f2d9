/*
 * Lets code outside the fragment assign its package-visible presenter field directly.
 */
package ch.sbb.prail2.client.android.ui.booking;

public final class BookingFragmentBinder {

    public static void injectPresenter(BookingFragment fragment, BookingPresenter<BookingView> presenter) {
        fragment.presenter = presenter;
    }
}
