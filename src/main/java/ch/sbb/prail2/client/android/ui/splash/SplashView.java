package ch.sbb.prail2.client.android.ui.splash;

import ch.sbb.prail2.client.android.ui.base.View2;

/**
 * Splash screen contract that adds main-screen navigation on top of View2.
 */
public interface SplashView extends View2 {

    /**
     * Navigate to MainActivity and finish this activity.
     */
    void navigateToMain();
}
