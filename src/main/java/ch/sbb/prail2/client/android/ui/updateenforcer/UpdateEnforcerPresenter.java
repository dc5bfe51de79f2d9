/*
 * Presenter contract for the update enforcer screen; its only addition is retryUpdate, which the
 * fragment calls on button taps.
 */
package ch.sbb.prail2.client.android.ui.updateenforcer;

import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.base.Presenter;

public interface UpdateEnforcerPresenter<T> extends Presenter<View2> {

    void retryUpdate();
}
