package ch.sbb.prail2.client.android.ui.bookingoverview;

/**
 * Sets the presenter on a {@link BookingOverviewFragment}.
 */
public final class FragmentPresenterBinder {

    public static void setPresenter(
            BookingOverviewFragment target,
            BookingOverviewPresenter<BookingOverviewView> presenter) {
        // Assigns the package-private field directly, with no null check.
        target.presenter = presenter;
    }
}
