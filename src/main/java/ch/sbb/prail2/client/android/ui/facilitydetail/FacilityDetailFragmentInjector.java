/*
 * Assigns the presenter into the fragment's package-private field, which is why it must sit in the
 * same package.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

public final class FacilityDetailFragmentInjector {

    public static void injectPresenter(FacilityDetailFragment facilityDetailFragment, FacilityDetailPresenter<FacilityDetailView> bookingDetailPresenter) {
        facilityDetailFragment.presenter = bookingDetailPresenter;
    }
}
