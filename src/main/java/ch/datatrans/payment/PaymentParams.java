/*
 * Collects payment options through setters and writes them into a string map in populateMap, using
 * key strings from a table that decode builds once at class load. An option is written only when
 * it is set: nulls are skipped, booleans become one of two strings from the same table, integers
 * become decimal text, and item entries get numbered keys. Setters may be called in any order
 * before populateMap.
 */
package ch.datatrans.payment;

import java.util.Map;

public class PaymentParams {

	private String merchantKey;
	private String reference;
	/**
	 * Boxed, like quantity, secure3d and timeout, so an option that was never set stays null and
	 * populateMap leaves it out.
	 */
	private Boolean sandbox;

	private String currency;
	private String amount;
	private String language;
	private String returnUrl;
	private Integer quantity;
	private String[] items;
	private Boolean secure3d;
	private Integer timeout;
	private String cardAlias;

	private String cancelUrl;
	private String errorUrl;
	private String successUrl;

	/* Option keys, stored XOR-encoded with a five-character cycle. */
	private static final String[] KEYS = decode(
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "");

	/**
	 * Reverses the encoding by XOR-ing each character with one of five fixed values chosen by its
	 * position modulo 5, so positions 0 and 5 use the same value; each result is interned.
	 */
	private static String[] decode(String... encoded) {
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				switch (pos % 5) {
				case 0:
					chars[pos] ^= 25;
					break;
				case 1:
					chars[pos] ^= 61;
					break;
				case 2:
					chars[pos] ^= 112;
					break;
				case 3:
					chars[pos] ^= 8;
					break;
				default:
					chars[pos] ^= 51;
					break;
				}
			}
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * Maps a set Boolean to trueStr or falseStr before storing it; a null Boolean adds no entry.
	 */
	private void putBooleanOption(Map<String, String> map, String key, Boolean value, String trueStr, String falseStr) {
		if (value != null) {
			String strValue = value ? trueStr : falseStr;
			putOption(map, key, strValue);
		}
	}

	private void putIntegerOption(Map<String, String> map, String key, Integer value) {
		if (value != null) {
			putOption(map, key, value.toString());
		}
	}

	private void putOption(Map<String, String> map, String key, String strValue) {
		if (strValue != null) {
			map.put(key, strValue);
		}
	}

	/**
	 * When the array argument is non-null, stores entries of the items field under the key plus a
	 * 1-based number, capped at maxNum: with 3 items and maxNum 10 the suffixes are 1, 2 and 3,
	 * and with 12 items only 1 to 10 are written.
	 */
	private void putNumberedOptions(Map<String, String> map, String key, String[] values, int maxNum) {
		if (values != null) {
			for (int i = 0; i < Math.min(items.length, maxNum); i++) {
				String num = i + 1 + "";
				putOption(map, key + num, items[i]);
			}
		}
	}

	/**
	 * Entries are only added, never removed, so keys already in the caller's map stay unless one
	 * of these options overwrites them.
	 */
	protected void populateMap(final Map<String, String> map) {

		putOption(map, KEYS[8], reference);
		putBooleanOption(map, KEYS[6], sandbox, KEYS[11], KEYS[12]);
		putOption(map, KEYS[4], currency);
		putOption(map, KEYS[10], amount);
		putOption(map, KEYS[9], language);
		putOption(map, KEYS[17], returnUrl);
		putBooleanOption(map, KEYS[15], secure3d, KEYS[1], KEYS[7]);
		putIntegerOption(map, KEYS[18], timeout);
		putOption(map, KEYS[2], cardAlias);
		putOption(map, KEYS[0], merchantKey);

		putOption(map, KEYS[13], cancelUrl);
		putOption(map, KEYS[5], errorUrl);
		putOption(map, KEYS[3], successUrl);

		// Passes 10 as the cap, so at most ten numbered item entries reach the map.
		putNumberedOptions(map, KEYS[16], items, 10);
		putIntegerOption(map, KEYS[14], quantity);
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public void setSandbox(boolean sandbox) {
		this.sandbox = sandbox;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSecure3d(boolean secure3d) {
		this.secure3d = secure3d;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setCardAlias(String cardAlias) {
		this.cardAlias = cardAlias;
	}

	public void setMerchantKey(String merchantKey) {
		this.merchantKey = merchantKey;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setSuccessUrl(String successUrl) {
		this.successUrl = successUrl;
	}

	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}


	private String name;

	void setName(String name) {
		this.name = name;
	}

	private String description;

	void setDescription(String description) {
		this.description = description;
	}

	private String code;

	void setCode(String code) {
		this.code = code;
	}

	private String label;

	void setLabel(String label) {
		this.label = label;
	}

	private String type;

	void setType(String type) {
		this.type = type;
	}

	private String status;

	void setStatus(String status) {
		this.status = status;
	}
}
