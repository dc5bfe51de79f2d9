/*
 * Drives one payment attempt and relays its outcome to a PaymentCallbacks. startPaymentFlow checks
 * whether the PAYPAL method type is available for the dialog's activity. If it is, a form URL is
 * built through the ApiClient and opened through a SessionUtils callback; otherwise an
 * authenticated encoded body is handed to an AlternativePaymentPresenter. Outcomes arrive through
 * two sets of listener methods that both funnel into handleResult, handleError and
 * notifyCancelled, each of which hides the loading indicator before notifying the callback. The
 * static accessors let other package classes read and set this controller's private state.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

class PaymentController2 implements Cancellable, PaymentResultListener, PaymentEventListener {
	private final ApiClient apiClient;
	private final LoadingIndicator2 listener;
	private final PaymentDialog environment;
	/**
	 * Starts null and is set by handleError, handleResult and setTransactionId; it is passed as-is
	 * to buildFormBody and encodeRequestWithAuth.
	 */
	private String transactionId;
	private PaymentCallbacks callback;
	/**
	 * Set only by startCardPayment, so cancel() does nothing on the form-URL path or before any
	 * flow has started.
	 */
	private AlternativePaymentPresenter activeRequest;

	PaymentController2(final PaymentDialog environment, final ApiClient apiClient, final LoadingIndicator2 listener, final PaymentCallbacks callback) {
		this.environment = environment;
		this.apiClient = apiClient;
		this.listener = listener;
		this.callback = callback;
	}

	static LoadingIndicator2 getListener(final PaymentController2 controller) {
		return controller.listener;
	}

	/**
	 * Reads the app's versionName from the package manager; on NameNotFoundException it logs
	 * strings[2] and returns strings[1] instead of throwing.
	 */
	private static String readVersionName(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logger2.logError(PaymentController2.strings[2]);
			return PaymentController2.strings[1];
		}
	}

	/**
	 * Assigns and returns the id in one expression, so a caller can store it and use the result
	 * directly.
	 */
	static String setTransactionId(final PaymentController2 controller, final String transactionId) {
		return controller.transactionId = transactionId;
	}

	/**
	 * Posts a TrackEventTask built from the text and context to the main looper, so it runs on the
	 * UI thread after the work already queued there.
	 */
	static void showOnMainThread(final Context context, final String text) {
		final TrackEventTask task = new TrackEventTask(text, context);
		(new Handler(Looper.getMainLooper())).post(task);
	}

	static void startPayment(PaymentController2 ctrl, PaymentRequest2 request, PaymentConfig config, UrlPrefixes urls) {
		ctrl.startPaymentFlow(request, config, urls);
	}

	static ApiClient getApiClient(final PaymentController2 controller) {
		return controller.apiClient;
	}

	static String getVersionName(final Context context) {
		return readVersionName(context);
	}

	private void startPaymentFlow(PaymentRequest2 request, PaymentConfig config, UrlPrefixes urls) {
		// Availability is tested with a PaymentData2 of type PAYPAL against the dialog's activity.
		PaymentData2 data = new PaymentData2(PaymentMethodType.PAYPAL);
		boolean isPaypal = SessionUtils.isAvailable(data.getPaymentMethod(), this.environment.getActivity());
		if (isPaypal) {
			this.startPayPal(request, config, urls);
			// Returns after the form-URL path unless PaymentMethodType.flag is non-zero, in which
			// case the card path below starts as well.
			if (PaymentMethodType.flag == 0) {
				return;
			}
		}

		this.startCardPayment(request, config, urls);
	}

	/**
	 * Stores the reported id, so a later cancellation or result callback reports that id.
	 */
	private void handleError(Exception error, String transactionId) {
		this.listener.hide();
		this.transactionId = transactionId;
		this.callback.onError(error, transactionId);
	}

	static PaymentDialog getEnvironment(final PaymentController2 controller) {
		return controller.environment;
	}

	private void startPayPal(PaymentRequest2 request, PaymentConfig config, UrlPrefixes urls) {
		// A null amount skips the form URL and goes straight to the BusinessException below, with
		// code -1 and type PAYPAL.
		if (config.getAmount() != null) {
			PaymentData2 data = new PaymentData2(PaymentMethodType.PAYPAL);
			List pdatas = Collections.singletonList(data);
			String url = this.apiClient.buildFormBody(request, config, pdatas, this.transactionId);
			// This controller is passed as the listener, so the outcome of the opened URL comes
			// back through this class's listener methods.
			ConversationCallback callback = SessionUtils.createCallback(this.environment.getActivity(), this, urls);
			callback.open(url);
			if (PaymentMethodType.flag == 0) {
				return;
			}
		}

		// Reached when the amount is null, or after the URL was opened when PaymentMethodType.flag
		// is non-zero.
		this.callback.onError(new BusinessException(PaymentController2.strings[0], -1, PaymentMethodType.PAYPAL), this.transactionId);
	}

	private void handleResult(PaymentInfo info) {
		this.listener.hide();
		// The response's signature becomes the stored transaction id before any callback runs.
		this.transactionId = info.getSignature();
		// onPaymentSuccessWithMethod is used only when there is a reference and
		// PaymentMethodFactory returns a non-null method; otherwise plain onResult(id) is
		// reported.
		if (info.getReference() != null) {
			PaymentMethod method = PaymentMethodFactory.create(info);
			if (method != null) {
				this.callback.onPaymentSuccessWithMethod(this.transactionId, method);
				return;
			}
		}
		this.callback.onResult(this.transactionId);
	}

	static String getTransactionId(final PaymentController2 controller) {
		return controller.transactionId;
	}

	private void notifyCancelled() {
		this.listener.hide();
		this.callback.onPaymentCancelled(this.transactionId);
	}

	private void startCardPayment(PaymentRequest2 request, PaymentConfig config, UrlPrefixes urls) {
		// Each call replaces any earlier presenter, and cancel() only reaches the latest one.
		this.activeRequest = new AlternativePaymentPresenter(this.environment, urls, this.listener, this);
		PaymentData2 data = new PaymentData2(PaymentMethodType.PAYPAL);
		List pdatas = Collections.singletonList(data);
		// The encoded body and data go to the presenter's runnable, which is run at once on the
		// calling thread rather than posted.
		EncodedBody body = this.apiClient.encodeRequestWithAuth(request, config, pdatas, this.transactionId, null);
		this.activeRequest.buildRunnable(data, body).run();
	}

	static PaymentCallbacks getCallback(final PaymentController2 controller) {
		return controller.callback;
	}

	/**
	 * Treated as a cancellation: it takes the same notifyCancelled path as onCancel.
	 */
	@Override
	public void onStart() {
		this.notifyCancelled();
	}

	@Override
	public void onError(Exception error, String transactionId) {
		this.handleError(error, transactionId);
	}

	@Override
	public void onResult(PaymentInfo info) {
		this.handleResult(info);
	}

	@Override
	public void cancel() {
		if (this.activeRequest != null) {
			this.activeRequest.cancel();
		}

	}

	/**
	 * Bundles this controller with the request, config and URL prefixes into a PaymentFlowRunnable
	 * that an executor can run later.
	 */
	Runnable createRunnable(PaymentRequest2 request, PaymentConfig config, UrlPrefixes urls) {
		return new PaymentFlowRunnable(this, request, config, urls);
	}

	@Override
	public void onError2(Exception error, String transactionId) {
		this.handleError(error, transactionId);
	}

	@Override
	public void onSuccess(PaymentInfo info) {
		this.handleResult(info);
	}

	@Override
	public void onCancel() {
		this.notifyCancelled();
	}

	/**
	 * Three message strings, filled once by the static block below and read by index 0 to 2 in
	 * startPayPal and readVersionName.
	 */
	private static final String[] strings;

	static {
		// Fills the three slots in order: each pass XORs the chars of the current literal with a
		// key picked by index mod 5, one char per loop turn, and interns the result into the
		// current slot. stage then moves from -1 to 0 to 1 and slot from 0 to 1 to 2; the pass
		// that fills slot 2 publishes the array to strings and leaves the outer loop.
		final String[] decoded = new String[3];
		String encoded = "";
		int stage = -1;
		int slot = 0;
		outer:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length;
			int size = length = chars.length;
			int position = 0;
			int decoding;
			if (size == 1) {
				decoding = 1;
			} else {
				decoding = 0;
			}
			while (true) {
				if (decoding != 0) {
					int index = position;
					while (true) {
						char current = chars[position];
						int keyIndex = index % 5;
						chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 121 : 59 : 11 : 12 : 88));
						index++;
						if (length != 0) {
							break;
						}
						position = length;
					}
					position = index;
					decoding = 0;
					continue;
				}
				if (length <= position) {
					String value = new String(chars).intern();
					if (stage != 0) {
						if (stage == 1) {
							decoded[slot] = value;
							strings = decoded;
							break outer;
						}
						decoded[slot] = value;
						encoded = "";
						stage = 0;
						slot = 1;
					} else {
						decoded[slot] = value;
						encoded = "";
						stage = 1;
						slot = 2;
					}
					break;
				}
				decoding = 1;
			}
		}
	}
}
