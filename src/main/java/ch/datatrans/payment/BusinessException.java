/*
 * Checked exception that carries a numeric code, a PaymentMethodType and an optional detail,
 * subcode, order id, merchant id and raw message. The six- and seven-argument constructors build
 * the exception text with buildMessage, which joins title and message using two strings set once
 * in the static initializer. The package-private setters let code in this package replace the
 * error type and attach ids after construction.
 */
package ch.datatrans.payment;

public class BusinessException extends Exception {

	/**
	 * Assigned once by the static initializer: index 0 goes between title and message, and index 1
	 * is the text used when both are null.
	 */
	private static final String[] messageParts;
	private int code;
	private PaymentMethodType error;
	private String detail;
	private Integer subcode;
	private String orderId;
	private String merchantId;
	private String rawMessage;

	static {
		// Decodes the obfuscated string constants
		String[] decoded = new String[2];
		String encoded = "";
		int state = -1;
		int slot = 0;
		// Each pass XORs the characters with a key that cycles through five values by character
		// position, then stores the string. The first pass fills slot 0 and moves to slot 1; the
		// second fills slot 1 and publishes the array.
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			int decode;
			if (length == 1) {
				decode = 1;
			} else {
				decode = 0;
			}
			while (true) {
				if (decode != 0) {
					int position = index;
					while (true) {
						char c = chars[index];
						int keyIndex = position % 5;
						chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 111 : 15 : 108 : 14 : 59));
						position++;
						if (length != 0) {
							break;
						}
						index = length;
					}
					index = position;
					decode = 0;
					continue;
				}
				if (length <= index) {
					String value = new String(chars).intern();
					if (state != 0) {
						decoded[slot] = value;
						state = 0;
						slot = 1;
						encoded = "";
						break;
					}
					decoded[slot] = value;
					messageParts = decoded;
					break outer;
				}
				decode = 1;
			}
		}
	}

	public BusinessException(final String message, final int code,
			final PaymentMethodType error) {
		super(message);
		this.code = code;
		this.error = error;
	}

	public BusinessException(final String title, final String message,
			final int code, final String detail, final Integer subcode,
			final PaymentMethodType error) {
		// Same as the seven-argument form with a null raw message.
		this(title, message, code, detail, subcode, error, null);
	}

	BusinessException(final String title, final String message,
			final int code, final String detail, final Integer subcode,
			final PaymentMethodType error, String rawMessage) {
		super(buildMessage(title, message));
		this.code = code;
		this.detail = detail;
		this.subcode = subcode;
		this.error = error;
		this.rawMessage = rawMessage;
	}

	/**
	 * Title "A" with message "B" gives "A" + messageParts[0] + "B"; a lone title or lone message
	 * is used as is; with neither, the result is messageParts[1].
	 */
	private static String buildMessage(final String title, final String message) {
		String combinedMessage = messageParts[1];
		if (title != null && message != null) {
			combinedMessage = title + messageParts[0] + message;
		} else if (title != null) {
			combinedMessage = title;
		} else if (message != null) {
			combinedMessage = message;
		}
		return combinedMessage;
	}

	String getRawMessage() {
		return rawMessage;
	}

	/**
	 * Replaces the type that was given at construction.
	 */
	void setError(PaymentMethodType error) {
		this.error = error;
	}

	void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public int getCode() {
		return code;
	}

	public PaymentMethodType getError() {
		return error;
	}
}
