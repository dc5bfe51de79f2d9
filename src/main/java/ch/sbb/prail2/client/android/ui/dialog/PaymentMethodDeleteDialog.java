/*
 * Alert-style confirmation built in onCreateDialog with a Delete and a Cancel button. newInstance
 * stores the payment method as a Parcelable under PAYMENT_METHOD. The delete handler reads it back
 * from the arguments and passes it on. Cancel only dismisses.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;

/**
 * Confirms deletion of a payment method. The result goes to the target fragment only when it implements
 * PaymentMethodDeleteListener.
 */
public class PaymentMethodDeleteDialog extends DialogFragment {

    public static final String TAG = "g";

    public interface PaymentMethodDeleteListener {
        void onPaymentMethodDelete(PaymentMethodJson paymentMethod);
    }

    private void onDeleteClick(DialogInterface dialogInterface, int i) {
        // Delete is forwarded only when the target fragment implements the listener and the arguments hold
        // PAYMENT_METHOD. Otherwise the dialog just closes.
        if (getTargetFragment() instanceof PaymentMethodDeleteListener && getArguments() != null && getArguments().containsKey("PAYMENT_METHOD")) {
            ((PaymentMethodDeleteListener) getTargetFragment()).onPaymentMethodDelete((PaymentMethodJson) getArguments().getParcelable("PAYMENT_METHOD"));
        } else {
            dialogInterface.dismiss();
        }
    }

    /**
     * Static because it needs no fragment state, only the DialogInterface it receives.
     */
    private static void onCancelClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public static PaymentMethodDeleteDialog newInstance(PaymentMethodJson paymentMethod) {
        PaymentMethodDeleteDialog dialogFragment = new PaymentMethodDeleteDialog();

        Bundle args = new Bundle();
        // A null paymentMethod is still stored under the key, so containsKey passes and the
        // listener would receive null.
        args.putParcelable("PAYMENT_METHOD", paymentMethod);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the ConfirmationDialogTheme style. The positive lambda needs the
        // fragment to reach its target and arguments, while the negative one calls the static
        // handler.
        return new AlertDialog.Builder(requireContext(), R.style.ConfirmationDialogTheme)
            .setTitle(R.string.paymentmethods_actionsheet_title)
            .setPositiveButton(
                R.string.general_delete,
                (dialogInterface, i) -> PaymentMethodDeleteDialog.this.onDeleteClick(dialogInterface, i)
            )
            .setNegativeButton(R.string.general_cancel, (dialogInterface, i) -> onCancelClick(dialogInterface, i))
            .create();
    }
}
