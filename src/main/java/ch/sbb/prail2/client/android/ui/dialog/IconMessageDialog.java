/*
 * Shows an info dialog built from a title string resource, a message text and an optional icon. It
 * closes on either its OK button or its toolbar close button. newInstance stores these values in
 * the argument bundle; createContentView inflates the layout into binding, and bindViews then
 * fills the views from the bundle.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.sbb.prail2.client.android.databinding.FragmentInfoBinding;

public class IconMessageDialog extends BaseDialogFragment  {

    @SuppressWarnings("unused")
    public static final String TAG = "x";

    private FragmentInfoBinding binding;

    // --------------------------- NEW INSTANCE -------------------------------

    public static IconMessageDialog newInstance(final int title, final String text, final boolean iconVisibility) {
        Bundle bundle = new Bundle();
        IconMessageDialog newDialog = new IconMessageDialog();
        // title is a string resource id, not text, and bindViews passes it to setText(int).
        bundle.putInt("TITLE", title);
        bundle.putString("TEXT", text);
        bundle.putBoolean("ICON_VISIBLE", iconVisibility);
        newDialog.setArguments(bundle);
        return newDialog;
    }

    // ------------------------ Listeners ---------------------------

    private void onFirstButtonClicked(View view) {
        dismiss();
    }

    private void onSecondButtonClicked(View view) {
        dismiss();
    }

    // ------------------------ Lifecycle ---------------------------

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        binding = FragmentInfoBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    protected void bindViews() {
        binding.infoDialogToolbarLayout.titleTextView.setText(getArguments().getInt("TITLE", -1));
        binding.infoDialogTextTextView.setText(getArguments().getString("TEXT", ""));

        // The icon stays visible unless the flag is false; a missing flag counts as visible.
        if (!getArguments().getBoolean("ICON_VISIBLE", true)) {
            binding.infoDialogIconImageView.setVisibility(View.GONE);
        }

        // Both buttons only dismiss the dialog, and nothing is reported back to a caller.
        binding.infoDialogOkButton.setOnClickListener(view -> onFirstButtonClicked(view));
        binding.infoDialogToolbarLayout.closeButton.setOnClickListener(view -> onSecondButtonClicked(view));
    }
}
