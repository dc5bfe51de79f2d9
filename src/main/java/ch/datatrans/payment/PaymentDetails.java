package ch.datatrans.payment;

import app.net.pinning.Preconditions;

import java.util.Map;

public class PaymentDetails {

	private Address address;
	private ParsedDate card;
	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	private String street;
	private String city;
	private String zip;
	private String country;

	/* Option keys, stored XOR-encoded with a five-character cycle. */
	private static final String[] KEYS = decode(
			"", "", "", "", "", "", "", "", "", "", "", "");

	private static String[] decode(String... encoded) {
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				switch (pos % 5) {
				case 0:
					chars[pos] ^= 77;
					break;
				case 1:
					chars[pos] ^= 116;
					break;
				case 2:
					chars[pos] ^= 92;
					break;
				case 3:
					chars[pos] ^= 38;
					break;
				default:
					chars[pos] ^= 114;
					break;
				}
			}
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * Hands the field, this class name and the field's key to the check for
	 * the given mode.
	 *
	 * @param field the argument to check.
	 * @param name  the name.
	 * @param mode  the payment mode.
	 */
	private void logField(Object field, String name, PaymentMode mode) {
		Preconditions.checkArgumentNamed(field, getClass().getSimpleName(), name, mode);
	}

	private void putOption(Map<String, String> map, String key, String strValue) {
		if (strValue != null) {
			map.put(key, strValue);
		}
	}

	private void applyCommonFields(PaymentMode mode) {
		logField(address, KEYS[11], mode);
		address.validate(mode);
	}

	/**
	 * Checks the fields required for the given payment mode.
	 *
	 * @param mode the payment mode.
	 * @throws UnsupportedOperationException if the mode is not supported.
	 */
	void applyAction(PaymentMode mode) {
		switch (mode) {
		case CREDIT_CARD:
			applyCommonFields(mode);
			logField(card, KEYS[3], mode);
			logField(city, KEYS[2], mode);
			logField(zip, KEYS[5], mode);
			break;
		case ALIAS_CREDIT_CARD:
			applyCommonFields(mode);
			logField(card, KEYS[3], mode);
			logField(lastName, KEYS[7], mode);
			logField(email, KEYS[1], mode);
			logField(street, KEYS[6], mode);
			logField(city, KEYS[2], mode);
			logField(country, KEYS[0], mode);
			break;
		case ALIAS:
			applyCommonFields(mode);
			logField(card, KEYS[3], mode);
			break;
		case PAYPAL:
			applyCommonFields(mode);
			logField(lastName, KEYS[7], mode);
			break;
		default:
			throw new UnsupportedOperationException(KEYS[4] + mode.getName());
		}
	}

	protected void populateMap(final Map<String, String> map) {
		address.populateMap(map, KEYS[10]);

		putOption(map, KEYS[3], card != null ? card.getFormatted() : null);
		putOption(map, KEYS[8], firstName);
		putOption(map, KEYS[7], lastName);
		putOption(map, KEYS[1], email);
		putOption(map, KEYS[9], phone);
		putOption(map, KEYS[6], street);
		putOption(map, KEYS[2], city);
		putOption(map, KEYS[5], zip);
		putOption(map, KEYS[0], country);
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * @param card the card to set
	 */
	public void setCard(ParsedDate card) {
		this.card = card;
	}

	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @param lastName the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param street the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @param zip the zip to set
	 */
	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	private String reference;

	void setReference(String reference) {
		this.reference = reference;
	}

	private String description;

	void setDescription(String description) {
		this.description = description;
	}

	private String currency;

	void setCurrency(String currency) {
		this.currency = currency;
	}

	private String amount;

	void setAmount(String amount) {
		this.amount = amount;
	}

	private String language;

	void setLanguage(String language) {
		this.language = language;
	}

	private String title;

	void setTitle(String title) {
		this.title = title;
	}

	private String note;

	void setNote(String note) {
		this.note = note;
	}

	private final java.util.List<PaymentMethodType> methods = new java.util.ArrayList<>();

	void addMethod(PaymentMethodType method) {
		this.methods.add(method);
	}
}
