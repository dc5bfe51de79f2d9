/*
 * Asks Google Pay whether the device can pay by card and reports the answer through a
 * BooleanCallback. isReadyToPay2 builds the request JSON with a GooglePayRequestBuilder, converts
 * it to an IsReadyToPayRequest and submits it on a payments client created for the activity and
 * the test-mode flag. Task completion is handed to a BooleanTaskListener, and onReadyResult is the
 * static entry that passes a finished task to handleReadyResult. A JSON error, a null request or
 * an ApiException each yield false rather than an exception.
 */
package ch.datatrans.payment;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayReadiness {
    /**
     * Two strings: index 1 is the JSON key for the card method array, and index 0 is the prefix of
     * the logged error status code.
     */
    private static final String[] texts;
    private final GooglePayRequestBuilder paymentClient;
    private final Activity activity;
    private final boolean testMode;

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        texts = decoded;
    }

    // Reverses the XOR encoding of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key repeats with period five, so for example index 7 gives 7 % 5 = 2 and takes
            // the case-2 key.
            switch (index % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 36;
                    break;
            }
            // Each char is XORed in place, and intern returns the canonical String instance for
            // equal results.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public GooglePayReadiness(PaymentOptions session, Activity activity, boolean testMode) {
        this.paymentClient = new GooglePayRequestBuilder(session);
        this.activity = activity;
        this.testMode = testMode;
    }

    private JSONObject buildRequestJson() throws JSONException {
        JSONObject isReadyToPayRequest = this.paymentClient.buildBaseRequest();
        // The base card method is wrapped in a one-element JSONArray and put into the base request
        // under texts[1].
        isReadyToPayRequest.put(texts[1], new JSONArray().put(this.paymentClient.buildBaseCardPaymentMethod()));
        return isReadyToPayRequest;
    }

    public void isReadyToPay2(final BooleanCallback callback) {
        try {
            JSONObject isReadyToPayJson = buildRequestJson();
            IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
            // A null request is reported as not ready instead of being submitted.
            if (request == null) {
                callback.onResult(false);
                return;
            }

            Task<Boolean> task = paymentClient.createPaymentsClient(activity, testMode).isReadyToPay(request);
            // The result comes back asynchronously, so the callback is not invoked on this path
            // before the method returns.
            task.addOnCompleteListener(new BooleanTaskListener(this, callback));
        } catch (JSONException e) {
            // JSON build failures are printed and then reported as false.
            e.printStackTrace();
            callback.onResult(false);
        }
    }

    /**
     * Static entry point that lets other classes reach the private handleReadyResult.
     */
    static void onReadyResult(GooglePayReadiness readiness, Task task, BooleanCallback callback) {
        readiness.handleReadyResult(task, callback);
    }

    private void handleReadyResult(Task<Boolean> task, BooleanCallback callback) {
        try {
            // getResult rethrows a failed task's ApiException, which is caught below, and returns
            // the Boolean on success.
            boolean result = task.getResult(ApiException.class);
            callback.onResult(result);
        } catch (ApiException exception) {
            // Logs the API status code appended to the texts[0] prefix, then reports not ready.
            Logger2.logError(texts[0] + exception.getStatusCode() + "");
            callback.onResult(false);
        }
    }
}
