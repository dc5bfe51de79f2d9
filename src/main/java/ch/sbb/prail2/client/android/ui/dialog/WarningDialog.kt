/*
 * Shows a warning dialog whose inflated content closes the dialog when tapped, wired through the
 * base fragment's createContentView and bindViews hooks.
 */
package ch.sbb.prail2.client.android.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ch.sbb.prail2.client.android.databinding.ViewDialogWarningBinding

class WarningDialog : BaseDialogFragment() {
    /**
     * Assigned only in createContentView, and bindViews reads it, so createContentView must have
     * run first; reading this lateinit field before that throws.
     */
    private lateinit var binding: ViewDialogWarningBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ViewDialogWarningBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindViews() {
        binding.dialogWarningLayout.setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        val TAG: String = WarningDialog::class.java.name

        @JvmStatic
        fun newInstance(): WarningDialog {
            return WarningDialog()
        }
    }
}
