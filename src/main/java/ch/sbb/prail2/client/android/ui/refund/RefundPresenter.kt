/*
 * Presenter contract for the refund screen; as a LifecycleObserver, it can be driven by the
 * hosting lifecycle.
 */
package ch.sbb.prail2.client.android.ui.refund

import androidx.lifecycle.LifecycleObserver
import ch.sbb.prail2.client.android.ui.base.Presenter
import ch.sbb.prail2.client.android.ui.base.View2

interface RefundPresenter<T : View2?> : Presenter<T>, LifecycleObserver {
    fun refund()
}
