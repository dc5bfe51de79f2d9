/*
 * Decides what the back key does on the error dialog.
 */
package ch.datatrans.payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key on the error dialog: cancels the payment where the dialog offers cancelling.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final PaymentController controller;
    final boolean showCancel;
    final Dialog dialog;

    DialogKeyListener(PaymentController controller, boolean showCancel, Dialog dialog) {
        this.controller = controller;
        this.showCancel = showCancel;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Back is swallowed even when cancelling is off; any other key returns false so the dialog
        // handles it as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.showCancel) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
        // One press sends a down and an up event; acting only on up makes a press dismiss and
        // cancel once, while the down event is still consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.dialog.dismiss();
            this.controller.cancel();
        }
        return true;
    }
}
