/*
 * Wraps a token string whose toString renders it in HTTP Bearer form, "Bearer " followed by the
 * token.
 */
package ch.sbb.prail2.client.android.data.swisspass;

public class BearerToken {

    private final String token;

    public BearerToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "Bearer " + token;
    }
}
