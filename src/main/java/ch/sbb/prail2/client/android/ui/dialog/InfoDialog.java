/*
 * Shows a dialog with a title and a message, both plain strings, and a single button that closes
 * it. newInstance puts the strings in the argument bundle, createContentView inflates the layout
 * into binding, and bindViews copies the strings into the views and wires the button.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.sbb.prail2.client.android.databinding.ViewDialogFlashboxBinding;

public class InfoDialog extends BaseDialogFragment  {

    private ViewDialogFlashboxBinding binding;

    // --------------------------- NEW INSTANCE -------------------------------

    public static InfoDialog newInstance(final String title, final String text) {
        Bundle bundle = new Bundle();
        InfoDialog newDialog = new InfoDialog();
        bundle.putString("TITLE", title);
        bundle.putString("TEXT", text);
        newDialog.setArguments(bundle);
        return newDialog;
    }

    /**
     * Only dismisses the dialog; no result goes back to a caller.
     */
    private void onCloseClicked(View view) {
        dismiss();
    }

    // ------------------------ Lifecycle ---------------------------

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        binding = ViewDialogFlashboxBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    protected void bindViews() {
        // Missing TITLE or TEXT keys show as empty text.
        binding.titleTextView.setText(getArguments().getString("TITLE", ""));
        binding.messageTextView.setText(getArguments().getString("TEXT", ""));

        binding.primaryButton.setOnClickListener(view -> onCloseClicked(view));
    }
}
