package ch.datatrans.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

final class LoadingIndicator2 {
    private ProgressDialog dialog;
    private Handler handler;
    private int showCount;
    private boolean showing;
    private final Activity activity;
    private final CharSequence message;
    private Runnable hideTask = new DismissRunnable(this);
    private Runnable showTask = new OwnerNotifier(this);
    private boolean ready;

    LoadingIndicator2(Activity activity, CharSequence message) {
        this.message = message;
        this.activity = activity;
        this.handler = new Handler();
    }

    private void showDialog(Context context, CharSequence message) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    // Facade method: exposes private method showDialog to other classes in the package
    static void showDialogOn(LoadingIndicator2 indicator, Context context, CharSequence message) {
        indicator.showDialog(context, message);
    }

    // Facade method: exposes private field ready to other classes in the package
    static boolean isDialogReady(LoadingIndicator2 indicator) {
        return indicator.ready;
    }

    // Facade method: exposes private field ready to other classes in the package
    static boolean setDialogReady(LoadingIndicator2 indicator, boolean ready) {
        indicator.ready = ready;
        return ready;
    }

    // Facade method: exposes private field showing to other classes in the package
    static boolean isShowing(LoadingIndicator2 indicator) {
        return indicator.showing;
    }

    // Facade method: exposes private field activity to other classes in the package
    static Activity getActivity(LoadingIndicator2 indicator) {
        return indicator.activity;
    }

    // Facade method: exposes private field message to other classes in the package
    static CharSequence getMessage(LoadingIndicator2 indicator) {
        return indicator.message;
    }

    private boolean canShow() {
        boolean isDestroyed = activity.isDestroyed();
        if (PaymentMethodType.flag != 0) {
            isDestroyed = activity.isChangingConfigurations() || activity.isFinishing();
        }
        return !isDestroyed;
    }

    private synchronized void scheduleHide() {
        if (showCount > 0) {
            showing = false;
            showCount = 0;
            handler.postDelayed(hideTask, 300);
        }
    }

    private synchronized void scheduleShow() {
        handler.removeCallbacks(hideTask);
        if (showCount == 0) {
            showing = true;
            handler.post(showTask);
        }
        showCount++;
    }

    synchronized void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            showing = false;
            dialog.dismiss();
        }
    }

    void show() {
        if (canShow()) {
            scheduleShow();
        }
    }

    void hide() {
        if (canShow()) {
            scheduleHide();
        }
    }
}
