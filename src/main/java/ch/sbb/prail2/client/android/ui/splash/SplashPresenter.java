package ch.sbb.prail2.client.android.ui.splash;

import ch.sbb.prail2.client.android.ui.base.BaseView;
import ch.sbb.prail2.client.android.ui.base.Presenter;

/**
 * Always bound to Presenter<SplashView>, whatever S is.
 */
public interface SplashPresenter<S extends BaseView> extends Presenter<SplashView> {
}
