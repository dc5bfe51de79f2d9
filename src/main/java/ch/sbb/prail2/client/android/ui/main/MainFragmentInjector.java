/*
 * Assigns the presenter to the fragment's package-private field without component injection.
 */
package ch.sbb.prail2.client.android.ui.main;

public final class MainFragmentInjector {

    public static void injectPresenter(final MainFragment mainFragment, final MainPresenter<MainView> mainPresenter) {
        mainFragment.presenter = mainPresenter;
    }

}
