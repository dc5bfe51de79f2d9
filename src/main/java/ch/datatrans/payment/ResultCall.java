/*
 * Performs one blocking server call: builds a token body without a token, posts it to the result
 * URL and reads two answer lines into a StringPair; IOException and BusinessException propagate to
 * the caller.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the payment server for the result of a payment.
 */
class ResultCall implements ThrowingSupplier<StringPair> {
    final ApiClient client;
    final PaymentRequest2 request;
    final PaymentMethodType method;
    final PaymentConfig config;

    ResultCall(ApiClient client, PaymentRequest2 request, PaymentMethodType method, PaymentConfig config) {
        this.client = client;
        this.request = request;
        this.method = method;
        this.config = config;
    }

    @Override
    public StringPair call() throws BusinessException, IOException {
        String body = RequestFactory.buildTokenBody(ApiClient.getBaseParams(this.client), null, this.request, this.method);
        InputStream stream = ApiClient.openStream(this.client, ApiClient.getUrlBuilder(this.client).getResultUrl(), body, "");
        // A one-line answer leaves the second part of the pair null.
        return RequestFactory.parseResponse(ApiClient.readBody(this.client, stream));
    }
}
