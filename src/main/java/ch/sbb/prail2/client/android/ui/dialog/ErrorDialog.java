/*
 * Builds an error dialog whose optional title, message and up to two button labels travel as
 * string arguments along with an integer request code. newInstanceWithTitle packs these values
 * into a Bundle under fixed keys and passes it to Q3. applyArguments reads the same keys through
 * T1(), fills the bound TextViews and hides any button whose label is null. Each button click
 * calls e4() and then, when f2() implements ErrorDialogListener, reports the stored request code,
 * which lets one listener tell apart several dialogs it opened.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;

public class ErrorDialog extends BaseDialog {

    public static final String TAG = ErrorDialog.class.getSimpleName();

    @BindView(R.id.dialog_error_title_textView) TextView tvTitle;
    @BindView(R.id.dialog_error_message_textView) TextView tvMessage;
    @BindView(R.id.dialog_error_positive_textView) TextView tvPositive;
    @BindView(R.id.dialog_error_negative_textView) TextView tvNegative;

    /**
     * Delegates with a null title, so the TITLE key is left out and applyArguments never sets
     * tvTitle.
     */
    public static ErrorDialog newInstance(String message, String txtButtonPositive, String txtButtonNegative, int requestCode) {
        return newInstanceWithTitle(null, message, txtButtonPositive, txtButtonNegative, requestCode);
    }

    public static ErrorDialog newInstanceWithTitle(String title, String message, String txtButtonPositive, String txtButtonNegative, int requestCode) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.k4(false);
        // Both labels being null is rejected, because applyArguments would then hide both buttons.
        if (txtButtonPositive == null && txtButtonNegative == null) {
            throw new IllegalStateException("At least one of the buttons has to be provided with a text");
        }

        Bundle bundle = new Bundle();
        // TITLE is stored only when given, and applyArguments uses containsKey on it to decide
        // whether to set tvTitle.
        if (title != null) {
            bundle.putString("TITLE", title);
        }
        bundle.putString("MESSAGE", message);
        // A null label is still stored under its key, and getString later returns null for it,
        // which is the signal to hide that button.
        bundle.putString("BUTTON_POS", txtButtonPositive);
        bundle.putString("BUTTON_NEG", txtButtonNegative);
        bundle.putInt("REQUEST_CODE", requestCode);
        dialog.Q3(bundle);
        return dialog;
    }

    @OnClick(R.id.dialog_error_positive_textView)
    void onClickPositive() {
        e4();
        // The listener is looked up again on every click; if f2() is null or does not implement
        // the interface, the click only calls e4().
        if (f2() instanceof ErrorDialogListener) {
            ((ErrorDialogListener) f2()).onPositiveClicked(T1().getInt("REQUEST_CODE"));
        }
    }

    @OnClick(R.id.dialog_error_negative_textView)
    void onClickNegative() {
        e4();
        if (f2() instanceof ErrorDialogListener) {
            ((ErrorDialogListener) f2()).onNegativeClicked(T1().getInt("REQUEST_CODE"));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_dialog_error;
    }

    @Override
    protected void applyArguments() {
        if (T1().containsKey("TITLE")) {
            tvTitle.setText(T1().getString("TITLE"));
        }
        tvMessage.setText(T1().getString("MESSAGE"));

        String positiveBtnText = T1().getString("BUTTON_POS");
        String negativeBtnText = T1().getString("BUTTON_NEG");
        // Example: newInstance("Timeout", "Retry", null, 3) stores BUTTON_NEG as null, so
        // tvNegative is set to GONE and only Retry shows; tapping it calls onPositiveClicked(3).
        if (positiveBtnText == null) {
            tvPositive.setVisibility(View.GONE);
        } else {
            tvPositive.setText(T1().getString("BUTTON_POS"));
        }

        if (negativeBtnText == null) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setText(T1().getString("BUTTON_NEG"));
        }
    }

    /**
     * Implemented by the object f2() returns in order to receive button taps; requestCode is the
     * value passed when the dialog was created.
     */
    public interface ErrorDialogListener {

        void onPositiveClicked(int requestCode);

        void onNegativeClicked(int requestCode);
    }
}
