/*
 * Builds the payment server's endpoint URLs from string tables filled by the static initializer.
 * Each instance picks either the production or the test table of format strings. buildBase returns
 * the override when one is set. Otherwise it formats the current table entry with a path segment,
 * and a system property, when present, replaces the formatted value. Each getter appends basePath
 * or secondaryBasePath and one fixed segment from paths to that base; most wrap the result in a
 * URL, which throws MalformedURLException if the joined text is not a valid URL.
 */
package ch.datatrans.payment;

import java.net.MalformedURLException;
import java.net.URL;

class UrlBuilder {
    /**
     * Fifteen fixed path segments, indices 0 to 14, chosen by the getters below.
     */
    private static String[] paths;
    private static String basePath;
    private static String secondaryBasePath;
    /**
     * testPaths and prodPaths each hold one format string that String.format fills with a single
     * path segment.
     */
    private static String[] testPaths;
    private static final String[] prodPaths;
    /**
     * Index into urls; it starts at 0 and only rotateUrl changes it.
     */
    private int urlIndex;
    private String[] urls;
    /**
     * When non-null, buildBase returns it unchanged, ignoring urls and the system property.
     */
    private String urlOverride;

    static {
        // Decodes the obfuscated URL parts
        String[] decoded = new String[15];
        String encoded = "";
        int state = 14;
        int slot = 0;
        // States 14 and 15 fill secondaryBasePath and basePath. States -1 and 0 to 13 fill
        // paths[0] to paths[14], and states 16 and 17 fill the single entries of testPaths and
        // prodPaths. Each string is XORed with a key chosen by its character position modulo 5.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int decode;
            if (length == 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int position = index;
                    while (true) {
                        char c = chars[index];
                        int keyIndex = position % 5;
                        int key;
                        if (keyIndex != 0) {
                            if (keyIndex != 1) {
                                key = 81;
                                if (keyIndex == 3) {
                                    key = 6;
                                }
                            } else {
                                key = 57;
                            }
                        } else {
                            key = 67;
                        }
                        chars[index] = (char) (c ^ key);
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decode = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            decoded[slot] = value;
                            encoded = "";
                            state++;
                            slot++;
                            continue outer;
                        case 13:
                            decoded[slot] = value;
                            paths = decoded;
                            decoded = new String[1];
                            encoded = "";
                            state = 16;
                            break;
                        case 14:
                            secondaryBasePath = value;
                            encoded = "";
                            state = 15;
                            continue outer;
                        case 15:
                            basePath = value;
                            encoded = "";
                            state = -1;
                            continue outer;
                        case 16:
                            decoded[slot] = value;
                            testPaths = decoded;
                            decoded = new String[1];
                            encoded = "";
                            state = 17;
                            break;
                        case 17:
                            decoded[slot] = value;
                            prodPaths = decoded;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue outer;
                    }
                    // Resets the slot for the fresh one-element array before the next string is
                    // read.
                    slot = 0;
                    break;
                }
                decode = 1;
            }
        }
    }

    UrlBuilder(boolean prod) {
        this.urlIndex = 0;
        this.urls = prod ? prodPaths : testPaths;
    }

    /**
     * With no override, the format argument is paths[7] when b is true and paths[6] when it is
     * false, but a nonzero PaymentMethodType.flag forces paths[6]. getApiUrl and getHostUrl pass
     * true; the URL getters pass false.
     */
    private String buildBase(boolean b) {
        String url;
        if (this.urlOverride != null) {
            url = this.urlOverride;

            return url;
        } else {
            String modPath = b ? paths[7] : paths[6];

            if (PaymentMethodType.flag != 0) {
                modPath = paths[6];
            }
            // the payment server: the setting datatrans.server.url, else the given URL
            return System.getProperty("datatrans.server.url", String.format(this.urls[this.urlIndex], modPath));
        }
    }

    URL getUrl(boolean modPath) throws MalformedURLException {
        // true selects paths[10] and false selects paths[9]; both follow basePath, for example
        // base + basePath + paths[9].
        String path = modPath ? paths[10] : paths[9];

        URL url = new URL(buildBase(false) + basePath + path);
        return url;

    }

    void rotateUrl() {
        // Pre-increments, then wraps: with a table of length n, index n-1 returns to 0. The tables
        // built above have one entry each, so the index stays 0.
        this.urlIndex = ++this.urlIndex % this.urls.length;
    }

    void setUrlOverride(String modPath) {
        this.urlOverride = modPath;
    }

    String getApiUrl() {
        // Returned as a String, so unlike the URL getters no MalformedURLException can arise here.
        String path = buildBase(true) + basePath + paths[8];
        return path;
    }

    String getHostUrl(boolean modPath) {
        // true selects paths[2] and false paths[3], and a nonzero flag forces paths[3]; no
        // basePath is inserted between the base and the segment.
        String path = modPath ? paths[2] : paths[3];
        if (PaymentMethodType.flag != 0) {
            path = paths[3];
        }
        String path1 = buildBase(true) + path + "";
        return path1;
    }

    URL getStatusUrl() throws MalformedURLException {
        String path = buildBase(false) + basePath + paths[11];

        URL url = new URL(path);
        return url;
    }

    URL getAuthUrl() throws MalformedURLException {
        String path = buildBase(false) + basePath + paths[1];

        URL url = new URL(path);
        return url;
    }

    URL getInitUrl() throws MalformedURLException {
        String path = buildBase(false) + basePath + paths[0];

        URL url = new URL(path);
        return url;
    }

    URL getResultUrl() throws MalformedURLException {
        String path = buildBase(false) + basePath + paths[5];

        URL url = new URL(path);
        return url;
    }

    URL getFallbackUrl() throws MalformedURLException {
        // The only URL getter that appends its segment directly to the base, with no base path.
        String path = buildBase(false) + paths[4];

        URL url = new URL(path);
        return url;
    }

    URL getSecureUrl() throws MalformedURLException {
        // Uses secondaryBasePath instead of basePath, as getSecureBaseUrl does with paths[12].
        String q = buildBase(false) + secondaryBasePath + paths[13];

        URL url = new URL(q);
        return url;

    }

    URL getSecureBaseUrl() throws MalformedURLException {
        String path = buildBase(false) + secondaryBasePath + paths[12];

        URL url = new URL(path);
        return url;
    }

    URL getRefundUrl() throws MalformedURLException {
        String path = buildBase(false) + basePath + paths[14];

        URL url = new URL(path);
        return url;
    }
}
