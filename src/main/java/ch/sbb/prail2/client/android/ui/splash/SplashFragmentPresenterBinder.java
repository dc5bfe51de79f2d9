/*
 * Writes the given splash presenter straight into the fragment's package-visible presenter field.
 */
package ch.sbb.prail2.client.android.ui.splash;

public final class SplashFragmentPresenterBinder {

    public static void setPresenter(SplashFragment fragment, SplashPresenter<SplashView> presenter) {
        fragment.presenter = presenter;
    }
}
