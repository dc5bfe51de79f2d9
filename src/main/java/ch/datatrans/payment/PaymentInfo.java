/*
 * Mutable holder for one payment outcome: a Boolean success flag, status and error codes as
 * Integer, and token, amount, currency, signature, message and reference as strings.
 */
package ch.datatrans.payment;

class PaymentInfo {
    /**
     * Fields use boxed types and start as null, so a getter returns null for anything never set,
     * and callers that unbox getSuccess or the codes must check for null first.
     */
    private Boolean success;
    private Integer statusCode;
    private Integer errorCode;
    private String token;
    /**
     * The amount is kept as text, and nothing here parses it or checks its range.
     */
    private String amount;
    private String currency;
    private String signature;
    private String message;
    private String reference;

    Boolean getSuccess() {
        return success;
    }

    String getReference() {
        return reference;
    }

    void setSuccess(Boolean success) {
        this.success = success;
    }

    void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    void setReference(String reference) {
        this.reference = reference;
    }

    String getToken() {
        return token;
    }

    void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    void setToken(String token) {
        this.token = token;
    }

    Integer getStatusCode() {
        return statusCode;
    }

    void setMessage(String message) {
        this.message = message;
    }

    Integer getErrorCode() {
        return errorCode;
    }

    void setCurrency(String currency) {
        this.currency = currency;
    }

    String getMessage() {
        return message;
    }

    void setAmount(String amount) {
        this.amount = amount;
    }

    String getCurrency() {
        return currency;
    }

    void setSignature(String signature) {
        this.signature = signature;
    }

    String getAmount() {
        return amount;
    }

    String getSignature() {
        return signature;
    }
}
