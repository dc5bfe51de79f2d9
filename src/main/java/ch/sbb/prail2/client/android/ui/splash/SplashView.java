package ch.sbb.prail2.client.android.ui.splash;

import ch.sbb.prail2.client.android.ui.base.BaseView;

/**
 * Splash screen contract that adds main-screen navigation on top of BaseView.
 */
public interface SplashView extends BaseView {

    /**
     * Navigate to MainActivity and finish this activity.
     */
    void navigateToMain();
}
