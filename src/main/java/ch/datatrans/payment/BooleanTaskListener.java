/*
 * Adapts a finished Boolean task to GooglePayReadiness.onReadyResult by handing over the task
 * together with the owner and callback captured when the listener was built.
 */
package ch.datatrans.payment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class BooleanTaskListener implements OnCompleteListener<Boolean> {
    final GooglePayReadiness owner;
    final BooleanCallback callback;

    BooleanTaskListener(GooglePayReadiness owner, BooleanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task is passed on unread, so onReadyResult alone decides what reaches the callback.
        GooglePayReadiness.onReadyResult(owner, task, callback);
    }

}
