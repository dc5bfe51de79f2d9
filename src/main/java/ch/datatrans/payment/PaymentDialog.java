/*
 * Shows a WebView either in a full-screen, title-less BackAwareDialog or by adding it to a
 * container view group. createDialog builds the dialog only while container is null. After that,
 * showView and hideView use the dialog when one exists and the container otherwise. The activity
 * that hosts the dialog is taken lazily from the context.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

/**
 * Class handling transaction dialogs.
 */
public class PaymentDialog {

    private static final String[] MESSAGES = decode(new String[]{"", "", "", "", ""});

    private Activity activity;

    private Dialog dialog;

    private Context context;

    private ViewGroup container;

    private StringProvider config;

    /**
     * The private constructor runs first, so a null config throws before the context is checked.
     */
    public PaymentDialog(StringProvider config, Context context) {
        this(config);

        if (context == null) {
            throw new IllegalArgumentException(MESSAGES[3]);
        }

        this.context = context;
    }

    private PaymentDialog(StringProvider config) {

        if (config == null) {
            throw new IllegalArgumentException(MESSAGES[0]);
        }

        this.config = config;
    }

    StringProvider getConfig() {
        return config;
    }

    Context getContext() {
        return context;
    }

    /**
     * Caches the context cast on first success and throws IllegalStateException whenever the
     * context is not an Activity.
     */
    Activity getActivity() {

        if (activity == null) {

            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }

        if (activity == null) {
            throw new IllegalStateException(MESSAGES[4]);
        }

        return activity;
    }

    /**
     * Must run before showView, or the dialog is still null and showView falls back to the
     * container.
     */
    void createDialog(PaymentController errorHandler) {

        if (errorHandler == null) {
            throw new IllegalArgumentException(MESSAGES[1]);
        }

        if (container == null) {
            // Calling getActivity here makes a non-Activity context fail at dialog creation.
            dialog = new BackAwareDialog(this, getActivity(),
                    android.R.style.Theme, errorHandler);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    void showView(WebView webView) {

        if (dialog != null) {
            dialog.setContentView(webView);
            dialog.show();
        } else {
            container.addView(webView);
        }
    }

    void hideView(WebView webView) {

        // Only the dialog is dismissed. The web view stays as its content.
        if (dialog != null) {
            UiUtils.dismissDialog(dialog);
        } else {
            UiUtils.removeView(webView, container);
        }
    }

    // Decodes the obfuscated message table.
    private static String[] decode(String[] encoded) {
        // Each character i is XORed with key[i % 5], so index 9 uses key[4]. Each entry is
        // interned.
        int[] key = {102, 102, 8, 32, 48};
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
