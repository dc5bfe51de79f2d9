/*
 * Carries a web controller, URL, retry count and encoded body, and on execute() posts a
 * LoadUrlRunnable built from itself to the main looper, so the load runs on the UI thread whatever
 * thread calls execute().
 */
package ch.datatrans.payment;

import android.os.Handler;
import android.os.Looper;

class MainThreadCallback extends SafeRunnable {
	final EncodedBody body;
	final String url;
	final int retryCount;
	final PaymentWebController controller;

	MainThreadCallback(final PaymentWebController controller, final String url, final int retryCount, final EncodedBody body) {
		this.controller = controller;
		this.url = url;
		this.retryCount = retryCount;
		this.body = body;
	}

	@Override
	public void execute() {
		Runnable task = new LoadUrlRunnable(this);
		(new Handler(Looper.getMainLooper())).post(task);
	}
}
