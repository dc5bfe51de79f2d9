/*
 * Decides which URLs the payment flow should handle and forwards them to a PaymentListener. A URL
 * containing one decoded marker is parsed with a regular expression into a PaymentMethodType. If
 * that type is one of four supported methods, it goes to onEvent. A URL starting with one of three
 * decoded prefixes goes to onMessage unchanged. canHandle accepts either kind, and shouldStop is
 * true for every URL lacking those prefixes.
 */
package ch.datatrans.payment;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classifies URLs and forwards matching ones to the handler.
 *
 */
class UrlClassifier implements PaymentHandler {
    private final static String[] patterns;
    private final PaymentListener handler;
    /**
     * Only these four methods are dispatched as events; any other parsed type falls back to the
     * prefix check.
     */
    private final List<PaymentMethodType> supportedMethods = Arrays.asList(
            PaymentMethodType.GOOGLE_PAY,
            PaymentMethodType.PAYPAL,
            PaymentMethodType.SAMSUNG_PAY,
            PaymentMethodType.TWINT);
    /**
     * Compiled per instance from patterns[4]; the static block has already filled the array by the
     * time any instance exists.
     */
    private final Pattern urlPattern = Pattern.compile(patterns[4]);

    // Decodes the XOR-masked string constants.
    static {
        // Six strings are decoded into slots 0 to 5 in order. State -1 writes slot 0, and state 4
        // writes slot 5 and publishes the array.
        String[] decoded = new String[6];
        String source = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean decode = length == 1;
            while (true) {
                if (decode) {
                    int position = index;
                    while (true) {
                        char ch = chars[index];
                        int mod = position % 5;
                        // Each character is XORed with one of five keys chosen by its position mod
                        // 5.
                        chars[index] = (char) (ch ^ (mod == 0 ? 125 : mod == 1 ? 66 : mod == 2 ? 101 : mod == 3 ? 23 : 102));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decode = false;
                    continue;
                }
                if (length <= index) {
                    String value = (new String(chars)).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            source = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            source = "";
                            state = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            source = "";
                            state = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            slot = 5;
                            source = "";
                            state = 4;
                            break;
                        case 4:
                            decoded[slot] = value;
                            patterns = decoded;
                            break outer;
                        default:
                            decoded[slot] = value;
                            source = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                decode = true;
            }
        }
    }

    /**
     * @param handler handler that receives the matched URLs.
     */
    UrlClassifier(PaymentListener handler) {
        this.handler = handler;
    }

    private boolean matchesSupportedMethod(String url) {
        // The marker check guards parsing, so URLs without it never reach the regex. A URL with
        // the marker but no regex match throws from parseMethod.
        if (url.contains(patterns[5])) {
            PaymentMethodType m = parseMethod(url);
            return supportedMethods.contains(m);
        }
        return false;
    }

    private boolean isPaymentUrl(String url) {
        boolean firstPrefix = url.startsWith(patterns[2]);
        boolean secondPrefix = url.startsWith(UrlClassifier.patterns[3]);
        boolean thirdPrefix = url.startsWith(patterns[1]);
        return firstPrefix || secondPrefix || thirdPrefix;
    }

    private PaymentMethodType parseMethod(String url) {
        Matcher matcher = urlPattern.matcher(url);
        boolean found = matcher.find();
        if (!found) {
            String message = patterns[0];
            // The message prefix is followed by the offending URL.
            throw new IllegalStateException((message + url));
        }
        // The first capture group is the identifier looked up in PaymentMethodType.
        String identifier = matcher.group(1);
        return PaymentMethodType.getPaymentMethodTypeByIdentifier(identifier);
    }

    private void dispatchMethod(String url) {
        PaymentMethodType type = parseMethod(url);
        handler.onEvent(type);
    }

    private void dispatchUrl(String url) {
        handler.onMessage(url);
    }

    @Override
    public boolean canHandle(String url) {
        // The supported-method check runs first and can throw for a marker URL that the pattern
        // cannot parse.
        return matchesSupportedMethod(url) || isPaymentUrl(url);
    }

    @Override
    public void handle(String url) {
        if (matchesSupportedMethod(url)) {
            // The URL is parsed a second time here, after the method check already parsed it once.
            dispatchMethod(url);
            // The return only takes effect while PaymentMethodType.flag is zero. Otherwise the
            // prefix check also runs, and the same URL can reach onMessage too.
            if (PaymentMethodType.flag == 0)
                return;
        }
        if (isPaymentUrl(url)) {
            dispatchUrl(url);
        }
    }

    /**
     * Checks whether the URL is not a payment URL.
     *
     * @param url URL to be checked
     * @return boolean flag
     */
    @Override
    public boolean shouldStop(String url) {
        // Non-payment URLs count as a stop, including supported-method URLs without one of the
        // prefixes.
        return !isPaymentUrl(url);
    }
}
