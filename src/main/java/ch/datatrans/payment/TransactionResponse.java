package ch.datatrans.payment;

/**
 * The answer to a transaction request: its id, the token and the data that came with it.
 */
class TransactionResponse {
    private final String requestId;
    private final String token;
    private final String data;

    TransactionResponse(String requestId, String token, String data) {
        this.requestId = requestId;
        this.token = token;
        this.data = data;
    }

    String getRequestId() {
        return requestId;
    }

    String getToken() {
        return token;
    }

    String getData() {
        return data;
    }
}
