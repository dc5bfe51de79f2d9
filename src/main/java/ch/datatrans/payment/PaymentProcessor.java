/*
 * Runs payment calls through ApiClient while a LoadingIndicator2 is shown, and reports results to
 * a ResultCallback2. send builds an ApplePayRequest for a payment method and executes it. process
 * executes a MerchantRequest, and retry rebuilds one from a PaymentRequest2 and hands it to
 * process. Each path calls loading.show before execute and loading.hide afterwards on both success
 * and failure. Failures go to onError together with a gateway ID.
 */
package ch.datatrans.payment;

import app.storage.k;

import android.content.Context;

class PaymentProcessor {
    private final ApiClient api;
    private final LoadingIndicator2 loading;
    private PaymentConfig config;
    private final ResultCallback2 callback;
    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        // Slots fill in the order 0, 1, 2: each finished pass stores a string, state picks the
        // slot for the next pass, and the loop ends once slot 2 is stored.
        String[] decoded = new String[3];
        String source = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean pending = length == 1;
            while (true) {
                if (pending) {
                    int keyIndex = index;
                    while (true) {
                        char encrypted = chars[index];
                        int offset = keyIndex % 5;
                        chars[index] = (char) (encrypted ^ (offset != 0 ? offset != 1 ? offset != 2 ? offset != 3 ? 63 : 3 : 48 : 5 : 110));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = keyIndex;
                    pending = false;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        if (state == 1) {
                            decoded[slot] = value;
                            break outer;
                        }
                        decoded[slot] = value;
                        source = "";
                        state = 0;
                        slot = 1;
                    } else {
                        decoded[slot] = value;
                        source = "";
                        state = 1;
                        slot = 2;
                    }
                    break;
                }
                pending = true;
            }
        }
        strings = decoded;
    }

    PaymentProcessor(ApiClient apiClient, LoadingIndicator2 loading, PaymentConfig config, ResultCallback2 callback) {
        this.api = apiClient;
        this.loading = loading;
        this.config = config;
        this.callback = callback;
    }

    private ApplePayRequest buildRequest(
            Context context,
            PaymentMethod method,
            String merchantId,
            PaymentRequest2 paymentRequest2,
            String transactionId) {
        int n = PaymentMethodType.flag;
        ApplePayRequest applePayRequest = new ApplePayRequest(
                merchantId,
                paymentRequest2,
                method
        );
        // With config enabled the endpoint is strings[2]. When PaymentMethodType.flag is non-zero,
        // or config is disabled, it is strings[0] in testing mode and strings[1] otherwise.
        String endpoint;
        if (this.config.isEnabled()) {
            endpoint = strings[2];
            if (n != 0) {
                endpoint = this.config.isTesting()
                        ? strings[0]
                        : strings[1];
            }
        } else {
            endpoint = this.config.isTesting()
                    ? strings[0]
                    : strings[1];
        }
        applePayRequest.setEndpoint(endpoint);

        applePayRequest.setExtraParams(this.config.getExtraParams());
        applePayRequest.setTransactionId(transactionId);

        // PayPal requests get a tracking ID from k.a().w(), which is also passed to
        // PaymentController2.showOnMainThread with the context. They return here when flag is zero
        // and otherwise fall through to the remaining type checks.
        if (method.getType() == PaymentMethodType.PAYPAL) {
            String trackingId = k.a().w();
            PaymentController2.showOnMainThread(context, trackingId);
            applePayRequest.setTrackingId(trackingId);
            if (n == 0) {
                return applePayRequest;
            }
        }

        // Only EASYPAY requests carry the config currency and only BYJUNO requests carry the
        // config listener, on top of the endpoint, extras and transaction ID that every request
        // gets.
        if (method.getType() == PaymentMethodType.EASYPAY) {
            applePayRequest.setCurrency(this.config.getCurrency());
            if (n == 0) {
                return applePayRequest;
            }
        }
        if (method.getType() == PaymentMethodType.BYJUNO) {
            applePayRequest.setListener(this.config.getListener());
        }
        return applePayRequest;
    }

    /**
     * gatewayId goes into buildRequest as the merchant ID and clientSecret as the transaction ID.
     * Anything thrown while building, executing or inside onSuccess ends in the catch, which hides
     * the indicator and reports gatewayId.
     */
    void send(Context context, PaymentMethod method, String gatewayId, PaymentRequest2 paymentRequest, String clientSecret) {
        try {
            this.loading.show();
            ApplePayRequest applePayRequest = this.buildRequest(context, method, gatewayId, paymentRequest, clientSecret);
            ConfigResponse configResponse = this.api.execute(applePayRequest);
            this.loading.hide();
            this.callback.onSuccess(configResponse.getResult());
        }
        catch (Exception exception) {
            this.loading.hide();
            this.callback.onError(exception, gatewayId);
        }
    }

    /**
     * Two try blocks keep the hide from running twice. A failure in setExtras, show or execute is
     * hidden and reported in the first catch, while a failure inside a success callback reaches
     * the second catch after hide has already run.
     */
    void process(MerchantRequest merchantRequest) {
        ConfigResponse configResponse;
        try {
            merchantRequest.setExtras(this.config.getExtraParams());
            this.loading.show();
            configResponse = this.api.execute(merchantRequest);
        }
        catch (Exception exception) {
            this.loading.hide();
            this.callback.onError(exception, merchantRequest.getGatewayId());
            return;
        }
        try {
            this.loading.hide();
            String string = configResponse.getMessage();
            // A non-null message selects the two-argument onSuccess. When PaymentMethodType.flag
            // is non-zero the one-argument onSuccess is called as well.
            if (string != null) {
                this.callback.onSuccess(configResponse.getResult(), configResponse.getMessage());
                if (PaymentMethodType.flag == 0) {
                    return;
                }
            }
            this.callback.onSuccess(configResponse.getResult());
        }
        catch (Exception exception) {
            this.callback.onError(exception, merchantRequest.getGatewayId());
        }
    }

    /**
     * Builds the request from the given string, the merchant and transaction IDs of
     * paymentRequest2, and the config's testing flag.
     */
    void retry(String string, PaymentRequest2 paymentRequest2) {
        MerchantRequest merchantRequest = new MerchantRequest(string, paymentRequest2.getMerchantId(), paymentRequest2.getTransactionId(), this.config.isTesting());
        this.process(merchantRequest);
    }
}
