/*
 * Base for fragments that act as a presenter's View2: it carries out View2 calls through the host
 * activity and the parent FragmentManager. The host must be a BaseActivity, which supplies the
 * UiComponent and the support action bar. Each dialog is shown only when no fragment with the same
 * tag is already present. The subscriptions collected in disposables end when the fragment is
 * destroyed.
 */
package ch.sbb.prail2.client.android.ui.base;

import android.content.Intent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.OneTrustConsentManager;
import ch.sbb.prail2.client.android.inject.component.UiComponent;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.ui.dialog.ConfirmDialog;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment implements View2 {

    /**
     * This is disposed in onDestroy; after that, any Disposable added here is disposed at once
     * instead of being kept.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    private BaseActivity getBaseActivity() {
        // The cast is unchecked: a host that is not a BaseActivity throws ClassCastException.
        // Before the fragment is attached, getActivity() returns null, so the callers below fail
        // with a NullPointerException.
        return (BaseActivity) getActivity();
    }

    protected UiComponent getComponent() {
        return getBaseActivity().getComponent();
    }

    public void overridePendingTransition2(int enterAnim, int exitAnim) {
        requireActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    protected void setupToolbar(Toolbar toolbar) {
        // The toolbar must be installed first so that getSupportActionBar() below returns it
        // rather than null.
        getBaseActivity().setSupportActionBar(toolbar);
        ActionBar actionBar = ((BaseActivity) requireActivity()).getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_sbb_arrow_left);
        setHasOptionsMenu(true);
    }

    @Override
    public void trackScreen() {
        OneTrustConsentManager consentManager = OneTrustConsentManager.INSTANCE;
        // The consent manager is a shared singleton, so the activity set here stays set until
        // resetTracking clears it.
        consentManager.setActivity(requireActivity());
        consentManager.showBanner();
    }

    @Override
    public void showErrorDialog(int code, String message, String explanation, String buttonText) {
        try {
            // Pending transactions run first so that a dialog shown just before can already be
            // found by its tag, which prevents a second copy. Any exception, for example when the
            // fragment has no FragmentManager, is swallowed and no dialog appears.
            getParentFragmentManager().executePendingTransactions();
            String tag = ConfirmDialog.TAG;
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager.findFragmentByTag(tag) == null) {
                ConfirmDialog dialog = ConfirmDialog.newInstance(message, explanation, buttonText, code);
                // The error code also serves as the request code, so this fragment can tell which
                // error a returned result belongs to.
                dialog.setTargetFragment(this, code);
                dialog.show(fragmentManager, tag);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void resetTracking() {
        OneTrustConsentManager.INSTANCE.setActivity(null);
    }

    @Override
    public void showNoInternetDialog() {
        try {
            getParentFragmentManager().executePendingTransactions();
            String tag = LoginDialog.TAG;
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager.findFragmentByTag(tag) == null) {
                LoginDialog dialog = LoginDialog.newInstance();
                // Same duplicate guard as showErrorDialog, but the dialog shown is a LoginDialog
                // with request code 0.
                dialog.setTargetFragment(this, 0);
                dialog.show(fragmentManager, tag);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void finishWithResult(int resultCode, Intent intent) {
        requireActivity().setResult(resultCode, intent);
        requireActivity().finish();
    }

    @Override
    public void startActivity2(Intent intent) {
        requireActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void showDialog(ActionDialog dialog) {
        try {
            getParentFragmentManager().executePendingTransactions();
            FragmentManager fragmentManager = getParentFragmentManager();
            // The dialog's own name is its tag, so two dialogs with different names can be shown
            // at the same time.
            if (fragmentManager.findFragmentByTag(dialog.getDialogName()) == null) {
                dialog.show(fragmentManager, dialog.getDialogName());
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void openUpdateEnforcer() {
        Intent intent = new Intent(requireContext(), UpdateEnforcerActivity.class);
        startActivity(intent);
        // The host is finished after UpdateEnforcerActivity starts, so the back key cannot return
        // to this screen.
        requireActivity().finish();
    }
}
