/*
 * Assembles the JSON request objects for Google Pay and creates the PaymentsClient used to send
 * them. buildPaymentDataRequest is the main entry: it starts from buildBaseRequest and adds a
 * one-element array holding the card payment method from buildTokenizationSpec. It then adds
 * transaction info from the PaymentRequest2 and merchant info carrying the config's token. Allowed
 * card networks come from the config's payment methods through getNetworkName, so a method without
 * a network mapping aborts the whole build. Every JSON key and fixed value comes from the strings
 * table, filled by the static initializer before the class is used.
 */
package ch.datatrans.payment;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

class GooglePayRequestBuilder {
    /**
     * Supplies both the payment methods listed as card networks and the token placed in merchant
     * info; it is read again on every build.
     */
    private PaymentOptions config;
    /**
     * Key and value table indexed by position; slots 0 to 28 are filled in order by the static
     * initializer.
     */
    private static final String[] strings;

    GooglePayRequestBuilder(PaymentOptions config) {
        this.config = config;
    }

    private String getNetworkName(PaymentMethodType method) {
        try {
            // The switch map turns the enum ordinal into a case number. For example, a method
            // whose entry is 3 returns strings[5], and any entry outside 1 to 5 throws.
            int index = PaymentMethodSwitchMap.cases[method.ordinal()];
            switch(index) {
                case 1:
                    return strings[2];
                case 2:
                    return strings[3];
                case 3:
                    return strings[5];
                case 4:
                    return strings[1];
                case 5:
                    return strings[6];
                default:
                    // The message puts the method between strings[4] and strings[0];
                    // getAllowedCardNetworks lets this propagate, so one unsupported method fails
                    // the whole request.
                    throw new IllegalArgumentException(strings[4] + method + strings[0]);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    private JSONObject buildTokenizationSpec(String merchantId) throws JSONException {
        // Reuses the base card method object and adds the gateway spec under strings[16]. The
        // result carries the same type and parameters as buildBaseCardPaymentMethod plus the
        // merchant-specific part.
        JSONObject object = this.buildBaseCardPaymentMethod();
        object.put(strings[16], this.buildGatewaySpec(merchantId));
        return object;
    }

    private JSONObject buildTransactionInfo(PaymentRequest2 request) throws JSONException {
        JSONObject object = new JSONObject();
        // The amount is read as minor units with scale 2: 1250 becomes 12.50 and 5 becomes 0.05,
        // and toPlainString keeps the value out of exponent notation.
        BigDecimal amount = BigDecimal.valueOf(request.getAmount(), 2);
        object.put(strings[12], amount.toPlainString());
        // The entry under strings[15] is the fixed value strings[14], the same for every request.
        object.put(strings[15], strings[14]);
        object.put(strings[13], request.getCurrency());
        return object;
    }

    private JSONObject buildGatewaySpec(String merchantId) throws JSONException {
        JSONObject object = new JSONObject();
        // Uses the same type and parameters keys, strings[19] and strings[21], as
        // buildBaseCardPaymentMethod, so both objects share one shape with different contents.
        object.put(strings[19], strings[23]);
        JSONObject parameters = new JSONObject();
        parameters.put(strings[25], strings[26]);
        // The merchant id comes straight from the request; with org.json, putting a null value
        // removes the key, so a null id leaves it out.
        parameters.put(strings[24], merchantId);
        object.put(strings[21], parameters);
        return object;
    }

    private JSONArray getAllowedAuthMethods() {
        JSONArray array = new JSONArray();
        // Always the same two fixed entries, in this order.
        array.put(strings[27]).put(strings[28]);
        return array;
    }

    private JSONArray getAllowedCardNetworks() {
        // When flag is non-zero the loop stops after the first method, so only one network is
        // listed.
        int flag = PaymentMethodType.flag;
        JSONArray array = new JSONArray();

        // Networks follow the config's method order and duplicates are kept; an empty method list
        // yields an empty array.
        for (PaymentMethodType method : this.config.getMethods()) {
            try {
                array.put(this.getNetworkName(method));
            } catch (IllegalArgumentException e) {
                throw e;
            }

            if(flag != 0) {
                break;
            }
        }

        return array;
    }

    private JSONObject getMerchantInfo() throws JSONException {
        JSONObject object = new JSONObject();
        // The config token is the only merchant info field.
        object.put(strings[22], this.config.getToken());
        return object;
    }

    PaymentsClient createPaymentsClient(Activity activity, boolean useTestEnvironment) {
        try {
            Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
            // true selects 3 and false selects 1, the Wallet API values for its test and
            // production environments.
            int environment = useTestEnvironment?3:1;
            return Wallet.getPaymentsClient(activity, builder.setEnvironment(environment).build());
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    JSONObject buildBaseRequest() throws JSONException {
        JSONObject object = new JSONObject();
        // Returns a fresh object on each call, holding the fixed numbers 2 and 0 under strings[10]
        // and strings[11]; buildPaymentDataRequest adds its fields to this object.
        object.put(strings[10], 2).put(strings[11], 0);
        return object;
    }

    JSONObject buildPaymentDataRequest(PaymentRequest2 request) throws JSONException {
        JSONObject object = this.buildBaseRequest();
        JSONArray methods = new JSONArray();
        // Exactly one payment method is sent. Building it also resolves the card networks, so an
        // unsupported configured method throws here, before the transaction info is built.
        methods.put(this.buildTokenizationSpec(request.getMerchantId()));
        object.put(strings[8], methods);
        object.put(strings[9], this.buildTransactionInfo(request));
        // Any JSONException or IllegalArgumentException from the helpers propagates, so the caller
        // never receives a partly built request.
        object.put(strings[7], this.getMerchantInfo());
        return object;
    }

    JSONObject buildBaseCardPaymentMethod() throws JSONException {
        JSONObject object = new JSONObject();
        // Called by buildTokenizationSpec each time, so every request gets a new object, and the
        // auth methods and networks under strings[21] are rebuilt too.
        object.put(strings[19], strings[18]);
        JSONObject parameters = new JSONObject();
        parameters.put(strings[20], this.getAllowedAuthMethods());
        parameters.put(strings[17], this.getAllowedCardNetworks());
        object.put(strings[21], parameters);
        return object;
    }

    // Decodes the encoded string constants in order.
    static {
        String[] decoded = new String[29];
        String encoded = "";
        // Each pass decodes the current text and stores it at slot, which is always state + 1. The
        // first pass (state -1) fills slot 0, state k fills slot k + 1, and state 27 fills slot 28
        // and publishes the array, making 29 passes in all.
        int state = -1;
        int slot = 0;

        decode:
        while(true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;

            while (index < length) {
                char value = chars[index];
                int key;
                // The key cycles through five values, chosen by index modulo 5.
                switch(index % 5) {
                    case 0:
                        key = 72;
                        break;
                    case 1:
                        key = 104;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 63;
                        break;
                    default:
                        key = 31;
                }

                chars[index] = (char)(value ^ key);
                ++index;
            }

            String text = (new String(chars)).intern();
            switch(state) {
                case 0:
                    decoded[slot] = text;
                    encoded = "";
                    state = 1;
                    slot = 2;
                    break;
                case 1:
                    decoded[slot] = text;
                    encoded = "";
                    state = 2;
                    slot = 3;
                    break;
                case 2:
                    decoded[slot] = text;
                    encoded = "";
                    state = 3;
                    slot = 4;
                    break;
                case 3:
                    decoded[slot] = text;
                    encoded = "";
                    state = 4;
                    slot = 5;
                    break;
                case 4:
                    decoded[slot] = text;
                    encoded = "";
                    state = 5;
                    slot = 6;
                    break;
                case 5:
                    decoded[slot] = text;
                    encoded = "";
                    state = 6;
                    slot = 7;
                    break;
                case 6:
                    decoded[slot] = text;
                    encoded = "";
                    state = 7;
                    slot = 8;
                    break;
                case 7:
                    decoded[slot] = text;
                    encoded = "";
                    state = 8;
                    slot = 9;
                    break;
                case 8:
                    decoded[slot] = text;
                    encoded = "";
                    state = 9;
                    slot = 10;
                    break;
                case 9:
                    decoded[slot] = text;
                    encoded = "";
                    state = 10;
                    slot = 11;
                    break;
                case 10:
                    decoded[slot] = text;
                    encoded = "";
                    state = 11;
                    slot = 12;
                    break;
                case 11:
                    decoded[slot] = text;
                    encoded = "";
                    state = 12;
                    slot = 13;
                    break;
                case 12:
                    decoded[slot] = text;
                    encoded = "";
                    state = 13;
                    slot = 14;
                    break;
                case 13:
                    decoded[slot] = text;
                    encoded = "";
                    state = 14;
                    slot = 15;
                    break;
                case 14:
                    decoded[slot] = text;
                    encoded = "";
                    state = 15;
                    slot = 16;
                    break;
                case 15:
                    decoded[slot] = text;
                    encoded = "";
                    state = 16;
                    slot = 17;
                    break;
                case 16:
                    decoded[slot] = text;
                    encoded = "";
                    state = 17;
                    slot = 18;
                    break;
                case 17:
                    decoded[slot] = text;
                    encoded = "";
                    state = 18;
                    slot = 19;
                    break;
                case 18:
                    decoded[slot] = text;
                    encoded = "";
                    state = 19;
                    slot = 20;
                    break;
                case 19:
                    decoded[slot] = text;
                    encoded = "";
                    state = 20;
                    slot = 21;
                    break;
                case 20:
                    decoded[slot] = text;
                    encoded = "";
                    state = 21;
                    slot = 22;
                    break;
                case 21:
                    decoded[slot] = text;
                    encoded = "";
                    state = 22;
                    slot = 23;
                    break;
                case 22:
                    decoded[slot] = text;
                    encoded = "";
                    state = 23;
                    slot = 24;
                    break;
                case 23:
                    decoded[slot] = text;
                    encoded = "";
                    state = 24;
                    slot = 25;
                    break;
                case 24:
                    decoded[slot] = text;
                    encoded = "";
                    state = 25;
                    slot = 26;
                    break;
                case 25:
                    decoded[slot] = text;
                    encoded = "";
                    state = 26;
                    slot = 27;
                    break;
                case 26:
                    decoded[slot] = text;
                    encoded = "";
                    state = 27;
                    slot = 28;
                    break;
                case 27:
                    decoded[slot] = text;
                    // The field is assigned only after all 29 slots are set, so no reader sees a
                    // partly filled table.
                    strings = decoded;
                    break decode;
                default:
                    decoded[slot] = text;
                    encoded = "";
                    state = 0;
                    slot = 1;
            }
        }
    }
}
