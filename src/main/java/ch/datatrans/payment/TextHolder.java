/*
 * Holds one string set at construction; the class offers no way to change it afterwards.
 */
package ch.datatrans.payment;

final class TextHolder {
	private String text;

	TextHolder(final String text) {
		this.text = text;
	}

	String getText() {
		return this.text;
	}
}
