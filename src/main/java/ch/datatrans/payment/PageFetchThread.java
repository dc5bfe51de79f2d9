/*
 * Worker thread that sends a request to the ApiClient's status URL and hands the response stream
 * back to the client. run gets the URL from the client's URL builder and builds the body with
 * RequestFactory.encodeRequestWithAuth from the base params, the payment request, the endpoint and
 * the extra params. It opens the stream with a fixed connection argument and passes it to
 * readBody. IO and runtime failures are printed and swallowed, so the thread's caller gets no
 * error signal.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

class PageFetchThread extends Thread {
    final ApiClient owner;
    final PaymentRequest2 request;
    final String endpoint;
    /**
     * Extra request parameters as a raw Map, passed to the encoder without change.
     */
    final Map params;

    /**
     * Constant passed as the last argument to ApiClient.openStream on every request.
     */
    private final static String connectionArgument;
    static {
        connectionArgument = decode("");
    }

    // Reverses the XOR encoding of the string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // Key chosen by position, cycling with period five.
            switch (index % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    PageFetchThread(ApiClient owner, PaymentRequest2 request, String endpoint, Map params) {
        this.owner = owner;
        this.request = request;
        this.endpoint = endpoint;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            URL requestUrl = ApiClient.getUrlBuilder(this.owner).getStatusUrl();
            java.util.Map sessionParams = ApiClient.getBaseParams(this.owner);
            String requestBody = RequestFactory.encodeRequestWithAuth(sessionParams, this.request,
                    this.endpoint, this.params);
            InputStream responseStream = ApiClient.openStream(
                    this.owner, requestUrl, requestBody, connectionArgument);
            ApiClient.readBody(this.owner, responseStream);
        } catch (IOException | RuntimeException exception) {
            exception.printStackTrace();
        }
    }
}
