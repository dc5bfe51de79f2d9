/*
 * Performs one request through an ApiClient and returns the parsed response as a StringPair. call
 * builds the request text from the client's base parameters, the body and the headers. It then
 * opens a stream to the client's secure base URL with that text and a fixed parameter, reads the
 * body and parses it. IOException and BusinessException from any step pass straight to the caller.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

class RemoteFetchCall implements ThrowingSupplier<StringPair> {
    private static final String REQUEST_PARAMETER = decode("");

    final String body;
    final ApiClient client;
    /**
     * A raw Map, passed unchanged to RequestFactory.buildRequest.
     */
    final Map headers;

    RemoteFetchCall(ApiClient receiver, String body, Map inputHeaders) {
        client = receiver;
        this.body = body;
        headers = inputHeaders;
    }

    @Override
    public StringPair call() throws BusinessException, IOException {
        URL url = ApiClient.getUrlBuilder(client).getSecureBaseUrl();
        String substituted = RequestFactory.buildRequest(ApiClient.getBaseParams(client), body, headers);
        InputStream inputStream = ApiClient.openStream(client, url, substituted, REQUEST_PARAMETER);
        return RequestFactory.parseResponse(ApiClient.readBody(client, inputStream));
    }

    // Decodes an obfuscated string.
    private static String decode(String encoded) {
        // Each character i is XORed with key[i % 5], so index 5 wraps to key[0]. The result is
        // interned.
        int[] key = {27, 118, 92, 60, 39};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }
}
