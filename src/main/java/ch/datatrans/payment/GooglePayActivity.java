/*
 * Activity that runs one Google Pay payment-data request through the Play Services wallet API and
 * reports the outcome to GooglePayController. onCreate reads the payment options, the request and
 * an auto-resolve flag from the launching intent, and starts the request only when it has not been
 * launched before. The launched flag is saved in onSaveInstanceState and restored in onCreate, so
 * a recreated activity does not start a second request while the first result is still due.
 * startPayment hands the wallet task to AutoResolveHelper with request code 111. onActivityResult
 * maps the returned code to onSuccess, onCancel or onError and then finishes.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayActivity extends Activity {

    /**
     * Intent-extra and bundle keys assigned by the static initializer; KEY_LAUNCHED is private
     * because only the saved-state bundle uses it.
     */
    static String KEY_AUTO_RESOLVE;
    private static String KEY_LAUNCHED;
    static String KEY_PAYMENT;
    static String KEY_REQUEST;
    /**
     * Five strings: indices 3, 2 and 4 are the nested JSON keys read in parseToken, and indices 0
     * and 1 wrap the extracted value.
     */
    private static final String[] messages;
    /**
     * Becomes true in startPayment before the request is resolved, and survives recreation through
     * the saved-state bundle.
     */
    private boolean launched;
    private PaymentsClient paymentsClient;

    static {
        // Decodes the obfuscated intent keys and token parts
        String[] decoded = new String[5];
        String encoded = "";
        int state = 4;
        int slot = 0;
        // States 4 to 7 fill KEY_REQUEST, KEY_AUTO_RESOLVE, KEY_PAYMENT and KEY_LAUNCHED in that
        // order. States -1 and 0 to 3 then fill slots 0 to 4, and state 3 publishes the array.
        // Each string is XORed with a five-value key chosen by character position.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int decode;
            if (length == 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int position = index;
                    while (true) {
                        char c = chars[index];
                        int keyIndex = position % 5;
                        chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 94 : 66 : 99 : 46 : 82));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decode = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                        case 1:
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state++;
                            slot++;
                            continue outer;
                        case 3:
                            decoded[slot] = value;
                            messages = decoded;
                            break outer;
                        case 4:
                            KEY_REQUEST = value;
                            encoded = "";
                            state = 5;
                            continue outer;
                        case 5:
                            KEY_AUTO_RESOLVE = value;
                            encoded = "";
                            state = 6;
                            continue outer;
                        case 6:
                            KEY_PAYMENT = value;
                            encoded = "";
                            state = 7;
                            continue outer;
                        case 7:
                            KEY_LAUNCHED = value;
                            encoded = "";
                            state = -1;
                            continue outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue outer;
                    }
                }
                decode = 1;
            }
        }
    }

    public GooglePayActivity() {
        super();
        this.launched = false;
    }

    /**
     * Reads the string at key messages[4] inside the object at messages[2], which sits inside the
     * object at messages[3], and returns it between messages[0] and messages[1]. Malformed JSON or
     * a missing key prints the stack trace and returns null, and onActivityResult passes that null
     * on to onSuccess.
     */
    private String parseToken(String tokenRaw) {
        String parsedToken;
        try {
            JSONObject tokenJson = new JSONObject(tokenRaw);
            parsedToken = tokenJson.getJSONObject(messages[3]).getJSONObject(messages[2]).getString(messages[4]);
            return messages[0] + parsedToken + messages[1];
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the request JSON with GooglePayRequestBuilder and converts it into a
     * PaymentDataRequest. It then creates the client with the auto-resolve flag and sets launched
     * before resolving the load task. A JSONException from building the request is reported as
     * error -1.
     */
    private void startPayment(PaymentRequest2 paymentRequest, PaymentOptions paymentOptions, boolean autoResolve) {
        PaymentDataRequest request = null;
        try {
            GooglePayRequestBuilder builder = new GooglePayRequestBuilder(paymentOptions);
            request = PaymentDataRequest.fromJson(builder.buildPaymentDataRequest(paymentRequest).toString());
            paymentsClient = builder.createPaymentsClient(this, autoResolve);
            launched = true;
            if (request != null) {
                // 111 is the request code that onActivityResult checks.
                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), this, 111);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            GooglePayController.onError(-1);
        }
    }

    @Override
    public void onActivityResult(int index, int result, Intent rawPaymentientData) {
        // Copied once here; the branches below for a successful or cancelled result depend on
        // whether it is zero.
        int logReact = PaymentMethodType.flag;
        if (index == 111) {
            // -1 is Activity.RESULT_OK, 0 is RESULT_CANCELED, and 1 is
            // AutoResolveHelper.RESULT_ERROR, whose Status is carried in the intent.
            if (result == -1) {
                PaymentData paymentData = PaymentData.getFromIntent(rawPaymentientData);
                // A successful result that carries no payment data is reported as error -1.
                if (paymentData == null) {
                    GooglePayController.onError(-1);
                    finish();
                    return;
                }
                GooglePayController.onSuccess(parseToken(paymentData.toJson()));

                if (logReact == 0) {
                    finish();
                    return;
                }
            } else {
                // Result codes other than -1, 0 and 1 finish without any controller callback.
                if (result != 0) {
                    if (result != 1) {
                        finish();
                        return;
                    }
                    Status errorStatus = AutoResolveHelper.getStatusFromIntent(rawPaymentientData);

                    // Falls back to -1 when the intent carries no Status.
                    GooglePayController.onError(errorStatus != null ? errorStatus.getStatusCode() : -1);
                    finish();
                    return;

                }
            }
            // Reached for RESULT_CANCELED, and after onSuccess when the copied flag is nonzero.
            GooglePayController.onCancel();
            if (logReact != 0) {
                Status errorStatus = AutoResolveHelper.getStatusFromIntent(rawPaymentientData);

                GooglePayController.onError(errorStatus != null ? errorStatus.getStatusCode() : -1);
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores launched after recreation, so the check below does not start the request again.
        if (savedInstanceState != null) {
            this.launched = savedInstanceState.getBoolean(KEY_LAUNCHED, false);
        }
        Intent intent = getIntent();
        PaymentOptions paymentOptions2 = intent.getParcelableExtra(KEY_PAYMENT);
        // Starts only when not yet launched and only when payment options are present; the
        // auto-resolve flag defaults to true when the extra is absent.
        if (!this.launched) {
            if (paymentOptions2 != null) {
                this.startPayment(intent.getParcelableExtra(KEY_REQUEST), paymentOptions2, intent.getBooleanExtra(KEY_AUTO_RESOLVE, true));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists launched so that onCreate on a recreated instance treats the request as already
        // started.
        outState.putBoolean(KEY_LAUNCHED, this.launched);
    }
}
