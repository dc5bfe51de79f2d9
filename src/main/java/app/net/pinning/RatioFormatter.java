/*
 * Describes numerator/denominator as text, together with the ratio held at least 1.5 in one value
 * and at most 0.5 in another. The text is then passed twice into a format pattern built in the
 * static block. When the denominator is not positive, or the shared counter is nonzero,
 * extraStringInfo goes to the pattern instead.
 */
package app.net.pinning;

/**
 * Formats the ratio between two values, together with its bounds, into a text.
 */
public final class RatioFormatter {

    /**
     * Format the ratio
     * @param denominator the denominator value
     * @param numerator the numerator value
     * @param extraStringInfo optional extra text, used as is when the denominator is not positive
     * @return the formatted text
     */
    public static String formatRatio(float denominator, float numerator, String extraStringInfo) {
        String formattedRatio;
        // Zero, negative and NaN denominators fail this test, so no division by zero happens.
        if (denominator > 0.0f) {
            float ratio = numerator / denominator;
            // For numerator 3 and denominator 4, ratio is 0.75, lowerValue max(0.75, 1.5) = 1.5
            // and higherValue min(0.75, 0.5) = 0.5; for 2 over 1, they are 2.0 and 0.5.
            float lowerValue = Math.max(ratio, 1.5f);
            float higherValue = Math.min(ratio, .5f);
            // Floats are appended through Float.toString, e.g. 4.0 and 0.75, between the table
            // strings.
            formattedRatio = strings[1] + denominator + strings[4] + higherValue + strings[0] + ratio+ strings[3] + lowerValue + "";
            // The caller's extra text is appended after a separator only when it is non-null.
            if (extraStringInfo != null) {
                formattedRatio += strings[2] + extraStringInfo;
            }
            // Only with a zero counter does the composed text replace extraStringInfo; otherwise
            // it is discarded and the caller's text is formatted.
            if (Preconditions.retryCount == 0) {
                extraStringInfo = formattedRatio;
            }
        }
        // The same value fills both format arguments.
        return String.format(formatPattern, extraStringInfo, extraStringInfo);
    }

    private static final String formatPattern;

    // Decodes the format pattern
    static {
        // Uses the same five-position XOR keys as the string table below.
        char[] charArray = "".toCharArray();
        int index = 0;
        while (index < charArray.length) {
            int k;
            switch (index % 5) {
                case 0:
                    k = 104;
                    break;
                case 1:
                    k = 93;
                    break;
                case 2:
                    k = 117;
                    break;
                case 3:
                    k = 15;
                    break;
                default:
                    k = 22;
                    break;
            }
            charArray[index] = (char) (charArray[index] ^ k);
            index++;
        }
        formatPattern = new String(charArray).intern();
    }

    private final static String strings[];

    // Decodes the string table
    static {
        // Each entry is decoded independently, with the key index restarting at its first
        // character.
        String[] encoded = {"", "", "", "", ""};
        String token[] = new String[5];
        for (int n = 0; n < encoded.length; n++) {
            char[] charArray = encoded[n].toCharArray();
            int index = 0;
            while (index < charArray.length) {
                int k;
                switch (index % 5) {
                    case 0:
                        k = 104;
                        break;
                    case 1:
                        k = 93;
                        break;
                    case 2:
                        k = 117;
                        break;
                    case 3:
                        k = 15;
                        break;
                    default:
                        k = 22;
                        break;
                }
                charArray[index] = (char) (charArray[index] ^ k);
                index++;
            }
            token[n] = new String(charArray).intern();
        }
        strings = token;
    }
}
