/*
 * Handles redirect URLs reached during a web payment, as sorted by UrlPrefixes. canHandle accepts
 * success, error and cancel URLs, and shouldStop returns true for every URL. handle sends success
 * URLs to listener.onStart. Error URLs become a BusinessException built from query parameters and
 * go to onError2. Cancel URLs become a PaymentInfo built from query parameters and go to
 * onSuccess. Parameter names, the charset and log prefixes all come from the keys table.
 */
package ch.datatrans.payment;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class PaymentRedirectHandler implements PaymentHandler {

    /**
     * Decoded strings looked up by position: 25 entries, filled once in the static block. Changing
     * their order breaks every lookup below.
     */
    private static final String[] keys;

    static {
        String[] encoded = { "", "", "", "",
                "", "", "", "",
                "", "", "", "",
                "", "", "", "",
                "", "", "", "",
                "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decode(encoded[n]);
        }
        keys = decoded;
    }

    private final UrlPrefixes matcher;
    private final PaymentResultListener listener;

    PaymentRedirectHandler(UrlPrefixes matcher, PaymentResultListener listener) {
        this.matcher = matcher;
        this.listener = listener;
    }

    // XOR-decodes a string stored in obfuscated form
    private static String decode(String encoded) {
        // XOR with five values repeating by index modulo 5, so decoding is its own inverse.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 59;
                    break;
                case 1:
                    chars[i] ^= 119;
                    break;
                case 2:
                    chars[i] ^= 57;
                    break;
                case 3:
                    chars[i] ^= 65;
                    break;
                default:
                    chars[i] ^= 109;
                    break;
            }
        }
        return new String(chars).intern();
    }

    private void finish() {
        // A success URL is not parsed; it is reported only through onStart.
        listener.onStart();
    }

    private void handleErrorUrl(String url) {
        Map<String, String> result = parseQuery(url);
        // The same entry (index 8) serves as the payment-method identifier here and as the amount
        // in handleResultUrl.
        String type = result.get(keys[8]);
        // A missing or non-numeric error code becomes -1, and the status becomes null, so the
        // exception is still built.
        int errorCode = parseErrorCode(result);
        Integer statusCode = parseStatus(result);
        String detail = result.get(keys[17]);
        String reference = result.get(keys[19]);
        String default_message = result.get(keys[16]);
        PaymentMethodType paymentMethod = PaymentMethodType.getPaymentMethodTypeByIdentifier(type);
        BusinessException businessException = new BusinessException(reference, default_message, errorCode, detail, statusCode, paymentMethod);
        businessException.setOrderId(result.get(keys[18]));
        businessException.setMerchantId(result.get(keys[20]));
        // Entry 3 supplies the payment id here and the signature in handleResultUrl.
        String paymentId = result.get(keys[3]);

        listener.onError2(businessException, paymentId);

    }

    private Integer parseStatus(Map<String, String> result) {
        // Returns null when the parameter is absent or not numeric, and logs the bad text in the
        // second case.
        String statusCodeString = result.get(keys[23]);
        if (statusCodeString != null) {
            try {
                return Integer.parseInt(statusCodeString);
            } catch (NumberFormatException e) {
                Logger2.logError(keys[24] + statusCodeString);
            }
        }
        return null;
    }

    private Map<String, String> parseQuery(String url) {
        // A URISyntaxException leaves the map empty, so every later lookup returns null.
        Map<String, String> result = new HashMap<String, String>();
        try {
            URI uri = new URI(url);
            String query = uri.getRawQuery();

            if (query != null) {
                String pairs[] = query.split("");
                for (String pair : pairs) {
                    int idx = pair.indexOf("");
                    // Pieces without the separator are skipped. A repeated key keeps its last
                    // value, because put overwrites.
                    if (idx != -1) {
                        // Key and value are URL-decoded separately. The decoded key goes into the
                        // log context used if the value fails to decode.
                        String key = decodeParam(pair.substring(0, idx), keys[22]);
                        String value = decodeParam(pair.substring(idx + 1), keys[21] + key + "");
                        result.put(key, value);
                    }
                }
            }
        } catch (URISyntaxException e) {
            // a malformed URL yields no parameters
        }
        return result;
    }

    private void handleResultUrl(String url) {

        PaymentInfo paymentInfo = new PaymentInfo();
        Map<String, String> result = parseQuery(url);
        paymentInfo.setReference(result.get(keys[6]));

        // Unlike parseStatus and parseErrorCode, these parseInt calls have no catch, so
        // non-numeric text throws NumberFormatException out of handle.
        String statusCodeString = result.get(keys[11]);
        if (statusCodeString != null) {
            paymentInfo.setStatusCode(Integer.parseInt(statusCodeString));
        }

        String errorCodeString = result.get(keys[9]);
        if (errorCodeString != null) {
            // The raw code is shifted by 2000, so a parameter of 12 is stored as 2012.
            int errorCode = Integer.parseInt(errorCodeString) + 2000;
            paymentInfo.setErrorCode(errorCode);
        }

        String acquirerMessage = result.get(keys[10]);
        String message = "";
        // Each text part is added only when present. The error message goes after the acquirer
        // text with a space between them.
        if (acquirerMessage != null) {
            message = "" + acquirerMessage;
        }
        String errorMessage = result.get(keys[12]);
        if (errorMessage != null) {
            message += " " + errorMessage;
        }
        paymentInfo.setMessage(message);

        paymentInfo.setCurrency(result.get(keys[2]));
        paymentInfo.setAmount(result.get(keys[8]));
        paymentInfo.setSignature(result.get(keys[3]));
        paymentInfo.setToken(result.get(keys[7]));

        // The method type comes from the value just stored as the amount. The success flag is set
        // only when that type has a success status and the status parameter exists. It is true
        // only when the status equals keys[5]; otherwise PaymentInfo keeps its default.
        PaymentMethodType paymentMethodType = PaymentMethodType.fromCode(paymentInfo.getAmount());
        if (paymentMethodType != null && paymentMethodType.hasSuccessStatus()) {
            String status = result.get(keys[4]);
            if (status != null) {
                paymentInfo.setSuccess(status.equals(keys[5]));
            }
        }

        listener.onSuccess(paymentInfo);
    }

    @Override
    public boolean canHandle(String url) {
        // Uses the same three checks as handle, so any URL accepted here reaches one of its
        // branches.
        return matcher.isSuccessUrl(url) || matcher.isErrorUrl(url) || matcher.isCancelUrl(url);
    }

    @Override
    public boolean shouldStop(String url) {
        return true;
    }

    private int parseErrorCode(Map<String, String> result) {
        // Returns -1 when the code is missing or not numeric.
        String errorCodeString = result.get(keys[1]);
        if (errorCodeString != null) {
            try {
                return Integer.parseInt(errorCodeString);
            } catch (NumberFormatException e) {
                Logger2.logError(keys[0] + errorCodeString);
            }
        }
        return -1;
    }

    @Override
    public void handle(String url) {
        // Checks run in order, so a URL that matches several prefixes is handled only by the first
        // match.
        if (matcher.isSuccessUrl(url)) {
            finish();
        } else if (matcher.isErrorUrl(url)) {
            handleErrorUrl(url);
        } else if (matcher.isCancelUrl(url)) {
            handleResultUrl(url);
        }
    }

    private String decodeParam(String value, String key) {
        try {
            // The charset name comes from keys[15]. If it is unsupported, the raw undecoded text
            // is logged and returned.
            value = URLDecoder.decode(value, keys[15]);
        } catch (UnsupportedEncodingException e) {
            Logger2.logError(keys[14] + key + keys[13] + value);
        }
        return value;
    }

}
