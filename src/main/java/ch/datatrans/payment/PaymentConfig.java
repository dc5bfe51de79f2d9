/*
 * Mutable holder of payment settings that the payment flow reads through getters. Only the
 * listener, options, testing, recurring, enabled and autoSettlement values have setters here;
 * amount, currency, reference, merchant id, return URL, language and twintConfig keep their
 * initial values. Flags start as not testing, not cancelable, showing progress, not recurring and
 * without auto-settlement, and extraParams starts as an empty HashMap.
 */
package ch.datatrans.payment;

import java.util.HashMap;
import java.util.Map;

public class PaymentConfig {
	private String amount;
	private String currency;
	private String reference;
	private String merchantId;
	private String returnUrl;
	private PaymentOptions language;
	private ch.twint.payment.sdk.b twintConfig;
	private PaymentParams listener;
	private PaymentDetails options;
	/**
	 * Starts false and is changed only through setEnabled.
	 */
	private boolean enabled;
	private boolean testing = false;
	private boolean cancelable = false;
	private boolean showProgress = true;
	private boolean recurring = false;
	private boolean autoSettlement = false;
	private Map<String, String> extraParams = new HashMap<>();

	protected PaymentConfig() {
	}

	protected boolean isEnabled() {
		return this.enabled;
	}

	public String getAmount() {
		return this.amount;
	}

	public PaymentParams getListener() {
		return this.listener;
	}

	public PaymentDetails getOptions() {
		return this.options;
	}

	public String getMerchantId() {
		return this.merchantId;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getReference() {
		return this.reference;
	}

	public PaymentOptions getLanguage() {
		return this.language;
	}

	/**
	 * Returns the live map rather than a copy, so entries put through this getter are seen by
	 * every later reader of this config.
	 */
	public Map<String, String> getExtraParams() {
		return this.extraParams;
	}

	public String getReturnUrl() {
		return this.returnUrl;
	}

	/**
	 * Always returns null, as do getSamsungPayConfig and getPaymentMarker below.
	 */
	public GooglePayConfig getGooglePayConfig() {
		return null;
	}

	public SamsungPayConfig getSamsungPayConfig() {
		return null;
	}

	public PaymentMarker getPaymentMarker() {
		return null;
	}

	public ch.twint.payment.sdk.b getTwintConfig() {
		return this.twintConfig;
	}

	public boolean isTesting() {
		return this.testing;
	}

	public boolean isCancelable() {
		return this.cancelable;
	}

	public boolean isShowProgress() {
		return this.showProgress;
	}

	public boolean isRecurring() {
		return this.recurring;
	}

	/**
	 * Sets the testing flag that isTesting returns; no other field is touched.
	 */
	public void setSecure(boolean testing) {
		this.testing = testing;
	}

	public void setListener(PaymentParams listener) {
		this.listener = listener;
	}

	public void setOptions(PaymentDetails options) {
		this.options = options;
	}

	public void setRecurring(boolean recurring) {
		this.recurring = recurring;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isAutoSettlement() {
		return this.autoSettlement;
	}

	public void setAutoSettlement(boolean autoSettlement) {
		this.autoSettlement = autoSettlement;
	}
}
