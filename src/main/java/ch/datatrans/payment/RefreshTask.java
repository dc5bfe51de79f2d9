package ch.datatrans.payment;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final TimeoutWebViewClient owner;

    RefreshTask(TimeoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (this.owner) {
            TimeoutWebViewClient.handleTimeout(this.owner);
            if(TimeoutWebViewClient.getListener(this.owner) != null) {
                ErrorReportTask callback = new ErrorReportTask(this);
                TimeoutWebViewClient.getHandler(this.owner).post(callback);
            }
        }
    }
}
