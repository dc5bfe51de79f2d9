/*
 * Background task that exchanges a Google Pay token through a GooglePayController. It shows the
 * controller's client, fetches a TokenHolder from the token service using the request data and
 * GOOGLE_PAY, stores the token, hides the client and reports the method with the controller's tag.
 * If any exception occurs, it hides the client and passes the exception to the listener's onError.
 */
package ch.datatrans.payment;

class GooglePayRequestRunnable implements Runnable {
    final GooglePayController controller;
    final String token;

    GooglePayRequestRunnable(GooglePayController controller, String token) {
        this.controller = controller;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            GooglePayController.getClient(this.controller).show();
            TokenHolder holder = GooglePayController.getTokenService(this.controller).fetchToken(
                    GooglePayController.getRequestData(this.controller), this.token, PaymentMethodType.GOOGLE_PAY);
            GooglePayController.setToken(this.controller, holder.getToken());
            GooglePayController.getClient(this.controller).hide();
            PaymentMethod method = GooglePayController.getMethod(this.controller);
            GooglePayController.getListener(this.controller).onResult(
                    GooglePayController.getTag(this.controller), method);
        } catch (Exception ex) {
            // hide is also called on the failure path so the client shown at the start is not left
            // visible.
            GooglePayController.getClient(this.controller).hide();
            GooglePayController.getListener(this.controller).onError(
                    ex, GooglePayController.getTag(this.controller));
        }
    }
}
