/*
 * Bundles an alias request's values with its method list, plus one wallet request chosen later.
 */
package ch.datatrans.payment;

import java.util.List;

/**
 * An alias request: registers a payment method (amount 0) for a merchant in a currency.
 */
public class ClientSettings {
    private final String sessionId;
    private final String merchantKey;
    private final List<PaymentData2> methods;
    private TransactionRequest transactionRequest;

    public ClientSettings(String merchantId, String currency, List<PaymentData2> methods) {
        // The merchantId argument is kept as the session id and the currency as the merchant key;
        // the getters return them under those names.
        this.sessionId = merchantId;
        this.merchantKey = currency;
        this.methods = methods;
    }

    String getSessionId() {
        return sessionId;
    }

    String getMerchantKey() {
        return merchantKey;
    }

    List<PaymentData2> getMethods() {
        // Returns the list given to the constructor, so changes made through it show up here too.
        return methods;
    }

    TransactionRequest getTransactionRequest() {
        return transactionRequest;
    }

    /**
     * Until this is called, getTransactionRequest returns null.
     */
    void setSelectedWalletMethod(TransactionRequest method) {
        this.transactionRequest = method;
    }
}
