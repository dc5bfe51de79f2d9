/*
 * Immutable wrapper around one token string, as returned by a token fetch.
 */
package ch.datatrans.payment;

final class TokenHolder {
    private final String token;

    TokenHolder(String str) {
        this.token = str;
    }

    String getToken() {
        return this.token;
    }
}
