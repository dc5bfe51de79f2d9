/*
 * Dismisses the loading indicator when run, so the call can be posted to another thread or
 * handler.
 */
package ch.datatrans.payment;

class DismissRunnable implements Runnable {
    final LoadingIndicator2 indicator;

    DismissRunnable(LoadingIndicator2 indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        this.indicator.dismiss();
    }
}
