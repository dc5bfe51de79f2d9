/*
 * The text id is kept in the arguments so that it survives recreation, and bindViews reads it
 * back. Unlike the other dialogs here, it keeps the default cancelable setting and needs no
 * injected dependencies.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.client.android.databinding.ViewDialogThanksBinding;

/**
 * Shows a thank-you text given as a string resource id. A tap anywhere on the container dismisses it.
 */
public class ThanksDialog extends BaseDialogFragment {

  public static final String TAG = "l0";

  private ViewDialogThanksBinding binding;

  private void onOkClick(View view) {
    dismiss();
  }

  public static ThanksDialog newInstance(int thanksTextId) {
    Bundle args = new Bundle();
    ThanksDialog thanksDialog = new ThanksDialog();
    args.putInt("THANKS_DIALOG_STRING_RES", thanksTextId);
    thanksDialog.setArguments(args);
    return thanksDialog;
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    binding = ViewDialogThanksBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  protected void bindViews() {
    binding.dialogThanksTextView.setText(getArguments().getInt("THANKS_DIALOG_STRING_RES"));
    // The listener sits on the container rather than on a button, so a tap anywhere on the content
    // closes the dialog.
    binding.container.setOnClickListener(this::onOkClick);
  }
}
