/*
 * Presenter behind the update enforcer screen. Its only action opens the app store listing for the
 * fixed package name each time the user taps update. It returns false for both the back-button and
 * update-check hooks. It holds no state of its own beyond what the base presenter keeps.
 */
package ch.sbb.prail2.client.android.ui.updateenforcer;

import android.content.Context;

import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.util.StoreLauncher;

public class UpdateEnforcerPresenterImpl extends BasePresenter
        implements UpdateEnforcerPresenter {

    public UpdateEnforcerPresenterImpl(Context context, RemoteConfig remoteConfig,
            SwissPassRepository swissPassRepository) {
        super(context, remoteConfig, swissPassRepository);
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void retryUpdate() {
        // Uses the base presenter's context and a constant package id, so repeated taps open the
        // same listing again.
        StoreLauncher.openStoreListing(getContext2(), "ch.sbb.prail2");
    }

    @Override
    protected boolean shouldShowBack() {
        return false;
    }

    @Override
    protected boolean shouldCheckUpdate() {
        // Returns false; this screen is itself the outcome of an update check.
        return false;
    }
}
