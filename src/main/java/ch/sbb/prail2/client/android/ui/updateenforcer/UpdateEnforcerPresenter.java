package ch.sbb.prail2.client.android.ui.updateenforcer;

import ch.sbb.prail2.client.android.ui.base.BaseView;
import ch.sbb.prail2.client.android.ui.base.Presenter;

/**
 * retryUpdate is the only action this screen adds to the base presenter.
 */
public interface UpdateEnforcerPresenter<T extends BaseView> extends Presenter<T> {

    void retryUpdate();
}
