package ch.datatrans.payment;

class LoadUrlRunnable implements Runnable {
    private static final String UNUSED_KEY;
    final MainThreadCallback controller;

    static {
        // Decodes the obfuscated log message
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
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
        PaymentWebController.getStateManager(this.controller.webController).show();

        if (PaymentWebController.getWebView(this.controller.webController) == null) {
            PaymentWebController.setWebView(this.controller.webController, PaymentWebController.createWebViewFor(this.controller.webController));
            PaymentWebController.getDispatcher(this.controller.webController).showView(PaymentWebController.getWebView(this.controller.webController));
        } else {
            Logger2.logVerbose(UNUSED_KEY);
            if (PaymentMethodType.flag != 0) {
                PaymentWebController.setWebView(this.controller.webController, PaymentWebController.createWebViewFor(this.controller.webController));
                PaymentWebController.getDispatcher(this.controller.webController).showView(PaymentWebController.getWebView(this.controller.webController));
            }
        }

        PaymentWebController.getWebView(this.controller.webController).recordUrl(this.controller.url, this.controller.code);
        PaymentWebController.getWebView(this.controller.webController).postUrl(this.controller.body.getUrl(), this.controller.body.getData());
    }
}
