/*
 * Asks the user to rate the app and offers three choices: the store listing, the feedback form, or
 * ask later / never ask. Each choice dismisses, logs a tap and sets a flag in ratingPrefs. The
 * third option changes meaning depending on whether the ask-later flag is already set.
 * onViewCreated starts loading user info so that a feedback tap can prefill it. Dependencies are
 * injected in onCreate.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.databinding.ViewDialogRatingBinding;
import ch.sbb.prail2.client.android.inject.component.AppDependencies;
import ch.sbb.prail2.client.android.inject.component.DaggerDialogComponent;
import ch.sbb.prail2.client.android.util.FeedbackLauncher;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.StoreLauncher;
import ch.sbb.swisspass.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class RatingDialog extends BaseDialogFragment {

    public static final String TAG = "b0";

    private ViewDialogRatingBinding binding;

    /**
     * Final and set only by a constructor. It is handed to the feedback form unchanged.
     */
    private final FeedbackPrefilledData helper;

    /**
     * Stays null until the user-info request succeeds. A feedback tap before that, or after an
     * error, opens the form with null.
     */
    private UserInfo userInfo;

    private Disposable subscription;

    ApplicationSharedPreferences ratingPrefs;

    SwissPassRepository swisspassManager;

    /**
     * Used when the fragment manager recreates the dialog; the feedback form then opens without
     * prefilled data.
     */
    public RatingDialog() {
        this(new FeedbackPrefilledData());
    }

    public RatingDialog(FeedbackPrefilledData helper) {
        this.helper = helper;
    }

    private void openStoreListing() {
        // The package name is fixed here rather than read from the context.
        StoreLauncher.openStoreListing(requireContext(), "ch.sbb.prail2");
    }

    private void onRateClick(View view) {
        dismiss();
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Bewertungsaufforderung", "", "Jetzt bewerten");
        // Rating and giving feedback both set the do-not-show-again flag.
        ratingPrefs.setRatingDialogDoNotShowAgain(true);
        openStoreListing();
    }

    private void onFeedbackClick(View view) {
        dismiss();
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "Bewertungsaufforderung", "", "Feedback geben");
        ratingPrefs.setRatingDialogDoNotShowAgain(true);
        FeedbackLauncher.openFeedbackWithData(userInfo, requireContext(), helper);
    }

    private void onLaterOrNeverClick(View view) {
        dismiss();
        // Example: on the first showing the ask-later flag is false, so askAgain is true, and the
        // tap logs "ask later" and sets ask-later. On a later showing askAgain is false, so the
        // same tap sets do-not-show-again.
        boolean askAgain = shouldAskAgain();
        if (askAgain) {
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Bewertungsaufforderung", "", "Sp\u00e4ter erneut fragen");
            ratingPrefs.setRatingDialogAskLater(true);
        } else {
            AnalyticsTracker.INSTANCE.trackGesture("Tap", "Bewertungsaufforderung", "", "Nicht erneut fragen");
            ratingPrefs.setRatingDialogDoNotShowAgain(true);
        }
    }

    public static RatingDialog newInstance(FeedbackPrefilledData helper) {
        return new RatingDialog(helper);
    }

    private boolean shouldAskAgain() {
        // True while the ask-later flag is unset.
        return !ratingPrefs.isRatingDialogAskLater();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDependencies appDependencies = ((Prail2Application) requireContext().getApplicationContext()).getComponent();
        DaggerDialogComponent
            .builder()
            .setAppComponent(appDependencies)
            .build()
            .injectInfoDialog(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label is chosen by the same check the click uses, so the text matches what the tap
        // will do.
        if (shouldAskAgain()) {
            binding.laterOrNeverAgainTextView.setText(R.string.rating_dialog_ask_later);
        } else {
            binding.laterOrNeverAgainTextView.setText(R.string.rating_dialog_never_ask);
        }
        subscription = swisspassManager
            .getUserInfo("")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                new DisposableSingleObserver<UserInfo>() {
                    public void onSuccess(UserInfo swisspassUserInfo) {
                        RatingDialog.this.userInfo = swisspassUserInfo;
                    }

                    // Errors are ignored and userInfo stays null.
                    public void onError(Throwable t) {}
                }
            );
        binding.rateNowTextView.setOnClickListener(this::onRateClick);
        binding.giveFeedbackTextView.setOnClickListener(this::onFeedbackClick);
        binding.laterOrNeverAgainTextView.setOnClickListener(this::onLaterOrNeverClick);
    }

    public void onDestroy() {
        super.onDestroy();
        // Drops the user-info request if it is still pending.
        subscription.dispose();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = ViewDialogRatingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void bindViews() {}
}
