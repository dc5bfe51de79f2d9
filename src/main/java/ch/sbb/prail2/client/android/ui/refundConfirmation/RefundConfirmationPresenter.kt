/*
 * Presenter contract for the refund confirmation screen that also observes an Android lifecycle.
 */
package ch.sbb.prail2.client.android.ui.refundConfirmation

import androidx.lifecycle.LifecycleObserver
import ch.sbb.prail2.client.android.ui.base.Presenter
import ch.sbb.prail2.client.android.ui.base.View2

interface RefundConfirmationPresenter<T : View2> : Presenter<T>, LifecycleObserver
