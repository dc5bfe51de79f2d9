/*
 * Runnable that closes a CustomTabsActivity by clearing its handler and pending runnable,
 * resetting SessionUtils, then calling finish.
 */
package ch.datatrans.payment;

class ActivityFinisher
implements Runnable {
    final CustomTabsActivity activity;

    ActivityFinisher(CustomTabsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomTabsActivity.setHandler(this.activity, null);
        CustomTabsActivity.setPendingRunnable(this.activity, null);
        SessionUtils.reset();
        this.activity.finish();
    }
}
