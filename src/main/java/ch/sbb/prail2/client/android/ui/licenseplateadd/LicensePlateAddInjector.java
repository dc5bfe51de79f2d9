/*
 * Assigns the presenter to the fragment's package-private field without going through component
 * injection.
 */
package ch.sbb.prail2.client.android.ui.licenseplateadd;

public final class LicensePlateAddInjector {

    public static void injectPresenter(final LicensePlateAddFragment mainFragment, final LicensePlateAddPresenter<LicensePlateAddView> mainPresenter) {
        mainFragment.presenter = mainPresenter;
    }

}
