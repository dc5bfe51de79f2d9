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

/**
 * Base for fragment views. It assumes its host is a BaseActivity, since component and toolbar
 * access cast to it.
 */
public abstract class BaseFragment extends Fragment implements View2 {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Throws ClassCastException if the object is not a BaseActivity.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) j();
    }

    protected UiComponent getComponent() {
        return getBaseActivity().getComponent();
    }

    public void overridePendingTransition2(int enterAnim, int exitAnim) {
        j().overridePendingTransition(enterAnim, exitAnim);
    }

    protected void setupToolbar(Toolbar toolbar) {
        getBaseActivity().setSupportActionBar(toolbar);
        // Read after setSupportActionBar, so this is the action bar backed by the given toolbar.
        ActionBar actionBar = ((BaseActivity) j()).getSupportActionBar();
        actionBar.u(false);
        actionBar.s(true);
        actionBar.t(true);
        actionBar.w(R.drawable.ic_sbb_arrow_left);
        C4(true);
    }

    @Override
    public void trackScreen() {
        // Shows the shared consent manager's banner; resetTracking later sets the manager's
        // activity back to null.
        OneTrustConsentManager consentManager = OneTrustConsentManager.INSTANCE;
        consentManager.setActivity(s4());
        consentManager.showBanner();
    }

    @Override
    public void showErrorDialog(int code, String message, String explanation, String buttonText) {
        try {
            t2().g0();
            String tag = ConfirmDialog.TAG;
            FragmentManager fragmentManager = t2();
            // A dialog already present under this tag is not added again, so repeated errors do
            // not stack. Any exception while showing is swallowed, and the dialog is simply not
            // shown.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                ConfirmDialog.newInstance(message, explanation, buttonText, code).e5(t2(), tag);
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
            t2().g0();
            String tag = LoginDialog.TAG;
            FragmentManager fragmentManager = t2();
            // Same rule as showErrorDialog, keyed by LoginDialog.TAG.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                LoginDialog.newInstance().e5(t2(), tag);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void finishWithResult(int resultCode, Intent intent) {
        // The result is set before finish, as Activity requires for it to reach the caller.
        j().setResult(resultCode, intent);
        j().finish();
    }

    @Override
    public void startActivity2(Intent intent) {
        j().startActivity(intent);
    }

    @Override
    public void y3() {
        disposables.d();
        super.y3();
    }

    @Override
    public void showDialog(ActionDialog dialog) {
        try {
            t2().g0();
            FragmentManager fragmentManager = t2();
            // Deduplicated by getDialogName(), so two different dialogs with the same name never
            // show at once.
            if (fragmentManager.findFragmentByTag(dialog.getDialogName()) == null) {
                dialog.e5(t2(), dialog.getDialogName());
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void openUpdateEnforcer() {
        Intent intent = new Intent(u2(), UpdateEnforcerActivity.class);
        J4(intent);
        // The host is finished, so back navigation does not return to this screen.
        j().finish();
    }
}
