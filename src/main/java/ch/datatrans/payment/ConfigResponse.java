/*
 * Immutable result and message, as RequestFactory.parseConfigResponse reads them from the first
 * two answer lines; a one-line answer leaves the message null.
 */
package ch.datatrans.payment;

/**
 * The answer to an authorization request.
 */
class ConfigResponse {
    private final String result;
    private final String message;

    ConfigResponse(String result, String message) {
        this.result = result;
        this.message = message;
    }

    String getResult() {
        return result;
    }

    String getMessage() {
        return message;
    }
}
