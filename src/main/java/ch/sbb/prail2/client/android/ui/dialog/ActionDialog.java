/*
 * Base for error dialogs in which each button carries an ErrorAction. Subclasses build the view,
 * wire their buttons through createClickListener and supply the listener. A FEEDBACK click loads
 * user info from swisspassManager, opens the feedback form on the main thread with or without that
 * info, then dismisses. Any other action dismisses first and then hands the action to the
 * listener. The pending user-info request is kept in subscription and disposed when the view is
 * destroyed.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;

import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackLauncher;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.swisspass.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public abstract class ActionDialog extends BaseDialogFragment {

    /**
     * Package-private so ActionDialogInjector can set it. onActionClick dereferences it without a
     * null check, so it must be set before a FEEDBACK click.
     */
    SwissPassRepository swisspassManager;

    /**
     * Holds only the most recent FEEDBACK request and stays null until the first FEEDBACK click.
     */
    private Disposable subscription;

    protected abstract ActionListener getActionListener();

    public abstract String getDialogName();

    public interface ActionListener {
        void onAction(ErrorAction action);
    }

    private void onActionClick(ErrorAction action, FeedbackPrefilledData helper, View view) {
        if (action == ErrorAction.FEEDBACK) {
            // the feedback form is opened with the user info once it is loaded
            subscription =
                swisspassManager
                    .getUserInfo("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                        new DisposableSingleObserver<UserInfo>() {
                            public void onSuccess(UserInfo userInfo) {
                                FeedbackLauncher.openFeedbackWithData(userInfo, ActionDialog.this.requireContext(), helper);
                                ActionDialog.this.dismiss();
                            }

                            // A failed lookup still opens the form, with null user info, so
                            // feedback stays reachable when loading fails.
                            public void onError(Throwable t) {
                                FeedbackLauncher.openFeedbackWithData(null, ActionDialog.this.requireContext(), helper);
                                ActionDialog.this.dismiss();
                            }
                        }
                    );
        } else {
            dismiss();
            // A null listener or a null action is skipped silently, after dismiss has already run.
            if (getActionListener() != null && action != null) {
                getActionListener().onAction(action);
            }
        }
    }

    /**
     * The returned listener captures action and helper when it is bound. The clicked view is
     * passed on, but onActionClick does not read it.
     */
    protected View.OnClickListener createClickListener(final ErrorAction action, final FeedbackPrefilledData helper) {
        return view -> onActionClick(action, helper, view);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The null check is needed because the request exists only after a FEEDBACK click.
        // Disposing keeps a late result from opening the form once the view is gone.
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
