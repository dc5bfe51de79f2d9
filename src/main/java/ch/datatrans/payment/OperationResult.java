/*
 * Holds a success flag and a message, both set at construction and read only through the two
 * getters.
 */
package ch.datatrans.payment;

final class OperationResult {
    private String message;
    private boolean success;

    OperationResult(boolean z, String str) {
        this.success = z;
        this.message = str;
    }

    boolean isSuccess() {
        return this.success;
    }

    String getMessage() {
        return this.message;
    }
}
