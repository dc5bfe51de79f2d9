/*
 * Dialog button listener that resumes the PaymentController it was built with whenever it is
 * clicked, whichever dialog or button fired it.
 */
package ch.datatrans.payment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PaymentController controller;

    DialogCancelListener(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PaymentController.accessResume(this.controller);
    }
}
