/*
 * Deferred token request whose call() takes the secure URL from the ApiClient's URL builder and
 * builds a body from the client's base parameters, the token, the PaymentRequest2 and the payment
 * method type. It opens a stream to that URL tagged with REQUEST_LABEL and parses the read body
 * into a TokenHolder. BusinessException or IOException from any step goes straight to the caller
 * of call(), since nothing here catches it.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class UrlResponseTask implements ThrowingSupplier<TokenHolder> {
	private static final String REQUEST_LABEL;
	final PaymentMethodType method;
	final String token;
	final ApiClient apiClient;
	final PaymentRequest2 request;

	UrlResponseTask(final ApiClient apiClient, final String token, final PaymentRequest2 request, final PaymentMethodType method) {
		this.apiClient = apiClient;
		this.token = token;
		this.request = request;
		this.method = method;
	}

	@Override
	public TokenHolder call() throws BusinessException, IOException {
		URL url = ApiClient.getUrlBuilder(this.apiClient).getSecureUrl();
		String body = RequestFactory.buildTokenBody(ApiClient.getBaseParams(this.apiClient), this.token, this.request, this.method);
		InputStream stream = ApiClient.openStream(this.apiClient, url, body, REQUEST_LABEL);
		return RequestFactory.parseTokenResponse(ApiClient.readBody(this.apiClient, stream));
	}

	static {
		// Builds REQUEST_LABEL by XORing each char of the literal with one of five keys, picked by
		// index mod 5, then interning the result.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		if (length > position) {
			do {
				int index = position;
				while (true) {
					char current = chars[position];
					int keyIndex = index % 5;
					chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 105 : 103 : 25 : 51 : 29));
					index++;
					if (length != 0) {
						break;
					}
					position = length;
				}
				position = index;
			} while (length > position);
		}
		REQUEST_LABEL = new String(chars).intern();
	}
}
