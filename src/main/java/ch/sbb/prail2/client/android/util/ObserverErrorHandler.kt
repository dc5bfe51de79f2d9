/*
 * Adapts ErrorHandler to a presenter: the context comes from the presenter, and dialogs go to the
 * presenter's view, so they are dropped while that view is null.
 */
package ch.sbb.prail2.client.android.util

import android.content.Context
import ch.sbb.prail2.client.android.ui.base.BasePresenter
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog

data class ObserverErrorHandler @JvmOverloads constructor(
    private val basePresenter: BasePresenter<*>,
    override val feedbackPrefilledData: FeedbackPrefilledData = FeedbackPrefilledData(),
    override val callback: ActionDialog.ActionListener,
    override val request: String,
) : ErrorHandler {
    override val context: Context
        get() = basePresenter.context2

    /**
     * Reloading here only shows the no-internet dialog rather than refreshing content.
     */
    override fun reload() {
        basePresenter.view?.showNoInternetDialog()
    }

    override fun showErrorDialog(errorDialog: ActionDialog) {
        basePresenter.view?.showDialog(errorDialog)
    }
}
