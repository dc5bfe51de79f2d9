/*
 * Non-cancelable ActionDialog with a primary and a secondary button, each tied to its own
 * ErrorAction. newInstance stores the four texts and both actions in the arguments, and keeps the
 * listener and helper in plain fields. Dependencies are injected in onCreate. bindViews then fills
 * the texts and gives each button a listener from createClickListener, so both buttons follow
 * ActionDialog's rule: FEEDBACK opens the form, anything else dismisses and notifies the listener.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.databinding.ViewDialogTwoButtonsBackendErrorDialogBinding;
import ch.sbb.prail2.client.android.inject.component.AppDependencies;
import ch.sbb.prail2.client.android.inject.component.DaggerDialogComponent;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;

public class TwoButtonActionDialog extends ActionDialog {

  /**
   * Shared by both buttons. It lives only in a field, so a recreated instance has none, and the
   * action is skipped after dismissal.
   */
  private ActionListener listener;

  /**
   * Shared by both buttons and passed to the feedback form whichever button triggers FEEDBACK.
   */
  private FeedbackPrefilledData helper;

  private ViewDialogTwoButtonsBackendErrorDialogBinding binding;

  public static TwoButtonActionDialog newInstance(
      String title,
      String message,
      String info,
      String primary,
      ErrorAction primaryAction,
      String secondary,
      ErrorAction secondaryAction,
      ActionListener listener,
      FeedbackPrefilledData helper
  ) {
    TwoButtonActionDialog errorDialog = new TwoButtonActionDialog();
    errorDialog.setCancelable(false);

    Bundle args = new Bundle();
    args.putString("TITLE", title);
    args.putString("MESSAGE", message);
    args.putString("INFO", info);
    args.putString("BUTTON_PRIMARY", primary);
    args.putString("BUTTON_SECONDARY", secondary);
    args.putSerializable("BUTTON_ACTION_PRIMARY", primaryAction);
    // Either action may be null. That button then only dismisses the dialog.
    args.putSerializable("BUTTON_ACTION_SECONDARY", secondaryAction);

    errorDialog.setArguments(args);
    errorDialog.listener = listener;
    errorDialog.helper = helper;

    return errorDialog;
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppDependencies appDependencies = ((Prail2Application) requireContext().getApplicationContext()).getComponent();
    // Injection happens in onCreate, before the buttons that may need swisspassManager exist.
    DaggerDialogComponent
        .builder()
        .setAppComponent(appDependencies)
        .build()
        .injectAlertDialog(this);
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    binding = ViewDialogTwoButtonsBackendErrorDialogBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  protected void bindViews() {
    // getArguments() is used without a null check, which relies on creation through newInstance.
    binding.errorDialogTitleTextView.setText(getArguments().getString("TITLE"));
    binding.errorDialogMessageTextView.setText(getArguments().getString("MESSAGE"));
    binding.errorDialogInfoTextView.setText(getArguments().getString("INFO"));
    binding.errorDialogPrimaryButton.setText(getArguments().getString("BUTTON_PRIMARY"));
    binding.errorDialogSecondaryButton.setText(getArguments().getString("BUTTON_SECONDARY"));
    // Each button captures its own action but the same helper. Example: with FEEDBACK as primary
    // and a null secondary, the primary loads user info and opens the form, while the secondary
    // only dismisses.
    binding.errorDialogPrimaryButton.setOnClickListener(
        createClickListener((ErrorAction) getArguments().getSerializable("BUTTON_ACTION_PRIMARY"), helper)
    );
    binding.errorDialogSecondaryButton.setOnClickListener(
        createClickListener((ErrorAction) getArguments().getSerializable("BUTTON_ACTION_SECONDARY"), helper)
    );
  }

  protected ActionListener getActionListener() {
    return listener;
  }

  public String getDialogName() {
    // Returns the simple class name, so every instance reports the same name.
    return TwoButtonActionDialog.class.getSimpleName();
  }
}
