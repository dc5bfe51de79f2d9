/*
 * BusinessException with code -1 and error type PaymentMethodType.TWINT, whose message is a fixed
 * string built once in the static initializer. It uses the three-argument constructor, so the
 * message is not passed through buildMessage and detail and subcode stay null.
 */
package ch.datatrans.payment;

public class TWINTNotInstalledException extends BusinessException {
	private final static String MESSAGE;

	static {
		// Decodes the obfuscated message
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		if (length > index) {
			do {
				int position = index;
				while (true) {
					char c = chars[index];
					int keyIndex = position % 5;
					chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 23 : 84 : 38 : 116 : 122));
					position++;
					if (length != 0) {
						break;
					}
					index = length;
				}
				index = position;
			} while (length > index);
		}
		MESSAGE = new String(chars).intern();
	}

	public TWINTNotInstalledException() {
		super(MESSAGE, -1, PaymentMethodType.TWINT);
	}
}
