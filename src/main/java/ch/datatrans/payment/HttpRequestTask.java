/*
 * Deferred transaction request whose call() takes the auth URL from the ApiClient's URL builder
 * and builds a body from the client's base parameters, merchant id, the TransactionRequest and the
 * params map. It then opens a stream to that URL tagged with REQUEST_LABEL and parses the read
 * body into a TransactionResponse. Nothing is sent until call() runs, and BusinessException or
 * IOException from any step reaches the caller.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

class HttpRequestTask implements ThrowingSupplier<TransactionResponse> {
	private static final String REQUEST_LABEL;
	final Map params;
	final ApiClient apiClient;
	final TransactionRequest request;

	HttpRequestTask(final ApiClient apiClient, final TransactionRequest request, final Map params) {
		this.apiClient = apiClient;
		this.request = request;
		this.params = params;
	}

	@Override
	public TransactionResponse call() throws BusinessException, IOException {
		URL url = ApiClient.getUrlBuilder(this.apiClient).getAuthUrl();
		String body = RequestFactory.buildTransactionBody(ApiClient.getBaseParams(this.apiClient), ApiClient.getMerchantId(this.apiClient), this.request, this.params);
		InputStream stream = ApiClient.openStream(this.apiClient, url, body, REQUEST_LABEL);
		return RequestFactory.parseTransactionResponse(ApiClient.readBody(this.apiClient, stream));
	}

	static {
		// Builds REQUEST_LABEL by XORing each char of the literal with one of five keys, picked by
		// the char's index mod 5, then interning the result.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		if (length > position) {
			do {
				int index = position;
				while (true) {
					char current = chars[position];
					int keyIndex = index % 5;
					chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 29 : 27 : 47 : 72 : 43));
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
