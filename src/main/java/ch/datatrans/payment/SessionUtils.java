/*
 * Holds one pending listener and its URL prefixes in static fields: createCallback stores them and
 * returns a callback that opens each URL in CustomTabsActivity, and later onReturnUrl,
 * onMissingUrl or reset takes the listener and reports to it. Each of these clears the field
 * before reporting, so the first of them wins and later ones do nothing.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.content.Intent;

/**
 * The bridge to CustomTabsActivity: opens a URL in a custom tab and hands the return URL, or the
 * closing of the tab, to the flow that opened it.
 */
class SessionUtils {
    private static PaymentEventListener receiver;
    private static UrlPrefixes urls;

    /**
     * The type argument is not read; any installed handler for https URLs makes every method
     * available.
     */
    static boolean isAvailable(PaymentMethodType type, Activity activity) {
        return PackageHelper.findHandlerPackage(activity, "https://") != null;
    }

    static ConversationCallback createCallback(final Activity activity, PaymentEventListener listener,
                                               UrlPrefixes prefixes) {
        receiver = listener;
        urls = prefixes;
        return url -> activity.startActivity(new Intent(activity, CustomTabsActivity.class)
                .putExtra(CustomTabsActivity.EXTRA_URL, url));
    }

    static void onReturnUrl(String url) {
        PaymentEventListener listener = receiver;
        // Cleared first so one return URL reports at most once; urls keeps its value.
        receiver = null;
        if (listener == null) {
            return;
        }
        PaymentRedirectHandler handler = new PaymentRedirectHandler(urls, new PaymentResultListener() {
            @Override
            public void onStart() {
                listener.onCancel();
            }

            @Override
            public void onError2(Exception exception, String transactionId) {
                listener.onError(exception, transactionId);
            }

            @Override
            public void onSuccess(PaymentInfo result) {
                listener.onResult(result);
            }
        });
        handler.handle(url);
    }

    static void onMissingUrl() {
        reset();
    }

    static void reset() {
        PaymentEventListener listener = receiver;
        receiver = null;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
