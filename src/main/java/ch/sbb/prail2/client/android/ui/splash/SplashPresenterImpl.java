/*
 * Decides at startup where the app goes next. When attached, it asks the base presenter whether an
 * update is required and sends the view either to the update enforcer or to the main screen. It
 * returns false for both the back-button and update-check hooks. It also records a screen view in
 * analytics on creation. The view is switched during attach itself, with no background work.
 */
package ch.sbb.prail2.client.android.ui.splash;

import android.content.Context;
import android.os.Bundle;

import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;

public class SplashPresenterImpl extends BasePresenter<SplashView>
        implements SplashPresenter<SplashView> {

    public SplashPresenterImpl(Context context, RemoteConfig remoteConfig, SwissPassRepository swissPassRepository) {
        super(context, remoteConfig, swissPassRepository);
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected boolean shouldShowBack() {
        // Returns false, so this screen asks for no back navigation.
        return false;
    }

    @Override
    protected boolean shouldCheckUpdate() {
        // Returns false; attach below makes the update decision itself.
        return false;
    }

    @Override
    public void attach(SplashView view, Bundle savedInstanceState) {
        // Registers the view with the base presenter first, so getView below returns it.
        super.attach(view, savedInstanceState);
        // Only one branch runs. Example: when an update is required, the enforcer opens and
        // navigateToMain is not called.
        if (isUpdateRequired()) {
            getView().openUpdateEnforcer();
        } else {
            getView().navigateToMain();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Records the screen view once per presenter creation, with no extra parameters.
        AnalyticsTracker.INSTANCE.trackScreen("Initial Loading", "Startseite", null, null);
    }
}
