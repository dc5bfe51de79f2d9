/*
 * Non-cancelable dialog offering login or registration through swisspassManager, which is injected
 * in onCreate. Each button starts a request whose outcome becomes a LoginResult, and the close
 * button maps to DIALOG_CANCELED. Every path ends in notifyResult, which reports to the target
 * fragment and dismisses. Requests are gathered in disposables and disposed in onDestroy. The
 * message shown comes from a string resource id that newInstance stores in the arguments.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.swisspass.BearerToken;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.databinding.FragmentSwisspassBinding;
import ch.sbb.prail2.client.android.inject.component.AppDependencies;
import ch.sbb.prail2.client.android.inject.component.DaggerDialogComponent;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import timber.log.Timber;

public class LoginDialog extends BaseDialogFragment {

    /**
     * The same value is also passed to the login and register calls.
     */
    public static final String TAG = "i0";

    /**
     * Every button path produces exactly one of these five outcomes, followed by dismissal.
     */
    public enum LoginResult {
        LOGIN_SUCCESS,
        LOGIN_FAILURE,
        REGISTER_SUCCESS,
        REGISTER_FAILURE,
        DIALOG_CANCELED,
    }

    public interface LoginResultListener {
        void onLoginResult(LoginResult result);
    }

    /**
     * Holds both login and register requests so onDestroy can dispose any still running. A second
     * tap adds another request instead of replacing the first.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    SwissPassRepository swisspassManager;

    private FragmentSwisspassBinding binding;

    private void dismissDialog() {
        dismiss();
    }

    private void onLoginClick(View view) {
        // The event is sent before the request starts, so it counts taps, not successful logins.
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Login", "", "Mit Swisspass Login anmelden");
        // No scheduler is applied, so the callbacks run on whichever thread the login Single
        // signals on.
        disposables.add(
            swisspassManager
                .login(TAG)
                .subscribeWith(
                    new DisposableSingleObserver<BearerToken>() {
                        public void onSuccess(BearerToken bearerToken) {
                            LoginDialog.this.notifyResult(LoginResult.LOGIN_SUCCESS);
                        }

                        // The cause is only logged at debug level. The listener receives
                        // LOGIN_FAILURE without it.
                        public void onError(Throwable e) {
                            Timber.d(e);
                            LoginDialog.this.notifyResult(LoginResult.LOGIN_FAILURE);
                        }
                    }
                )
        );
    }

    private void onRegisterClick(View view) {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Login", "", "Swisspass Login erstellen");
        // register yields a Completable, so success carries no value, only completion.
        disposables.add(
            swisspassManager
                .register(TAG)
                .subscribeWith(
                    new io.reactivex.observers.DisposableCompletableObserver() {
                        public void onComplete() {
                            LoginDialog.this.notifyResult(LoginResult.REGISTER_SUCCESS);
                        }

                        public void onError(Throwable e) {
                            Timber.d(e);
                            LoginDialog.this.notifyResult(LoginResult.REGISTER_FAILURE);
                        }
                    }
                )
        );
    }

    /**
     * Back presses and outside taps cannot close the dialog because newInstance makes it
     * non-cancelable, so this button is the way out.
     */
    private void onCancelClick(View view) {
        notifyResult(LoginResult.DIALOG_CANCELED);
    }

    public static LoginDialog newInstance() {
        // Uses the default booking-options login message.
        return newInstance(R.string.bookingoptions_loginpopup_message);
    }

    public static LoginDialog newInstance(int messageId) {
        Bundle args = new Bundle();

        LoginDialog loginDialog = new LoginDialog();
        // Being non-cancelable means the dialog closes only through notifyResult.
        loginDialog.setCancelable(false);
        // The id is stored under "TEXT" and read back in bindViews. Keeping it in the arguments
        // lets it survive recreation.
        args.putInt("TEXT", messageId);

        loginDialog.setArguments(args);

        return loginDialog;
    }

    /**
     * The listener sees the result before dismissDialog runs. The dialog closes even when getTargetFragment() is
     * no LoginResultListener.
     */
    private void notifyResult(LoginResult loginResult) {
        if (getTargetFragment() instanceof LoginResultListener) {
            (
                (LoginResultListener) getTargetFragment()
            ).onLoginResult(loginResult);
        }
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen is tracked only under a BaseActivity, since the title text comes from it.
        // When getActivity() returns null or another activity type, nothing is tracked.
        FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof BaseActivity)) {
            BaseActivity baseActivity = (BaseActivity) activity;
            AnalyticsTracker.INSTANCE.trackScreen("Login Dialog", "Login", baseActivity.getTitleText(), null);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context must be a Prail2Application, or the cast throws. Injection runs
        // here, before the view exists, so swisspassManager is set before any button can be
        // tapped.
        AppDependencies appDependencies = ((Prail2Application) requireContext().getApplicationContext()).getComponent();
        DaggerDialogComponent
            .builder()
            .setAppComponent(appDependencies)
            .build()
            .injectPickerDialog(this);
    }

    public void onDestroy() {
        // Pending login or register requests are cancelled, so no result is reported after the
        // fragment is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSwisspassBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void bindViews() {
        binding.toolbarLayout.titleTextView.setText(R.string.general_login);
        // getArguments() is used without a null check, which relies on the dialog being created
        // through newInstance.
        binding.textTextView.setText(getArguments().getInt("TEXT"));
        binding.loginButton.setOnClickListener(this::onLoginClick);
        binding.registerButton.setOnClickListener(this::onRegisterClick);
        binding.toolbarLayout.closeButton.setOnClickListener(this::onCancelClick);
    }
}
