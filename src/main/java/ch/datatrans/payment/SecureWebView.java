/*
 * WebView that installs its own TimeoutWebViewClient at construction and keeps it in place.
 * Clients set from outside become that client's delegate, and getWebViewClient hands the delegate
 * back. URLs starting with one of two decoded prefixes are recorded in the internal client before
 * loading. stopLoading cancels the internal client's timer first.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@link WebView} that keeps the client set from outside behind an internal client.
 *
 */
final class SecureWebView extends WebView {
    private final static String[] prefixes;

    // Decodes the XOR-masked string constants.
    static {
        // Two strings are decoded in turn into slots 0 and 1. State -1 marks the first pass, and
        // state 0 marks the last one, which publishes the array.
        String[] decoded = new String[2];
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
                        chars[index] = (char) (ch ^ (mod == 0 ? 62 : mod == 1 ? 27 : mod == 2 ? 96 : mod == 3 ? 118 : 90));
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
                    if (state != 0) {
                        decoded[slot] = value;
                        state = 0;
                        slot = 1;
                        source = "";
                        break;
                    }
                    decoded[slot] = value;
                    prefixes = decoded;
                    break outer;
                }
                decode = true;
            }
        }
    }

    private TimeoutWebViewClient webViewClient = new TimeoutWebViewClient(this, this);

    public SecureWebView(Context context) {
        super(context);
        // Calls the superclass setter directly, since the overridden setWebViewClient below only
        // stores a delegate and the internal client would never be installed.
        super.setWebViewClient(webViewClient);
    }

    static boolean isSecureUrl(String url) {
        // A null URL counts as matching neither prefix.
        return url != null && (url.startsWith(prefixes[0]) || url.startsWith(prefixes[1]));
    }

    void setProgressValue(int progressValue) {
        TimeoutWebViewClient.applyTimeout(webViewClient, progressValue);
    }

    void recordUrl(String url, int progressValue) {
        TimeoutWebViewClient.applyScript(webViewClient, url, progressValue);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return TimeoutWebViewClient.delegateOf(webViewClient);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        if (isSecureUrl(url)) {
            // Only prefixed URLs are passed to the internal client; every URL is loaded either
            // way.
            TimeoutWebViewClient.applyCurrentUrl(webViewClient, url);
        }
        super.loadUrl(url);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The external client is not installed on the view; it is handed to the internal client as
        // its delegate.
        TimeoutWebViewClient.applyDelegate(webViewClient, client);
    }

    @Override
    public void stopLoading() {
        // The internal client's timer is cancelled before the load itself stops.
        TimeoutWebViewClient.cancelTimerOf(webViewClient);
        super.stopLoading();
    }
}
