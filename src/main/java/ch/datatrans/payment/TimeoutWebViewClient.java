/*
 * WebViewClient wrapper that adds a page-load timeout and an optional script run after loads, and
 * forwards each overridden callback to an optional delegate. A page start, or a URL set through
 * applyCurrentUrl, records the awaited URL and restarts a java.util.Timer that schedules a
 * RefreshTask after timeoutMillis. A finish of that URL, or of that URL plus a '#' fragment,
 * clears it and cancels the timer, and load errors, auth requests and SSL errors cancel it too.
 * When a format pattern is set, each finished page gets a script from RatioFormatter evaluated in
 * the WebView. Timer state is changed under the instance lock through synchronized methods.
 */
package ch.datatrans.payment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.net.pinning.RatioFormatter;

import java.util.Timer;

@SuppressLint({"NewApi"})
class TimeoutWebViewClient extends WebViewClient {
	private static final String TEXT;
	// Non-null only while a timeout is pending; it is replaced on each restart and nulled by
	// cancelTimer.
	private Timer timer;
	// A value of zero or less disables the timeout, and restartTimer then only cancels.
	private int timeoutMillis;
	// Created in the constructor, so it is bound to the constructing thread's looper; other
	// classes reach it through handlerOf.
	private Handler handler;
	private WebViewClient delegate;
	private WebView webView;
	final SecureWebView secureWebView;
	private String currentUrl;
	private String formatPattern;
	// Used together with formatPattern; no script is run while the pattern is null.
	private int ratio;

	TimeoutWebViewClient(final SecureWebView secureWebView, final WebView webView) {
		this.secureWebView = secureWebView;
		this.webView = webView;
		this.handler = new Handler();
	}

	static WebViewClient delegateOf(final TimeoutWebViewClient client) {
		return client.getDelegate();
	}

	// Timer.cancel discards the scheduled task, so a cancelled timeout never fires; the field is
	// nulled because a cancelled Timer cannot schedule again.
	private synchronized void cancelTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}

	}

	private synchronized void setTimeoutMillis(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	private void setDelegate(WebViewClient delegate) {
		this.delegate = delegate;
	}

	static void applyTimeout(final TimeoutWebViewClient client, int timeoutMillis) {
		client.setTimeoutMillis(timeoutMillis);
	}

	static void applyDelegate(final TimeoutWebViewClient client, WebViewClient delegate) {
		client.setDelegate(delegate);
	}

	static void applyCurrentUrl(final TimeoutWebViewClient client, final String url) {
		client.setCurrentUrl(url);
	}

	static void applyScript(final TimeoutWebViewClient client, final String pattern, int ratio) {
		client.setScript(pattern, ratio);
	}

	// Restarts the timeout as if a page had started loading this URL.
	private void setCurrentUrl(String url) {
		this.currentUrl = url;
		this.restartTimer();
	}

	private void setScript(String pattern, int ratio) {
		this.formatPattern = pattern;
		this.ratio = ratio;
	}

	// True if the loaded url is the expected one, optionally followed by a fragment.
	private boolean urlMatches(String expected, String loaded) {
		if (expected != null && loaded != null) {
			// Example: expected "page" matches loaded "page#top", but not "pages", because the
			// char at index 4 is 's'. When startsWith holds and equals failed, loaded is longer
			// than expected, so charAt stays in range.
			return expected.equals(loaded) ? true : loaded.startsWith(expected) && loaded.charAt(expected.length()) == '#';
		} else {
			return false;
		}
	}

	// Cancels first, so at most one timer is pending; with timeoutMillis 30000, RefreshTask fires
	// 30 s after the last restart.
	private synchronized void restartTimer() {
		this.cancelTimer();
		if (this.timeoutMillis > 0) {
			this.timer = new Timer();
			this.timer.schedule(new RefreshTask(this), (long) this.timeoutMillis);
		}

	}

	static void cancelTimerOf(final TimeoutWebViewClient client) {
		client.cancelTimer();
	}

	private WebViewClient getDelegate() {
		return this.delegate;
	}

	static String currentUrlOf(final TimeoutWebViewClient client) {
		return client.currentUrl;
	}

	static WebView webViewOf(final TimeoutWebViewClient client) {
		return client.webView;
	}

	static Handler handlerOf(final TimeoutWebViewClient client) {
		return client.handler;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (this.delegate != null) {
			this.delegate.doUpdateVisitedHistory(view, url, isReload);
		}

	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		if (this.delegate != null) {
			this.delegate.onFormResubmission(view, dontResend, resend);
		}

	}

	@Override
	public void onLoadResource(WebView view, String url) {
		if (this.delegate != null) {
			this.delegate.onLoadResource(view, url);
		}

	}

	@Override
	public synchronized void onPageFinished(WebView view, String url) {
		// With PaymentMethodType.flag non-zero, RatioFormatter gets the WebView width in
		// density-independent pixels instead of ratio; a width of 1080 px at density 3.0 gives
		// 360.
		boolean useWidth = PaymentMethodType.flag != 0;
		float ratioValue = this.ratio;
		// Only a finish of the awaited URL stops the timeout; finishes of other URLs leave it
		// running.
		if (this.urlMatches(this.currentUrl, url)) {
			this.currentUrl = null;
			this.cancelTimer();
		}

		if (this.formatPattern != null) {
			float density = this.webView.getContext().getResources().getDisplayMetrics().density;
			float value = ratioValue;
			if (useWidth) {
				value = (float) this.webView.getWidth() / density;
			}

			String script = RatioFormatter.formatRatio(this.ratio, value, this.formatPattern);
			// The script's result is ignored, since no result callback is passed.
			this.webView.evaluateJavascript(script, null);
		}

		// The delegate is called last, after the timer has been cancelled for a matching URL and
		// the script has been started.
		if (this.delegate != null) {
			this.delegate.onPageFinished(view, url);
		}

	}

	@Override
	public synchronized void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Each page start replaces the awaited URL and restarts the timeout, so every new load
		// gets a full timeout period.
		this.currentUrl = url;
		this.restartTimer();
		if (this.delegate != null) {
			this.delegate.onPageStarted(view, url, favicon);
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Cancels the timeout and stops the WebView loading before the delegate sees the error.
		this.cancelTimer();
		this.webView.stopLoading();
		if (this.delegate != null) {
			this.delegate.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler authHandler, String host, String realm) {
		// The timeout is cancelled while the auth request is pending and is not restarted here.
		this.cancelTimer();
		if (this.delegate != null) {
			this.delegate.onReceivedHttpAuthRequest(view, authHandler, host, realm);
		}

	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler errorHandler, SslError error) {
		// SSL errors also cancel the timeout; handling of errorHandler is left entirely to the
		// delegate.
		this.cancelTimer();
		if (this.delegate != null) {
			this.delegate.onReceivedSslError(view, errorHandler, error);
		}

	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		if (this.delegate != null) {
			this.delegate.onScaleChanged(view, oldScale, newScale);
		}

	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		if (this.delegate != null) {
			this.delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
		}

	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		if (this.delegate != null) {
			this.delegate.onUnhandledKeyEvent(view, event);
		}

	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Without a delegate, both shouldOverride methods return false, so the WebView handles the
		// key or URL itself.
		return this.delegate != null ? this.delegate.shouldOverrideKeyEvent(view, event) : false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return this.delegate != null ? this.delegate.shouldOverrideUrlLoading(view, url) : false;
	}

	static {
		// Builds TEXT by XORing each char of the literal with one of five keys, picked by index
		// mod 5, then interning the result.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		if (length > position) {
			do {
				int index = position;
				while (true) {
					char current = chars[position];
					int keyIndex = index % 5;
					chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 45 : 106 : 40 : 61 : 127));
					index++;
					if (length != 0) {
						break;
					}
					position = length;
				}
				position = index;
			} while (length > position);
		}
		TEXT = new String(chars).intern();
	}
}
