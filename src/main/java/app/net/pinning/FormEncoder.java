/*
 * Builds URL-encoded form data from a map whose keys may each carry several values, encoding every
 * key and value with URLEncoder in the given charset. Pairs are joined with '&' in the map's
 * iteration order. When the shared Preconditions.retryCount is nonzero, only the first entry's
 * encoded key is returned.
 */
package app.net.pinning;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Encodes a map of multi-valued parameters as URL-encoded form data.
 */
public class FormEncoder {
    public static String encodeForm(Map<String,List<String>> data, String encoding) throws UnsupportedEncodingException {
        int retryCount = Preconditions.retryCount;
        StringBuilder builder = new StringBuilder();

        for (Iterator<Map.Entry<String, List<String>>> entries = data.entrySet().iterator(); entries.hasNext(); ) {
            Map.Entry<String, List<String>> entry = entries.next();
            // The key is encoded once and reused for each of its values, so a key n with values a
            // and b yields n=a&n=b.
            String name = URLEncoder.encode(entry.getKey(), encoding);
            // With a nonzero counter, the result is just the encoded key of the first entry the
            // iterator returns, with no '=' or value.
            if (retryCount != 0) {
                return name;
            }
            for (Iterator<String> iterator = entry.getValue().iterator(); iterator.hasNext(); ) {
                String value = iterator.next();
                value = URLEncoder.encode(value, encoding);
                builder.append(name).append("=").append(value);
                if (iterator.hasNext()) {
                    builder.append("&");
                }
            }
            // The separator goes between entries only, so there is no trailing '&'; an entry with
            // an empty list adds nothing but this separator.
            if (entries.hasNext()) {
                builder.append("&");
            }
            if (retryCount != 0) {
                break;
            }
        }
        // An empty map gives an empty string.
        return builder.toString();
    }

}
