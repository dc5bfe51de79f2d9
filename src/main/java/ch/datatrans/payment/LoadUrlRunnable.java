/*
 * Runnable that loads a payment page into the SecureWebView of the PaymentWebController held by a
 * MainThreadCallback. It shows that controller's loading indicator, then creates a web view and
 * hands it to the dialog when none exists. Finally it records the callback's URL and retry count
 * on the view and posts the callback's encoded body into it. All controller state is read and
 * replaced through PaymentWebController's static accessors. Because it creates and drives Android
 * views, it has to run on the main thread.
 */
package ch.datatrans.payment;

class LoadUrlRunnable implements Runnable {
    /**
     * Verbose message logged when a web view already exists; assigned by the static initializer.
     */
    private static final String UNUSED_KEY;
    final MainThreadCallback controller;

    static {
        // Decodes the obfuscated log message
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char c = chars[index];
                    int keyIndex = position % 5;
                    chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 52 : 39 : 20 : 13 : 74));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        UNUSED_KEY = new String(chars).intern();
    }

    LoadUrlRunnable(MainThreadCallback controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PaymentWebController.getStateManager(this.controller.controller).show();

        // A new view is created only when none exists; otherwise the existing view is kept unless
        // PaymentMethodType.flag is nonzero, in which case it is replaced.
        if (PaymentWebController.getWebView(this.controller.controller) == null) {
            PaymentWebController.setWebView(this.controller.controller, PaymentWebController.createWebViewFor(this.controller.controller));
            PaymentWebController.getDispatcher(this.controller.controller).showView(PaymentWebController.getWebView(this.controller.controller));
        } else {
            Logger2.logVerbose(UNUSED_KEY);
            if (PaymentMethodType.flag != 0) {
                PaymentWebController.setWebView(this.controller.controller, PaymentWebController.createWebViewFor(this.controller.controller));
                PaymentWebController.getDispatcher(this.controller.controller).showView(PaymentWebController.getWebView(this.controller.controller));
            }
        }

        // Both calls use the view stored just above. The URL and retry count come from the
        // callback, and the body supplies both its text and its bytes.
        PaymentWebController.getWebView(this.controller.controller).recordUrl(this.controller.url, this.controller.retryCount);
        PaymentWebController.getWebView(this.controller.controller).postUrl(this.controller.body.getBodyText(), this.controller.body.getBodyBytes());
    }
}
