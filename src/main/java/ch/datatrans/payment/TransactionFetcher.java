/*
 * Fetches one transaction's data as a JSONObject for the ThrowingSupplier contract. call requests
 * the init URL from the ApiClient's URL builder through PinnedHttps.get with two headers, reads
 * the body via ApiClient.readBody and walks three nested JSON objects. Keys, header names, log
 * text and error text all come from an eleven-entry string table built at class load. JSON
 * failures become a TechnicalException, a FileNotFoundException becomes a BusinessException with
 * code -1, and other IOExceptions reach the caller unchanged.
 */
package ch.datatrans.payment;

import app.net.pinning.PinnedHttps;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionFetcher
implements ThrowingSupplier<JSONObject> {
    final String transactionId;
    final String authToken;
    final ApiClient api;
    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        // state starts at -1, so the default branch fills slot 0 and sets state 0. Each case n
        // then fills slot n+1, and case 9 stores slot 10 and leaves the outer loop.
        String[] decoded = new String[11];
        String source = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean pending = length == 1;
            while (true) {
                if (pending) {
                    int keyIndex = index;
                    while (true) {
                        char encrypted = chars[index];
                        int offset = keyIndex % 5;
                        chars[index] = (char) (encrypted ^ (offset != 0 ? offset != 1 ? offset != 2 ? offset != 3 ? 51 : 45 : 7 : 17 : 43));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = keyIndex;
                    pending = false;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            source = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            source = "";
                            state = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            source = "";
                            state = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            source = "";
                            state = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = value;
                            source = "";
                            state = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = value;
                            source = "";
                            state = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = value;
                            source = "";
                            state = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = value;
                            source = "";
                            state = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = value;
                            slot = 10;
                            source = "";
                            state = 9;
                            break;
                        case 9:
                            decoded[slot] = value;
                            break outer;
                        default:
                            decoded[slot] = value;
                            source = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    // Leaves the inner loop so the outer loop restarts with the next source and
                    // index back at 0.
                    break;
                }
                pending = true;
            }
        }
        strings = decoded;
    }

    TransactionFetcher(ApiClient apiClient, String transactionId, String authToken) {
        this.api = apiClient;
        this.transactionId = transactionId;
        this.authToken = authToken;
    }

    @Override
    public JSONObject call() throws BusinessException, IOException {
        try {
            URL apiUrl = ApiClient.getUrlBuilder(this.api).getInitUrl();
            // The transaction ID follows a fixed prefix. The same value is logged and sent as one
            // header, while the other header carries authToken unchanged.
            String transactionRequest = strings[8] + this.transactionId;
            // The log line holds the full URL and the transaction request but not the auth token.
            Logger2.logInfo(strings[0] + apiUrl.toString() + strings[3] + transactionRequest);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put(strings[6], transactionRequest);
            headers.put(strings[2], this.authToken);
            // Transport failures other than FileNotFoundException, here or in readBody, leave
            // through the IOException throws clause.
            InputStream inputStream = PinnedHttps.get(apiUrl, headers);
            String response = ApiClient.readBody(this.api, inputStream);
            // Each getJSONObject throws JSONException when its key is missing or is not an object,
            // so a response lacking any of the three levels ends in the first catch.
            return new JSONObject(response).getJSONObject(strings[9]).getJSONObject(strings[4]).getJSONObject(strings[7]);
        }
        catch (JSONException jSONException) {
            // The JSONException message is appended to a fixed prefix so the cause text is kept.
            throw new TechnicalException(strings[1] + jSONException.getMessage());
        }
        catch (FileNotFoundException fileNotFoundException) {
            // A FileNotFoundException is reported as a business error with code -1 and a null
            // third argument rather than as an I/O failure.
            throw new BusinessException(strings[5], -1, null);
        }
    }
}
