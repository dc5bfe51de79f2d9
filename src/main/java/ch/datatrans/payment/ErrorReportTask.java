/*
 * Reports a timeout for the RefreshTask's owner by calling that owner's onReceivedError with
 * WebViewClient.ERROR_TIMEOUT, the owner's web view and a message from the table.
 */
package ch.datatrans.payment;

import android.webkit.WebViewClient;

class ErrorReportTask implements Runnable {
    private static final String[] MESSAGES = decode(new String[]{"", ""});

    final RefreshTask callback;

    ErrorReportTask(RefreshTask cb) {
        callback = cb;
    }

    @Override
    public void run() {
        try {
            callback.owner.onReceivedError(TimeoutWebViewClient.webViewOf(callback.owner), WebViewClient.ERROR_TIMEOUT, MESSAGES[0], "");
        } catch (Exception e) {
            Logger2.logWarningWithThrowable(MESSAGES[1], e);
        }
    }

    // Decodes the obfuscated message table.
    private static String[] decode(String[] encoded) {
        // Each character i is XORed with key[i % 5], so index 7 uses key[2]. Each entry is
        // interned.
        int[] key = {117, 86, 54, 71, 115};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }
}
