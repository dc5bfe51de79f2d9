/*
 * Non-cancelable ActionDialog with a single button. newInstance stores the texts and the button's
 * ErrorAction in the arguments, and keeps the listener and helper in plain fields. Dependencies
 * are injected in onCreate. BaseDialogFragment then inflates the binding, and bindViews fills the
 * texts and wires the button through createClickListener, which routes the click into
 * ActionDialog.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.databinding.ViewDialogSingleButtonBackendErrorDialogBinding;
import ch.sbb.prail2.client.android.inject.component.AppDependencies;
import ch.sbb.prail2.client.android.inject.component.DaggerDialogComponent;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;

public class SingleButtonActionDialog extends ActionDialog {

    /**
     * Kept in a field rather than the arguments, so it is not restored on an instance the fragment
     * manager recreates. getActionListener then returns null, and the action is skipped after
     * dismissal.
     */
    private ActionListener listener;

    /**
     * Like listener, this lives only in a field and is passed to the feedback form on a FEEDBACK
     * click.
     */
    private FeedbackPrefilledData helper;

    private ViewDialogSingleButtonBackendErrorDialogBinding binding;

    public static SingleButtonActionDialog newInstance(
        String title,
        String message,
        String info,
        String primary,
        ErrorAction action,
        ActionListener listener,
        FeedbackPrefilledData helper
    ) {
        SingleButtonActionDialog errorDialog = new SingleButtonActionDialog();
        errorDialog.setCancelable(false);

        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", message);
        args.putString("INFO", info);
        args.putString("BUTTON_PRIMARY", primary);
        // Stored with putSerializable and cast back in bindViews. A null action stays null, and
        // the click then only dismisses.
        args.putSerializable("BUTTON_ACTION_PRIMARY", action);

        errorDialog.setArguments(args);
        errorDialog.listener = listener;
        errorDialog.helper = helper;

        return errorDialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDependencies appDependencies = ((Prail2Application) requireContext().getApplicationContext()).getComponent();
        // Injection happens in onCreate, before onCreateView builds the button that may need
        // swisspassManager.
        DaggerDialogComponent
            .builder()
            .setAppComponent(appDependencies)
            .build()
            .injectConfirmDialog(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = ViewDialogSingleButtonBackendErrorDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void bindViews() {
        // getArguments() is used without a null check, which relies on creation through
        // newInstance.
        binding.errorDialogTitleTextView.setText(getArguments().getString("TITLE"));
        binding.errorDialogMessageTextView.setText(getArguments().getString("MESSAGE"));
        binding.errorDialogInfoTextView.setText(getArguments().getString("INFO"));
        binding.errorDialogPrimaryButton.setText(getArguments().getString("BUTTON_PRIMARY"));
        binding.errorDialogPrimaryButton.setOnClickListener(
            createClickListener((ErrorAction) getArguments().getSerializable("BUTTON_ACTION_PRIMARY"), helper)
        );
    }

    protected ActionListener getActionListener() {
        return listener;
    }

    public String getDialogName() {
        // Returns the simple class name, so every instance reports the same name.
        return SingleButtonActionDialog.class.getSimpleName();
    }
}
