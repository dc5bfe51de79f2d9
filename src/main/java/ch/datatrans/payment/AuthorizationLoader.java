/*
 * Sends an authorization call for a payment request and returns the parsed ConfigResponse. call
 * picks the endpoint and the body builder by the request's runtime type. A MerchantRequest goes to
 * the client's auth URL and an ApplePayRequest to its secure base URL, each body built by
 * RequestFactory from the client's base parameters. The body is posted through
 * ApiClient.openStream with messages[0], read back by ApiClient.readBody and parsed by
 * RequestFactory.parseConfigResponse. Any other request type ends in an IllegalArgumentException,
 * and the static initializer fills messages before any instance exists.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class AuthorizationLoader implements ThrowingSupplier<ConfigResponse> {
    /**
     * Two decoded strings: index 0 goes to openStream with every request, and index 1 prefixes the
     * unsupported-request error.
     */
    private static final String[] messages;
    final ApiClient client;
    final PaymentRequest request;

    AuthorizationLoader(ApiClient client, PaymentRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public ConfigResponse call() throws BusinessException, IOException {
        // Read once per call; the send-and-parse steps below run only when it is zero, otherwise
        // each branch falls through and call ends in the IllegalArgumentException.
        int flag = PaymentMethodType.flag;
        if(this.request instanceof MerchantRequest) {
            URL url = ApiClient.getUrlBuilder(this.client).getAuthUrl();
            String body = RequestFactory.buildMerchantRequest(ApiClient.getBaseParams(this.client), (MerchantRequest)this.request);
            if(flag == 0) {
                InputStream stream = ApiClient.openStream(this.client, url, body, messages[0]);
                return RequestFactory.parseConfigResponse(ApiClient.readBody(this.client, stream));
            }
        }

        if(this.request instanceof ApplePayRequest) {
            URL url = ApiClient.getUrlBuilder(this.client).getSecureBaseUrl();
            String body = RequestFactory.buildApplePayRequest(ApiClient.getBaseParams(this.client), (ApplePayRequest)this.request);
            if(flag == 0) {
                InputStream stream = ApiClient.openStream(this.client, url, body, messages[0]);
                return RequestFactory.parseConfigResponse(ApiClient.readBody(this.client, stream));
            }
        }

        // Reached for a request that is neither a MerchantRequest nor an ApplePayRequest, null
        // included since instanceof is false for null; the request's string form is appended to
        // the message.
        throw new IllegalArgumentException(messages[1] + this.request);
    }

    // Decodes the encoded string constants in order.
    static {
        String[] decoded = new String[2];
        String encoded = "";
        // State -1 marks the first pass, which stores into slot 0; the second pass, state 0,
        // stores slot 1, publishes the array and leaves the loop.
        int state = -1;
        int slot = 0;

        decode:
        while(true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;

            while (index < length) {
                char value = chars[index];
                int key;
                // Each char is XORed with a key chosen by its position modulo 5, so the key
                // pattern repeats every five characters.
                switch(index % 5) {
                    case 0:
                        key = 8;
                        break;
                    case 1:
                        key = 45;
                        break;
                    case 2:
                        key = 31;
                        break;
                    case 3:
                        key = 69;
                        break;
                    default:
                        key = 35;
                }

                chars[index] = (char)(value ^ key);
                ++index;
            }

            String text = (new String(chars)).intern();
            switch(state) {
                case 0:
                    decoded[slot] = text;
                    messages = decoded;
                    break decode;
                default:
                    decoded[slot] = text;
                    encoded = "";
                    state = 0;
                    slot = 1;
            }
        }
    }
}
