/*
 * Shows a prompt with three choices: rate now in the Play Store, send feedback, or a third option
 * whose label switches between asking later and never asking again. Preference flags record the
 * outcome. The first tap on that third option sets RATING_DIALOG_ASK_LATER, and any later tap on
 * it, or a rate or feedback choice, sets RATING_DIALOG_HANDLED. After K2 runs the inject call, j3
 * labels the third option from the ask-later flag and starts loading user info on the main thread
 * so feedback can include it; P2 disposes that subscription.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.analytics.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.inject.component.AppComponent;
import ch.sbb.prail2.client.android.inject.component.DialogComponent;
import ch.sbb.prail2.client.android.util.FeedbackUtils;
import ch.sbb.prail2.client.android.util.PlayStoreUtils;
import ch.sbb.spc.UserInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class RequestRatingDialog extends BaseDialog {

    public static final String TAG = RequestRatingDialog.class.getSimpleName();

    /**
     * Stays null until the user-info request succeeds, so feedback sent before then, or after a
     * failed request, passes null.
     */
    private UserInfo userInfo;

    @BindView(R.id.dialog_rating_later_or_never_again_textView) TextView tvLaterOrNeverAgain;
    /**
     * Assigned in j3 and disposed in P2, so P2 depends on j3 having run first.
     */
    private Disposable ratingDisposable;

    /**
     * Both are read without null checks, so they must be set before j3 and the click handlers run;
     * K2 calls inject on a DialogComponent for this.
     */
    SwissPassRepository swissPassRepository;
    SharedPreferences preferences;

    public static RequestRatingDialog newInstance() {
        return new RequestRatingDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_dialog_rating;
    }

    @Override
    protected void applyArguments() {
    }

    // true as long as the user has not yet chosen to be asked later
    private boolean shouldAskLater() {
        return !preferences.getBoolean("RATING_DIALOG_ASK_LATER", false);
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        // The app component is reached by casting the application context to Prail2Application, so
        // this dialog only works inside that application class.
        AppComponent appComponent = ((Prail2Application) V1().getApplicationContext()).getAppComponent();
        DialogComponent.Builder builder = DialogComponent.builder();
        builder.appComponent(appComponent);
        builder.build().inject(this);
    }

    @Override
    public void P2() {
        super.P2();
        ratingDisposable.dispose();
    }

    @Override
    public void j3(View view, Bundle savedInstanceState) {
        super.j3(view, savedInstanceState);

        // Example: on the first showing the flag is absent and shouldAskLater is true, so the
        // label reads ask later; once that tap stores true, the next showing reads never ask.
        if (shouldAskLater()) {
            tvLaterOrNeverAgain.setText(R.string.rating_dialog_ask_later);
        } else {
            tvLaterOrNeverAgain.setText(R.string.rating_dialog_never_ask);
        }

        // The result is observed on the main thread, which is the same thread the click handlers
        // run on when they read userInfo.
        Single<UserInfo> userInfoSingle = swissPassRepository.getUserInfo().r(AndroidSchedulers.mainThread());
        DisposableSingleObserver<UserInfo> userInfoObserver = new DisposableSingleObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                RequestRatingDialog.this.userInfo = userInfo;
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        userInfoSingle.z(userInfoObserver);
        // Stored so that P2 can dispose it and a late onSuccess no longer writes userInfo.
        ratingDisposable = userInfoObserver;
    }

    @OnClick(R.id.dialog_rating_later_or_never_again_textView)
    public void onAskLaterOrNeverAgainClick() {
        e4();
        // The flag is tested before it is written, so the tap that first stores ASK_LATER counts
        // as choosing later; never again applies only once the flag is already true.
        if (shouldAskLater()) {
            AnalyticsTracker.trackEvent("Tap", "Bewertungsaufforderung", "", "Später erneut fragen");
            preferences.edit().putBoolean("RATING_DIALOG_ASK_LATER", true).apply();
        } else {
            AnalyticsTracker.trackEvent("Tap", "Bewertungsaufforderung", "", "Nicht erneut fragen");
            // Only HANDLED is set here, and ASK_LATER stays true.
            preferences.edit().putBoolean("RATING_DIALOG_HANDLED", true).apply();
        }
    }

    @OnClick(R.id.dialog_rating_give_feedback)
    public void onGiveFeedbackClick() {
        e4();
        AnalyticsTracker.trackEvent("Tap", "Bewertungsaufforderung", "", "Feedback geben");
        // Feedback and rating both store HANDLED before leaving the app, so the flag is saved even
        // if the next step fails.
        preferences.edit().putBoolean("RATING_DIALOG_HANDLED", true).apply();
        sendFeedback();
    }

    @OnClick(R.id.dialog_rating_rate_now)
    public void onRateNowClick() {
        e4();
        AnalyticsTracker.trackEvent("Tap", "Bewertungsaufforderung", "", "Jetzt bewerten");
        preferences.edit().putBoolean("RATING_DIALOG_HANDLED", true).apply();
        openAppStore();
    }

    private void sendFeedback() {
        // The results of o2(R.string.url_feedback) and K3() are passed through together with
        // userInfo, which may still be null.
        FeedbackUtils.sendFeedback(o2(R.string.url_feedback), userInfo, K3());
    }

    private void openAppStore() {
        // Opens the store listing for this fixed package id; the id is not read from the running
        // app.
        PlayStoreUtils.openPlayStore(V1(), "ch.sbb.prail2");
    }
}
