package ch.datatrans.payment;

import android.app.Dialog;
import android.content.Context;

/**
 * Standard android dialog that forwards the back press to the controller.
 */
class BackAwareDialog extends Dialog {

	final PaymentDialog owner;
	final PaymentController host;

	/**
	 * Instantiates a new back-aware dialog.
	 *
	 * @param aOwner   the owner of this dialog.
	 * @param context  the context.
	 * @param theme    the theme.
	 * @param aHost    the controller that handles the back press.
	 */
	BackAwareDialog(PaymentDialog aOwner,
			Context context,
			int theme,
			PaymentController aHost) {
		super(context, theme);
		owner = aOwner;
		host = aHost;
	}

	/**
	 * Forwards the back press to the controller instead of closing the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {
		host.cancel();
	}
}
