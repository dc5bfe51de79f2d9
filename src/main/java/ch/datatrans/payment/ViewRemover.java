/*
 * Removes one child view from its parent when run, and logs instead of throwing if the removal
 * fails.
 */
package ch.datatrans.payment;

import android.view.View;
import android.view.ViewGroup;

final class ViewRemover implements Runnable {
    private static final String[] MESSAGES = decode(new String[]{"", ""});

    final ViewGroup parent;
    final View child;

    ViewRemover(ViewGroup parent, View child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run() {
        try {
            parent.removeView(child);
        } catch (IllegalArgumentException ignored) {
            UiUtils.logError(MESSAGES[0], null);
        } catch (Exception ex) {
            UiUtils.logError(MESSAGES[1], ex);
        }
    }

    // Decodes the obfuscated message table.
    private static String[] decode(String[] encoded) {
        // Each character i is XORed with key[i % 5], so index 8 uses key[3]. Each entry is
        // interned.
        int[] key = {53, 44, 98, 103, 15};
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
