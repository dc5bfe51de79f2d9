/*
 * Manages one SecureWebView shown in a PaymentDialog while a payment page is loaded. createTask
 * and createTaskWith wrap an EncodedBody in a MainThreadCallback bound to this controller. The
 * static accessors let other classes in the package, such as LoadUrlRunnable, read the dialog and
 * loading indicator and create or replace the view. stopIfActive stops the page and its client,
 * hides the indicator and detaches the view, either at once on the main thread or by posting an
 * EventRunnable to the main looper.
 */
package ch.datatrans.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import java.util.Collection;

class PaymentWebController {
    private static final String TAG;
    private final PaymentDialog dispatcher;
    private final Collection<PaymentHandler> listeners;
    private final LoadingIndicator2 stateManager;
    private final ErrorCallback resources;

    /**
     * Both stay null until a view is created and become null again after release; stopIfActive
     * treats either being set as active.
     */
    private SecureWebView webView;
    private PaymentWebViewClient webClient;

    static {
        // Decodes the obfuscated log tag
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char c = chars[index];
                    int keyIndex = position % 5;
                    chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 79 : 94 : 50 : 19 : 40));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        TAG = new String(chars).intern();
    }

    PaymentWebController(PaymentDialog controller, LoadingIndicator2 manager, Collection<PaymentHandler> listener, ErrorCallback callback) {
        this.dispatcher = controller;
        this.stateManager = manager;
        this.listeners = listener;
        this.resources = callback;
    }

    static SecureWebView setWebView(PaymentWebController controller, SecureWebView secureWebView) {
        controller.webView = secureWebView;
        return secureWebView;
    }

    static void releaseFrom(PaymentWebController paymentWebController) {
        paymentWebController.release();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private SecureWebView createWebView() {
        Context activity = this.dispatcher.getActivity();
        // On API levels 21 and 22 the view is built with the application context instead of the
        // activity.
        Context context = Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22 ? activity.getApplicationContext() : activity;
        SecureWebView secureWebView = new SecureWebView(context);
        // -1 is MATCH_PARENT for both width and height, so the view fills its container.
        secureWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        secureWebView.setProgressValue(40000);

        WebSettings webSettings = secureWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // The client shares the listeners, indicator and error callback given to the constructor.
        // It is kept in webClient so that stopAndClose can stop it.
        PaymentWebViewClient paymentWebViewClient = new PaymentWebViewClient(this.listeners, this.stateManager, this.resources);
        secureWebView.setWebViewClient(paymentWebViewClient);
        secureWebView.setWebChromeClient(new WebChromeClient());

        webClient = paymentWebViewClient;

        return secureWebView;
    }

    static LoadingIndicator2 getStateManager(PaymentWebController paymentWebController) {
        return paymentWebController.stateManager;
    }

    /**
     * Expects both webView and webClient to be set; stopIfActive calls it and logs anything it
     * throws.
     */
    private void stopAndClose() {
        this.webView.stopLoading();
        this.webClient.stop();
        this.stateManager.hide();

        // On the main thread, release runs at once, and the call ends there when
        // PaymentMethodType.flag is zero. Otherwise, and always off the main thread, an
        // EventRunnable for this controller is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            release();
            if (PaymentMethodType.flag == 0) {
                return;
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new EventRunnable(this));
    }

    static SecureWebView getWebView(PaymentWebController paymentWebController) {
        return paymentWebController.webView;
    }

    /**
     * Removes the view from the dialog and drops both references, after which stopIfActive does
     * nothing until a new view is created.
     */
    private void release() {
        this.dispatcher.hideView(this.webView);
        this.webView = null;
        this.webClient = null;
    }

    static SecureWebView createWebViewFor(PaymentWebController paymentWebController) {
        return paymentWebController.createWebView();
    }

    static PaymentDialog getDispatcher(PaymentWebController paymentWebController) {
        return paymentWebController.dispatcher;
    }

    /**
     * Equivalent to createTaskWith with 0 and a null string.
     */
    Runnable createTask(EncodedBody encodedBody) {
        return createTaskWith(encodedBody, 0, null);
    }

    Runnable createTaskWith(EncodedBody encodedBody, int i, String str) {
        return new MainThreadCallback(this, str, i, encodedBody);
    }

    /**
     * Exceptions from stopping are logged under TAG instead of being thrown to the caller.
     */
    void stopIfActive() {
        if (this.webView != null || this.webClient != null) {
            try {
                stopAndClose();
            } catch (Exception exception) {
                Logger2.logWarningWithThrowable(TAG, exception);
            }
        }
    }
}
