/*
 * Starts a transaction on a TwintPaymentHandler. It shows the handler's loading indicator and
 * throws if the handler is already marked cancelled. Otherwise it sets the cancelled mark, clears
 * the started mark and stores the transaction id as the response body. It then fetches a remote
 * pair using the session's extra params, keeps the first element as the last error and passes the
 * second to the handler's state. If the fetch step fails, it clears the cancelled mark, hides the
 * indicator and reports the exception with the stored last error.
 */
package ch.datatrans.payment;

class StartTransactionTask implements Runnable {
	private static final String MESSAGE;
	final TwintPaymentHandler handler;
	final String transactionId;

	StartTransactionTask(final TwintPaymentHandler handler, final String transactionId) {
		this.handler = handler;
		this.transactionId = transactionId;
	}

	@Override
	public void run() {
		try {
			TwintPaymentHandler.getListener(this.handler).show();
			// A handler already marked by isCancelled makes this run throw IllegalStateException
			// with MESSAGE; the indicator shown just above stays visible because the catch only
			// rethrows.
			if (TwintPaymentHandler.isCancelled(this.handler)) {
				throw new IllegalStateException(MESSAGE);
			}

		} catch (Exception e) {
			throw e;
		}

		// These marks are set before the fetch so they already hold while it runs; the failure
		// path below resets the cancelled mark to false.
		TwintPaymentHandler.setCancelled(this.handler, true);
		TwintPaymentHandler.setStarted(this.handler, false);
		TwintPaymentHandler.setResponseBody(this.handler, this.transactionId);

		try {
			StringPair pair = TwintPaymentHandler.getConfig(this.handler).fetchRemote(this.transactionId, TwintPaymentHandler.getSession(this.handler).getExtraParams());
			TwintPaymentHandler.setLastError(this.handler, pair.getFirst());
			ch.twint.payment.sdk.a_2 state = TwintPaymentHandler.getState(this.handler);
			String value = pair.getSecond();
			TwintPaymentHandler handler = this.handler;
			state.k(value, handler, TwintPaymentHandler.getActivity(handler));
		} catch (Exception e) {
			// If fetchRemote itself threw, setLastError never ran, so the value reported is
			// whatever the handler held before this run.
			TwintPaymentHandler.setCancelled(this.handler, false);
			TwintPaymentHandler.getListener(this.handler).hide();
			TwintPaymentHandler.getCallback(this.handler).onError3(e, TwintPaymentHandler.getLastError(this.handler));
		}

	}

	static {
		// Builds MESSAGE by XORing each char of the literal with one of five keys, picked by index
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
					chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 68 : 103 : 113 : 24 : 54));
					index++;
					if (length != 0) {
						break;
					}
					position = length;
				}
				position = index;
			} while (length > position);
		}
		MESSAGE = new String(chars).intern();
	}
}
