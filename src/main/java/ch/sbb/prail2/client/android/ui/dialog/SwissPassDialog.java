/*
 * Offers SwissPass login or registration from a dialog and reports a Result to the object returned
 * by f2() when that object implements ResultListener. Login and register clicks subscribe to the
 * repository's Single or Completable. Success and error each map to their own Result and then
 * close the dialog through finishWithResult, while the close button reports DIALOG_CANCELED at
 * once. Each subscription is added to one CompositeDisposable, on which P2 calls d(). The body
 * text is passed as a string resource id argument, and K2 runs the inject call before any click
 * handler reads the repository.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.analytics.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassAccount;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.inject.component.AppComponent;
import ch.sbb.prail2.client.android.inject.component.DialogComponent;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import timber.log.Timber;

public class SwissPassDialog extends BaseDialog {

    public static final String TAG = SwissPassDialog.class.getSimpleName();
    /**
     * Collects the login and register observers so P2 can act on all of them in one call; it is
     * final, so one instance serves the dialog's whole life.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.toolbar_general_title_textView) TextView tbTitle;
    @BindView(R.id.swissPassDialog_text_textView) TextView tvInformationText;
    @BindView(R.id.toolbar_general_close_button) ImageButton bToolbarClose;
    @BindView(R.id.swissPassDialog_login_button) Button bLogin;
    @BindView(R.id.swissPassDialog_register_button) Button bRegister;

    /**
     * Read without a null check in the click handlers, so the inject call in K2 must run first.
     */
    SwissPassRepository swissPassRepository;

    private void dismissDialog() {
        f4();
    }

    @OnClick(R.id.toolbar_general_close_button)
    void onClickClose() {
        // Cancelling also goes through finishWithResult, so the listener hears DIALOG_CANCELED and
        // the dialog is closed in one step.
        finishWithResult(Result.DIALOG_CANCELED);
    }

    @OnClick(R.id.swissPassDialog_login_button)
    void onClickLogin() {
        AnalyticsTracker.trackEvent("Tap", "Login", "", "Mit Swisspass Login anmelden");
        Single<SwissPassAccount> loginSingle = swissPassRepository.login();
        // Success maps to LOGIN_SUCCESS, and an error is logged and maps to LOGIN_FAILURE; a
        // Single ends with exactly one of these, so each login click reports once and then closes
        // the dialog.
        DisposableSingleObserver<SwissPassAccount> loginObserver = new DisposableSingleObserver<SwissPassAccount>() {
            @Override
            public void onSuccess(SwissPassAccount value) {
                finishWithResult(Result.LOGIN_SUCCESS);
            }

            @Override
            public void onError(Throwable error) {
                Timber.c(error);
                finishWithResult(Result.LOGIN_FAILURE);
            }
        };
        loginSingle.z(loginObserver);
        // Added after subscribing; the observer is itself a Disposable, which is what the
        // composite holds.
        disposables.c(loginObserver);
    }

    @OnClick(R.id.swissPassDialog_register_button)
    void onClickRegister() {
        AnalyticsTracker.trackEvent("Tap", "Login", "", "Swisspass Login erstellen");
        Completable registerCompletable = swissPassRepository.register();
        // Mirrors login: completion reports REGISTER_SUCCESS, and an error is logged and reports
        // REGISTER_FAILURE.
        DisposableCompletableObserver registerObserver = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                finishWithResult(Result.REGISTER_SUCCESS);
            }

            @Override
            public void onError(Throwable error) {
                Timber.c(error);
                finishWithResult(Result.REGISTER_FAILURE);
            }
        };
        registerCompletable.o(registerObserver);
        disposables.c(registerObserver);
    }

    public static SwissPassDialog newInstance() {
        // Defaults the body text to the booking-options login message.
        return newInstanceWithMessage(R.string.bookingoptions_loginpopup_message);
    }

    public static SwissPassDialog newInstanceWithMessage(int message) {
        Bundle bundle = new Bundle();
        SwissPassDialog dialog = new SwissPassDialog();
        dialog.k4(false);
        // Stored as an int resource id rather than a string, and applyArguments passes it to
        // setText(int), so it must name a valid string resource.
        bundle.putInt("TEXT", message);
        dialog.Q3(bundle);
        return dialog;
    }

    @Override
    protected void applyArguments() {
        // The title is fixed, and only the body text varies between instances.
        tbTitle.setText(R.string.general_login);
        tvInformationText.setText(T1().getInt("TEXT"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_swisspass;
    }

    /**
     * Notifies before dismissing and checks f2() on every call; if f2() is null or lacks
     * ResultListener, the result is dropped but the dialog still closes. Example: a failed login
     * calls onResult(LOGIN_FAILURE) and then dismissDialog().
     */
    private void finishWithResult(Result result) {
        if (f2() instanceof ResultListener) {
            ((ResultListener) f2()).onResult(result);
        }
        dismissDialog();
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        AppComponent appComponent = ((Prail2Application) V1().getApplicationContext()).getAppComponent();
        DialogComponent.Builder builder = DialogComponent.builder();
        builder.appComponent(appComponent);
        builder.build().inject(this);
    }

    @Override
    public void P2() {
        // The composite is processed before super.P2(), the reverse of the order
        // RequestRatingDialog uses.
        disposables.d();
        super.P2();
    }

    @Override
    public void f3() {
        super.f3();
        FragmentActivity activity = x();
        // The screen is tracked only when x() returns a BaseActivity, whose getTrackingSource
        // supplies the source argument.
        if (activity != null && activity instanceof BaseActivity) {
            AnalyticsTracker.trackScreen("Login Dialog", "Login", ((BaseActivity) activity).getTrackingSource(), null);
        }
    }

    /**
     * Implemented by the f2() object to receive each Result; the dialog closes right after
     * onResult returns.
     */
    public interface ResultListener {
        void onResult(Result result);
    }

    /**
     * Each finished login or register attempt yields one success or failure value, and
     * DIALOG_CANCELED comes only from the close button.
     */
    public enum Result {
        LOGIN_SUCCESS,
        LOGIN_FAILURE,
        REGISTER_SUCCESS,
        REGISTER_FAILURE,
        DIALOG_CANCELED
    }
}
