/*
 * Timer task that, when it fires, cancels the owner's timer while holding the owner's lock. If the
 * owner has a delegate, it posts an ErrorReportTask to the owner's handler rather than running it
 * on the timer thread.
 */
package ch.datatrans.payment;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final TimeoutWebViewClient owner;

    RefreshTask(TimeoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Holding the owner's monitor keeps the cancel and the delegate check together with
        // respect to other code that locks the same owner.
        synchronized (this.owner) {
            TimeoutWebViewClient.cancelTimerOf(this.owner);
            if(TimeoutWebViewClient.delegateOf(this.owner) != null) {
                ErrorReportTask callback = new ErrorReportTask(this);
                TimeoutWebViewClient.handlerOf(this.owner).post(callback);
            }
        }
    }
}
