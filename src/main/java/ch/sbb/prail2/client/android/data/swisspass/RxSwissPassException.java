/*
 * Exception carrying an AuthResponse and the Operation that failed, so handlers can tell which
 * step went wrong.
 */
package ch.sbb.prail2.client.android.data.swisspass;

import ch.sbb.swisspass.AuthResponse;

public class RxSwissPassException extends Exception {
    private final AuthResponse details;
    private final Operation operation;

    public RxSwissPassException(AuthResponse details, Operation operation) {
        this.details = details;
        this.operation = operation;
    }

    public Operation getOperation() {
        return operation;
    }

    @Override
    public String getMessage() {
        // Prefers the response name and falls back to its value when the name is null.
        return details.getName() != null ? details.getName() : details.getValue();
    }

    public enum Operation {
        LOGIN, LOGOUT, REGISTER, TOKEN, USER_INFO, OPEN_WEB_VIEW;
    }
}
