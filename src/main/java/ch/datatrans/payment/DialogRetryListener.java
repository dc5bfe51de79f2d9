/*
 * Dialog button listener whose click calls cancel on the PaymentController it holds; the dialog
 * and the button index are not read.
 */
package ch.datatrans.payment;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener {
    final PaymentController controller;

    DialogRetryListener(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.controller.cancel();
    }
}
