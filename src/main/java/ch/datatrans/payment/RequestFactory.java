/*
 * Each build method ends in encode with the client's base parameters, an optional extra map and
 * positional values; each parse method cuts the answer with lines and wraps the pieces in a small
 * result type. Two helpers format card numbers and expiry dates.
 */
package ch.datatrans.payment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.net.pinning.FormEncoder;

/**
 * Builds the request bodies for the payment server and reads its answers. A body is the form
 * encoding of the client's parameters and the request's values; an answer is one value a line.
 */
final class RequestFactory {
    private static final String ENCODING = "UTF-8";

    /**
     * Private, so the class only offers static helpers.
     */
    private RequestFactory() {
    }

    static String formatNumber(String number) {
        // Removes spaces only: "4111 1111" becomes "41111111"; null stays null.
        return number == null ? null : number.replace(" ", "");
    }

    static String formatExpiry(int[] monthAndYear) {
        // Example: {3, 2027} gives "0327", since 2027 % 100 keeps the last two year digits; the
        // array needs at least two elements.
        return String.format("%02d%02d", monthAndYear[0], monthAndYear[1] % 100);
    }

    static String buildMerchantRequest(Map<String, String> base, MerchantRequest request) {
        // encode drops null values, so a request without alias or token sends fewer values and the
        // later ones move forward.
        return encode(base, request.getExtras(), request.getValue(), request.getAlias(), request.getToken());
    }

    static String buildApplePayRequest(Map<String, String> base, ApplePayRequest request) {
        return encode(base, null, request.getValue());
    }

    static String buildTransactionBody(Map<String, String> base, String merchantId, TransactionRequest request,
                                       Map<String, String> params) {
        // The payment method is sent by its enum name, and getPaymentMethod must not return null.
        return encode(base, params, merchantId, request.getPaymentMethod().getIdentifier(),
                request.getOrderId(), request.formatAmount());
    }

    static String encodeRequestWithAuth(Map<String, String> base, PaymentRequest2 request, String transactionId,
                                        Map<String, String> params) {
        // The amount is sent as its plain integer, for example 1250 as "1250".
        return encode(base, params, request.getMerchantId(), transactionId, request.getCurrency(),
                Integer.toString(request.getAmount()));
    }

    static String buildRequest(Map<String, String> base, String body, Map<String, String> params) {
        return encode(base, params, body);
    }

    static String buildLoadRequest(Map<String, String> base, String merchantId, String token,
                                   Map<String, String> params) {
        return encode(base, params, merchantId, token);
    }

    static String buildTokenBody(Map<String, String> base, String token, PaymentRequest2 request,
                                 PaymentMethodType method) {
        // A null token, as ResultCall passes, is dropped, so the merchant id becomes the first
        // value.
        return encode(base, null, token, request.getMerchantId(), request.getTransactionId(),
                request.getCurrency(), Integer.toString(request.getAmount()), method.getIdentifier());
    }

    static ConfigResponse parseConfigResponse(String answer) {
        // Missing lines come back as null, so a one-line answer gives a null message.
        String[] lines = lines(answer, 2);
        return new ConfigResponse(lines[0], lines[1]);
    }

    static TransactionResponse parseTransactionResponse(String answer) {
        String[] lines = lines(answer, 3);
        return new TransactionResponse(lines[0], lines[1], lines[2]);
    }

    static StringPair parseResponse(String answer) {
        String[] lines = lines(answer, 2);
        return new StringPair(lines[0], lines[1]);
    }

    static TextHolder parseTextHolder(String answer) {
        return new TextHolder(lines(answer, 1)[0]);
    }

    static TokenHolder parseTokenResponse(String answer) {
        return new TokenHolder(lines(answer, 1)[0]);
    }

    static OperationResult parseOperationResult(String answer) {
        String[] lines = lines(answer, 2);
        // Only "true" in any letter case makes the flag true.
        return new OperationResult(Boolean.parseBoolean(lines[0]), lines[1]);
    }

    private static String[] lines(String answer, int count) {
        // With limit count the last element keeps any further newlines, and copyOf pads with null
        // when there are fewer; "ok\nmsg\nx" with 2 gives {"ok", "msg\nx"}, "ok" gives {"ok",
        // null}, and a null answer throws NullPointerException.
        return Arrays.copyOf(answer.split("\n", count), count);
    }

    private static String encode(Map<String, String> base, Map<String, String> params, String... values) {
        // LinkedHashMap keeps insertion order: base keys, then extra keys, then the value list.
        Map<String, List<String>> form = new LinkedHashMap<>();
        put(form, base);
        // A key present in both maps collects both values in one list, base first, rather than one
        // replacing the other.
        put(form, params);
        List<String> list = new ArrayList<>();
        for (String value : values) {
            if (value != null) {
                list.add(value);
            }
        }
        // All positional values share the empty key, and this replaces any list a map stored under
        // that key.
        form.put("", list);
        try {
            return FormEncoder.encodeForm(form, ENCODING);
        } catch (UnsupportedEncodingException e) {
            // The checked encoding failure is rethrown as TechnicalException with the cause kept.
            throw new TechnicalException(e.getMessage(), e);
        }
    }

    private static void put(Map<String, List<String>> form, Map<String, String> map) {
        // A null map adds nothing.
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            List<String> list = form.get(entry.getKey());
            if (list == null) {
                form.put(entry.getKey(), list = new ArrayList<>());
            }
            list.add(entry.getValue());
        }
    }
}
