/*
 * Pairs a text value with a byte body. The three-argument constructor form-encodes a parameter map
 * through FormEncoder, converts the result to bytes and then delegates to the two-argument
 * constructor.
 */
package ch.datatrans.payment;

import app.net.pinning.FormEncoder;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Holds a text value together with the encoded body bytes.
 *
 */
final class EncodedBody {
    private final static String errorMessage;

    // Decodes the XOR-masked string constant.
    static {
        // Each character is XORed with one of five keys picked by its position mod 5, one
        // character per pass of the outer loop, and the result is interned.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int mod = position % 5;
                    chars[index] = (char) (ch ^ (mod == 0 ? 120 : mod == 1 ? 5 : mod == 2 ? 23 : mod == 3 ? 46 : 99));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        errorMessage = (new String(chars)).intern();
    }

    String bodyText;
    byte[] bodyBytes;

    EncodedBody(String content, Map<String, List<String>> parameters, String encoding) {
        this(content, encodeParams(parameters, encoding));
    }

    private static byte[] encodeParams(Map<String, List<String>> parameters, String encoding) {
        try {
            // The encoding name only steers FormEncoder; getBytes() without an argument turns the
            // encoded string into bytes with the platform default charset.
            return FormEncoder.encodeForm(parameters, encoding).getBytes();
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name surfaces as an unchecked TechnicalException that keeps the
            // original exception as its cause.
            throw new TechnicalException(errorMessage, e);
        }
    }

    byte[] getBodyBytes() {
        return bodyBytes;
    }

    String getBodyText() {
        return bodyText;
    }

    EncodedBody(String bodyText, byte[] bodyBytes) {
        this.bodyText = bodyText;
        this.bodyBytes = bodyBytes;
    }
}
