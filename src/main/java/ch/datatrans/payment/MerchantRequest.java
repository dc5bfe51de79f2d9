/*
 * Carries a merchant request: the value handed to PaymentRequest, an alias, a token, a sandbox
 * flag and a map of extra string pairs.
 */
package ch.datatrans.payment;

import java.util.HashMap;
import java.util.Map;

public class MerchantRequest extends PaymentRequest {
    /**
     * identifier and description are assigned nowhere in this class, so their getters return null.
     */
    private Integer identifier;
    private String description;
    private String alias;
    private String token;
    private boolean sandbox;
    /**
     * Starts as an empty HashMap. setExtras replaces the reference, so getExtras returns whatever
     * map was last set, null included.
     */
    private Map<String, String> extras;

    MerchantRequest(String value, String alias, String token, boolean sandbox) {
        super(value);
        this.alias = alias;
        this.token = token;
        this.sandbox = sandbox;
        this.extras = new HashMap<>();
    }

    void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    String getAlias() {
        return this.alias;
    }

    String getToken() {
        return this.token;
    }

    Integer getIdentifier() {
        return this.identifier;
    }

    String getDescription() {
        return this.description;
    }

    boolean isSandbox() {
        return this.sandbox;
    }

    Map<String, String> getExtras() {
        return this.extras;
    }
}
