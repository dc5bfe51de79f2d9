/*
 * Holds what is needed to start a transaction: the executor, context, ApiClient, loading
 * indicator, sandbox flag and error listener. createRunnable remembers the given request and
 * returns a TransactionStartRunnable built over this starter and that request. Static accessors
 * expose the private state to other package classes, and getConfig always returns null.
 */
package ch.datatrans.payment;

import android.content.Context;

import java.util.concurrent.ExecutorService;

class TransactionStarter {
	private static final String TEXT;
	private final LoadingIndicator2 loadingIndicator;
	private final ExecutorService executor;
	private final Context context;
	private final ErrorListener callbacks;
	private final ApiClient apiClient;
	private final boolean sandbox;
	private PaymentRequest2 request;
	private String sessionId;
	private Runnable pendingRunnable;

	TransactionStarter(final ExecutorService executor, final Context context, final ApiClient apiClient, final LoadingIndicator2 loadingIndicator, GooglePayConfig googlePayConfig, final boolean sandbox, final ErrorListener callbacks) {
		this.executor = executor;
		this.context = context;
		this.apiClient = apiClient;
		this.loadingIndicator = loadingIndicator;
		this.sandbox = sandbox;
		this.callbacks = callbacks;
	}

	static String getSessionId(final TransactionStarter starter) {
		return starter.sessionId;
	}

	static ErrorListener getCallbacks(final TransactionStarter starter) {
		return starter.callbacks;
	}

	static Runnable getPendingRunnable(final TransactionStarter starter) {
		return starter.pendingRunnable;
	}

	static GooglePayConfig getConfig(final TransactionStarter starter) {
		return null;
	}

	static Context getContext(final TransactionStarter starter) {
		return starter.context;
	}

	static boolean isSandbox(final TransactionStarter starter) {
		return starter.sandbox;
	}

	/**
	 * The request is stored before the runnable is built, so the field holds the latest request
	 * even if that runnable never runs.
	 */
	Runnable createRunnable(final PaymentRequest2 request) {
		this.request = request;
		return new TransactionStartRunnable(this, request);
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
					chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 98 : 94 : 44 : 109 : 96));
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
