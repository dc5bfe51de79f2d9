/*
 * Performs one blocking server call each time call runs: it encodes the master id and operation
 * after the client's base parameters, posts that body to the status URL and reads a flag and a
 * text from the answer.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Submits an operation on a transaction to the payment server.
 */
class OperationCall implements ThrowingSupplier<OperationResult> {
    final ApiClient client;
    final boolean is3ds;
    final String masterId;
    final String operation;

    OperationCall(ApiClient client, boolean is3ds, String masterId, String operation) {
        this.client = client;
        this.is3ds = is3ds;
        this.masterId = masterId;
        this.operation = operation;
    }

    @Override
    public OperationResult call() throws BusinessException, IOException {
        // The empty extra map adds no parameters; the master id and operation go in that order
        // under the empty key, and a null one is dropped.
        String body = RequestFactory.buildLoadRequest(ApiClient.getBaseParams(this.client), this.masterId,
                this.operation, java.util.Collections.emptyMap());
        InputStream stream = ApiClient.openStream(this.client, ApiClient.getUrlBuilder(this.client).getStatusUrl(), body, "");
        // The first answer line becomes the flag through Boolean.parseBoolean, so only "true" in
        // any letter case gives true.
        return RequestFactory.parseOperationResult(ApiClient.readBody(this.client, stream));
    }
}
