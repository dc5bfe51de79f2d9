/*
 * Fetches a result for a merchant id and token and returns it as a TextHolder. call asks the
 * client's URL builder for the result URL and builds the body with RequestFactory.buildLoadRequest
 * from the base parameters, merchant id, token and extra params. It posts the body through
 * ApiClient.openStream with requestKey and parses the body read back. requestKey is decoded once
 * in the static initializer.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

class ResponseLoader implements ThrowingSupplier<TextHolder> {
    /**
     * Passed to openStream for every request this class makes.
     */
    private static final String requestKey;
    final ApiClient client;
    final String merchantId;
    final String token;
    /**
     * Raw map handed unchanged to buildLoadRequest; its keys and values are not checked here.
     */
    final Map params;

    ResponseLoader(ApiClient client, String merchantId, String token, Map params) {
        this.client = client;
        this.merchantId = merchantId;
        this.token = token;
        this.params = params;
    }

    // Decodes the encoded string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            char value = chars[index];
            int key;
            // The XOR key is chosen by index modulo 5, and positions 0 and 4 share the same key.
            switch(index % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 74;
            }

            chars[index] = (char)(value ^ key);
            ++index;
        }

        requestKey = (new String(chars)).intern();
    }

    @Override
    public TextHolder call() throws BusinessException, IOException {
        URL url = ApiClient.getUrlBuilder(this.client).getResultUrl();
        String body = RequestFactory.buildLoadRequest(ApiClient.getBaseParams(this.client), this.merchantId, this.token, this.params);
        // IOException and BusinessException from opening, reading or parsing propagate to the
        // caller of call.
        InputStream stream = ApiClient.openStream(this.client, url, body, requestKey);
        return RequestFactory.parseTextHolder(ApiClient.readBody(this.client, stream));
    }
}
