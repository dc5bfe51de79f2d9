/*
 * Shows a non-cancelable message dialog with up to two text buttons and reports which button was
 * tapped, together with a caller-chosen request code, to the target fragment. A factory packs the
 * title, message, button labels and code into the argument bundle. createContentView inflates the
 * layout into binding, and bindViews then copies those arguments into it, so bindViews relies on
 * binding already being set. A button whose label is null is hidden, and each tap dismisses the
 * dialog before the callback runs.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.sbb.prail2.client.android.databinding.ViewDialogErrorBinding;

public class ConfirmDialog extends BaseDialogFragment {

    @SuppressWarnings("unused")
    public static final String TAG = "s";

    /**
     * Set in createContentView and read by bindViews, so it is only valid after inflation.
     */
    private ViewDialogErrorBinding binding;

    // ------------------------ Listeners -------------------------

    private void onPositiveClicked(View view) {
        // The dialog is dismissed first. The request code lets one target fragment tell apart
        // several confirm dialogs it opened. Nothing is reported if the target fragment is unset
        // or does not implement ConfirmDialogCallback.
        dismiss();
        if (getTargetFragment() instanceof ConfirmDialogCallback) {
            ((ConfirmDialogCallback) getTargetFragment()).onPositiveButtonClicked(getArguments().getInt("REQUEST_CODE"));
        }
    }

    private void onNegativeClicked(View view) {
        // Same path as the positive button, but it calls onNegativeButtonClicked.
        dismiss();
        if (getTargetFragment() instanceof ConfirmDialogCallback) {
            ((ConfirmDialogCallback) getTargetFragment()).onNegativeButtonClicked(getArguments().getInt("REQUEST_CODE"));
        }
    }

    // ----------------------- Static Methods -----------------------

    public static ConfirmDialog newInstance(final String message, final String posButtonText, final String negButtonText, final int requestCode) {
        // Passes a null title, so no TITLE key is stored and the layout's own title text stays.
        return newInstanceWithButtons(null, message, posButtonText, negButtonText, requestCode);
    }

    public static ConfirmDialog newInstanceWithButtons(final String title, final String message, final String posButtonText, final String negButtonText, final int requestCode) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // Back presses and outside taps do not close this dialog; only its buttons do.
        confirmDialog.setCancelable(false);

        // Either label may be null, which hides that button, but not both, since the dialog cannot
        // be cancelled and would then have no button to close it.
        if (posButtonText == null && negButtonText == null) {
            throw new IllegalStateException("At least one of the buttons has to be provided with a text");
        }

        Bundle args = new Bundle();
        // The title is stored only when given, because bindViews sets it only if the key exists.
        if (title != null) {
            args.putString("TITLE", title);
        }

        args.putString("MESSAGE", message);
        args.putString("BUTTON_POS", posButtonText);
        args.putString("BUTTON_NEG", negButtonText);
        args.putInt("REQUEST_CODE", requestCode);
        confirmDialog.setArguments(args);

        return confirmDialog;
    }

    // ------------------------ Lifecycle ---------------------------

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        binding = ViewDialogErrorBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    protected void bindViews() {
        if (getArguments().containsKey("TITLE")) {
            binding.titleTextView.setText(getArguments().getString("TITLE"));
        }

        binding.messageTextView.setText(getArguments().getString("MESSAGE"));
        String posButtonText = getArguments().getString("BUTTON_POS");
        String negButtonText = getArguments().getString("BUTTON_NEG");

        // A null label hides the button with GONE, so it takes no space in the layout.
        if (posButtonText == null) {
            binding.positiveTextView.setVisibility(View.GONE);
        } else {
            binding.positiveTextView.setText(getArguments().getString("BUTTON_POS"));
        }

        if (negButtonText == null) {
            binding.negativeTextView.setVisibility(View.GONE);
        } else {
            binding.negativeTextView.setText(getArguments().getString("BUTTON_NEG"));
        }

        binding.positiveTextView.setOnClickListener(view -> onPositiveClicked(view));
        binding.negativeTextView.setOnClickListener(view -> onNegativeClicked(view));
    }

    // ------------------------ Callback ---------------------------

    public interface ConfirmDialogCallback {
        /**
         * Both methods receive the request code that was passed to the factory.
         */
        void onPositiveButtonClicked(int requestCode);
        void onNegativeButtonClicked(int requestCode);
    }
}
