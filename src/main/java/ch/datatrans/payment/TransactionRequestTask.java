/*
 * Background task that loads a transaction's JSON through a PaymentSession's client and sends the
 * parsed result back to the session. It shows the session's listener, fetches JSON for the
 * transaction id and session id, and has PaymentJsonParser populate the PaymentConfig. It then
 * dispatches success when the parser has items and an error otherwise. JSON errors become a
 * TechnicalException with a prefixed message, and other exceptions pass as they are; both go to
 * the store's onError with a null message.
 */
package ch.datatrans.payment;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionRequestTask implements Runnable {
    final PaymentSession service;
    final String transactionId;
    final PaymentConfig callback;

    /**
     * Prefix placed before a JSONException's message when it is wrapped.
     */
    private final static String errorPrefix;
    static {
        errorPrefix = decode("");
    }

    // Reverses the XOR encoding of the string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // Key cycles through five values by position.
            switch (index % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    TransactionRequestTask(PaymentSession service, String transactionId, PaymentConfig callback) {
        this.service = service;
        this.transactionId = transactionId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            PaymentSession.getListener(this.service).show();
            JSONObject responseJson = PaymentSession.getClient(this.service).fetchJson(
                    this.transactionId, PaymentSession.getSessionId(this.service).toString());
            PaymentJsonParser parser = new PaymentJsonParser(responseJson);
            // populate is called before the items check, so it runs on both the success and the
            // error path.
            parser.populate(this.callback);
            if (parser.hasItems()) {
                PaymentSession.dispatchSuccess(this.service, parser);
                // With flag at zero, a successful result is not also dispatched as an error.
                if (PaymentMethodType.flag == 0) {
                    return;
                }
            }
            PaymentSession.dispatchError(this.service, parser);
        } catch (JSONException ex) {
            // Only the JSONException's message text is kept, appended to errorPrefix; the original
            // exception is not chained as the cause.
            TechnicalException technicalException = new TechnicalException(errorPrefix + ex.getMessage());
            PaymentSession.getStore(this.service).onError(technicalException, null);
        } catch (Exception ex) {
            PaymentSession.getStore(this.service).onError(ex, null);
        }
    }
}
