/*
 * Presenter contract for the splash screen; it adds no methods to Presenter.
 */
package ch.sbb.prail2.client.android.ui.splash;

import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.base.Presenter;

public interface SplashPresenter<S extends View2> extends Presenter<SplashView> {
}
