/*
 * Holds the success, error and cancel URLs and tests whether a URL starts with each one. The URLs
 * are either given directly or built from a host and a secure flag. buildUrl formats PARTS[0] with
 * the host (PARTS[1] when the host is null), a part chosen by the flag, and a path from PARTS[4]
 * to PARTS[6].
 */
package ch.datatrans.payment;

class UrlPrefixes {
    /**
     * Seven strings: a format pattern, a default host, two parts chosen by secure, and three
     * paths.
     */
    private static final String[] PARTS;
    private final String successUrl;
    private final String errorUrl;
    private final String cancelUrl;

    /**
     * Values are stored without a null check; a null prefix makes the matching isX method throw
     * NullPointerException.
     */
    UrlPrefixes(String successUrl, String errorUrl, String cancelUrl) {
        this.successUrl = successUrl;
        this.errorUrl = errorUrl;
        this.cancelUrl = cancelUrl;
    }

    UrlPrefixes(String host, boolean secure) {
        this.successUrl = buildUrl(host, secure, PARTS[4]);
        this.errorUrl = buildUrl(host, secure, PARTS[5]);
        this.cancelUrl = buildUrl(host, secure, PARTS[6]);
    }

    private String buildUrl(String host, boolean secure, String path) {
        String baseHost = host == null ? PARTS[1] : host;
        String protocol = secure ? PARTS[3] : PARTS[2];
        // The format arguments are host, then protocol part, then path; the pattern decides where
        // each one goes.
        return String.format(PARTS[0], baseHost, protocol, path);
    }

    String getSuccessUrl() {
        return this.successUrl;
    }

    boolean isSuccessUrl(String url) {
        // A prefix match, so a URL with a query or extra path after the prefix still matches; a
        // null url throws NullPointerException.
        return url.startsWith(this.successUrl);
    }

    String getErrorUrl() {
        return this.errorUrl;
    }

    boolean isErrorUrl(String url) {
        return url.startsWith(this.errorUrl);
    }

    String getCancelUrl() {
        return this.cancelUrl;
    }

    boolean isCancelUrl(String url) {
        return url.startsWith(this.cancelUrl);
    }

    static {
        String[] decoded = new String[7];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        PARTS = decoded;
    }

    // Reverses the XOR encoding of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // Key cycles through five values by index % 5.
            switch (index % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

}
