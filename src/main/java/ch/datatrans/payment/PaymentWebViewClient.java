package ch.datatrans.payment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collection;

import javax.net.ssl.SSLException;

class PaymentWebViewClient extends WebViewClient {

	/* Log texts and URLs, stored XOR-encoded with a five-character cycle. */
	private static final String[] STRINGS = decode(
			"", "", "", "", "", "", "", "", "", "", "");

	/**
	 * List of handlers, providing access to payment communication.
	 */
	private final Collection<PaymentHandler> handlers;

	/**
	 * The loading controller which will be notified about the loading state
	 * changes.
	 */
	private final LoadingIndicator2 controller;

	/**
	 * Listener for errors like failed page loads in the WebView.
	 */
	private final ErrorCallback errorSink;

	/**
	 * Flag indicates that this is stopped, so most events should be ignored.
	 */
	private boolean stopped;

	/**
	 * Creates a new Payment web client.
	 *
	 * @param handlers   the handlers for responding to extern data.
	 * @param controller the loading indicator to show something happens.
	 * @param errorSink  the error listener.
	 */
	PaymentWebViewClient(Collection<PaymentHandler> handlers,
			LoadingIndicator2 controller,
			ErrorCallback errorSink) {
		this.handlers = handlers;
		this.controller = controller;
		this.errorSink = errorSink;
	}

	private static String[] decode(String... encoded) {
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				switch (pos % 5) {
				case 0:
					chars[pos] ^= 30;
					break;
				case 1:
					chars[pos] ^= 77;
					break;
				case 2:
					chars[pos] ^= 50;
					break;
				case 3:
					chars[pos] ^= 127;
					break;
				default:
					chars[pos] ^= 119;
					break;
				}
			}
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * Determines whether one handler of all handlers handle this url, and on
	 * success directs the data to that handler.
	 * <p>
	 * This is executed in context of the web view client!
	 *
	 * @param aUrl the URL to be handled.
	 * @return <code>true</code> if the event was consumed,
	 * <code>false</code> else.
	 */
	private boolean shouldHandleUrl(String aUrl) {
		for (PaymentHandler handler : handlers) {
			if (handler.canHandle(aUrl)) {
				/**
				 * Stop all (loading) activities if we found a handler.
				 */
				controller.hide();
				/**
				 * Notify handler about the event.
				 */
				handler.handle(aUrl);
				/** Use the result of shouldStop(String) to check if we should stop. */
				stopped = handler.shouldStop(aUrl);

				Logger2.logInfo(STRINGS[5] + (stopped ? STRINGS[6] : "") + STRINGS[4] + aUrl);
				return true;
			}
		}
		/* Unknown URL. */
		return false;
	}

	/**
	 * Stops all activity of this web view client - actually this sets the
	 * states to stopped which blocks all further processing of this WebView.
	 */
	synchronized void stop() {
		stopped = true;
	}

	/**
	 * Implemented to handle certain load events ourselves, for all other events
	 * the super class (WebViewClient) should be called!
	 */
	@Override
	public void onLoadResource(WebView aView, String aUrl) {
		synchronized (this) {
			/** Check if one of the handlers takes this URL. */
			if (shouldHandleUrl(aUrl)) {
				aView.stopLoading();
			} else {
				super.onLoadResource(aView, aUrl);
			}
		}
	}

	/**
	 * Once one of our secure pages has finished loading, hides the loading
	 * indicator and gives the focus to the web view for user input.
	 */
	@Override
	public void onPageFinished(WebView aView, String aUrl) {
		Logger2.logInfo(STRINGS[3] + stopped + STRINGS[1] + aUrl);
		synchronized (this) {
			boolean secureUrl = SecureWebView.isSecureUrl(aUrl);
			if (secureUrl && !stopped) {
				/* Remove loading indicator, give focus to web view */
				controller.hide();
				aView.requestFocusFromTouch();
			}
		}
	}

	/**
	 * Check if the URL should handled, and if so stop the current loading
	 * process.
	 */
	@Override
	public void onPageStarted(WebView aView, String aUrl, Bitmap aIcon) {
		Logger2.logInfo(STRINGS[2] + stopped + STRINGS[1] + aUrl);
		synchronized (this) {
			/*
			 * Check if one of the handlers takes this URL. Otherwise block
			 * sites that are not our secure ones.
			 */
			if (!stopped) {
				if (shouldHandleUrl(aUrl) || !SecureWebView.isSecureUrl(aUrl)) {
					aView.stopLoading();
				} else {
					controller.show();
				}
			}
		}
	}

	/**
	 * Reports load errors to the error sink.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger2.logInfo(STRINGS[8] + failingUrl + STRINGS[10] + errorCode + STRINGS[7] + description);
		synchronized (this) {
			if (!stopped) {
				controller.hide();
				view.loadUrl(STRINGS[9]);
				Exception exc;
				if (errorCode == ERROR_FAILED_SSL_HANDSHAKE) {
					exc = new SSLException(description);
				} else {
					exc = new WrappedTechnicalException(description);
				}
				errorSink.onError(exc);
			}
		}
	}

	@Override
	public void onReceivedSslError(WebView aView, SslErrorHandler handler,
			SslError error) {
		/** Reject the SSL error and inform the error sink. */
		controller.hide();
		handler.cancel();
		SSLException exc = new SSLException(STRINGS[0] + error.toString());
		errorSink.onError(exc);
	}
}
