/*
 * Builds and sends the form-encoded requests of a payment client. It assembles parameter maps from
 * a request, a config, the chosen payment providers and fixed base parameters, then encodes them
 * into a request body or a URL. Each remote call runs through one wrapper that turns failures into
 * the client's own exceptions. Parameter keys and several fixed values come from a text table
 * decoded once in the static initializer, so methods index that table instead of using literals. A
 * UrlBuilder holds endpoint state, and the methods here that read or change it directly are
 * synchronized on the client. Remote calls are carried out by call objects that are given this
 * client.
 */
package ch.datatrans.payment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import app.net.pinning.FormEncoder;
import app.net.pinning.PinnedHttps;

/**
 * Holds per-merchant state shared by all calls: merchant id, optional token, test flag and return
 * URL prefixes. The base parameter map is kept by reference, so entries added to it (as
 * configureTrust does) are visible to whoever passed it in and reach every request built
 * afterwards.
 */
final class ApiClient {
    /**
     * Fixed parameters merged into every request map; they are merged after most computed fields,
     * so a key present here overrides the value computed for it earlier in buildParams and
     * encodeRequest.
     */
    private Map<String, String> baseParams;
    private String merchantId;
    private String token;
    private boolean testMode;
    private UrlPrefixes urlPrefixes;
    private UrlBuilder urlBuilder;
    /**
     * Decoded text constants used as parameter keys, fixed values and log messages; positions are
     * filled in a fixed order by the static initializer, so inserting or reordering entries there
     * shifts every reference to the table.
     */
    private static final String[] strings;
    /**
     * Pin configuration handed to PinnedHttps.installPins when trust is set up in test mode.
     */
    private static final String trustConfig;
    /**
     * Charset name passed to EncodedBody and FormEncoder whenever a form body is encoded.
     */
    private static final String encoding;
    private static final String spareString;

    /**
     * The parameter map is stored without copying; the UrlBuilder receives the test flag only
     * here.
     */
    ApiClient(Map<String, String> params, String merchantId, String token,
            boolean testMode, UrlPrefixes urlPrefixes) {
        this.baseParams = params;
        this.merchantId = merchantId;
        this.token = token;
        this.testMode = testMode;
        this.urlPrefixes = urlPrefixes;
        this.urlBuilder = new UrlBuilder(testMode);
    }

    /**
     * For each of SWISSBILLING, BYJUNO, SWISSPASS and POWERPAY found among the providers, the
     * method is added to the config's details, and finally the details write their own entries
     * into params. SWISSBILLING and SWISSPASS also mark the config enabled; buildParams reads
     * isEnabled before calling this, so that flag affects later requests built with the same
     * config, not the current one. For BYJUNO the config's listener, when present, also writes
     * entries into params.
     */
    private void applyProviders(Collection<PaymentData2> providers, PaymentConfig config, Map<String, String> params) {
        PaymentDetails details = config.getOptions();

        if (containsProvider(providers, PaymentMethodType.SWISSBILLING)) {
            details.addMethod(PaymentMethodType.SWISSBILLING);
            config.setEnabled(true);
        }

        if (containsProvider(providers, PaymentMethodType.BYJUNO)) {
            details.addMethod(PaymentMethodType.BYJUNO);
            PaymentParams paymentParams = config.getListener();
            if (paymentParams != null) {
                paymentParams.populateMap(params);
            }
        }

        if (containsProvider(providers, PaymentMethodType.SWISSPASS)) {
            if (details != null) details.addMethod(PaymentMethodType.SWISSPASS);
            config.setEnabled(true);
        }

        if (containsProvider(providers, PaymentMethodType.POWERPAY) && details != null) {
            details.addMethod(PaymentMethodType.POWERPAY);
        }

        // Runs last, so the details' entries override same-named keys already in params, including
        // base parameters.
        if (details != null) {
            details.populateMap(params);
        }
    }

    /**
     * Reads the prefixes at call time, so a setUrlPrefixes call takes effect on the next request
     * built.
     */
    private void putReturnUrls(Map<String, String> params) {
        params.put(strings[42], urlPrefixes.getSuccessUrl());
        params.put(strings[5], urlPrefixes.getErrorUrl());
        params.put(strings[43], urlPrefixes.getCancelUrl());
    }

    /**
     * Creates the list on the first value for a key and appends later ones, so duplicate values
     * are kept in insertion order.
     */
    private void addToList(Map<String, List<String>> map, String key, String value) {
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /**
     * Returns false for a null or empty collection, otherwise true on the first provider whose
     * method matches by identity (==).
     */
    private boolean containsProvider(Collection<PaymentData2> providers, PaymentMethodType method) {
        if (providers == null) {
            return false;
        }
        for (PaymentData2 provider : providers) {
            if (provider.getPaymentMethod() == method) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the full parameter multimap for a payment page request. Values go into a
     * single-valued map where later writes win: config extra parameters first, then the
     * token-derived id, mode, merchant, language, transaction fields, auth fields, return URLs and
     * flags, then base parameters, then optional config fields, provider options, PF fields and
     * the config's return URL. The result becomes a multimap so provider identifiers can be
     * appended under one key as several values.
     */
    private Map<String, List<String>> buildParams(PaymentRequest2 request, PaymentConfig config, Collection<PaymentData2> providers,
                                           String transactionId, AuthRequest authRequest) {
        String[] strings = ApiClient.strings;

        Map<String, String> params = new HashMap<>(config.getExtraParams());
        if (token != null) {
            putTransactionId(token, params);
        }
        // Test mode selects entry 8 and production entry 12; the same pair is chosen by a boolean
        // in putAuthFields and encodeRequest.
        params.put(strings[6], (testMode ? strings[8] : strings[12]));
        params.put(strings[11], merchantId);
        // Language code of the JVM default locale at the time of the call, not a value from the
        // request.
        params.put(strings[14], Locale.getDefault().getLanguage());

        // Only a strictly positive amount adds this field; zero or a negative amount leaves it
        // out.
        if (request.getAmount() > 0) {
            params.put(strings[23], strings[18]);
        }

        if (transactionId != null) {
            params.put(strings[21], transactionId);
        }

        putTransactionFields(request, params);
        putAuthFields(config, providers, params);
        putReturnUrls(params);
        params.put(strings[16], strings[15]);
        params.put(strings[10], strings[8]);

        // Always writes key 24, with entry 17 when the config is enabled and entry 22 otherwise.
        if (config.isEnabled()) {
            params.put(strings[24], strings[17]);
        } else {
            params.put(strings[24], strings[22]);
        }

        // Base parameters override every key written above this line but are themselves overridden
        // by the optional fields, provider options, PF fields and return URL written below.
        params.putAll(baseParams);
        putOptionalFields(config, params);
        applyProviders(providers, config, params);

        if (authRequest != null) {
            putPfFields(authRequest, providers, params);
        }

        if (config.getReturnUrl() != null) {
            params.put(strings[19], config.getReturnUrl());
        }

        // Copies in the HashMap's iteration order, so the resulting field order is not the order
        // of the put calls above.
        Map<String, List<String>> multiMap = toMultiMap(params);

        // One value per provider is appended under key 20 in the collection's iteration order;
        // with two providers the key holds a two-element list, and a value already under that key
        // stays first.
        if (providers != null) {
            for (PaymentData2 provider : providers) {
                addToList(multiMap, strings[20], provider.getPaymentMethod().getIdentifier());
            }
        }

        return multiMap;
    }

    /**
     * The argument, not the field, decides the mode. In test mode entry 41 is added to the shared
     * base parameters, so every later request carries it, and the pins from trustConfig are
     * installed; otherwise the default trust is installed. Security exceptions from PinnedHttps
     * propagate unchanged.
     */
    void configureTrust(boolean testMode) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        if (testMode) {
            baseParams.put(strings[41], strings[8]);
            PinnedHttps.installPins(trustConfig);
        } else {
            PinnedHttps.installDefaultTrust();
        }
    }

    /**
     * Like the other remote methods, wraps a call object in runCall and passes its own table entry
     * as the message used when a failure is translated.
     */
    StringPair fetchRemote(String paymentMethod, Map<String, String> params) throws BusinessException, TechnicalException, SSLException {
        return runCall(new RemoteFetchCall(this, paymentMethod, params), strings[60]);
    }

    /**
     * Delegates under the client lock, as do the encoding methods that read URLs, so URL state
     * changes never overlap a request being encoded.
     */
    synchronized void connect() {
        urlBuilder.rotateUrl();
    }

    synchronized void setUrlOverride(String url) {
        urlBuilder.setUrlOverride(url);
    }

    ConfigResponse authorize(PaymentRequest request) throws BusinessException, TechnicalException, SSLException {
        return runCall(new AuthorizationLoader(this, request), strings[51]);
    }

    TokenHolder fetchToken(PaymentRequest2 request, String secret, PaymentMethodType method) throws BusinessException, TechnicalException, SSLException {
        return runCall(new UrlResponseTask(this, secret, request, method), strings[50]);
    }

    OperationResult submitOperation(String masterId, String operation, boolean is3ds) throws BusinessException, TechnicalException, SSLException {
        return runCall(new OperationCall(this, is3ds, masterId, operation), strings[44]);
    }

    /**
     * Builds a card-payment body against the builder's API URL. It starts from a copy, so the
     * caller's map is not modified. The amount is sent as its integer string (1250 becomes
     * "1250"), and the card number and expiry are formatted by RequestFactory. Base parameters are
     * merged after the card fields and can override them, but entry 10 is written after the merge,
     * so it always keeps its fixed value.
     */
    synchronized EncodedBody encodeRequest(PaymentRequest2 request, CardMethod card, String transactionId, Map<String, String> params) {
        String url = urlBuilder.getApiUrl();
        Map<String, String> formParams = new HashMap<>(params);
        String[] strings = ApiClient.strings;

        formParams.put(strings[9], transactionId);
        formParams.put(strings[11], merchantId);
        formParams.put(strings[3], Integer.toString(request.getAmount()));
        formParams.put(strings[2], request.getCurrency());
        formParams.put(strings[13], RequestFactory.formatNumber(card.getNumber()));
        formParams.put(strings[7], RequestFactory.formatExpiry(card.getExpiry()));
        formParams.put(strings[5], urlPrefixes.getErrorUrl());
        formParams.put(strings[4], urlPrefixes.getCancelUrl());
        formParams.put(strings[6], (testMode ? strings[8] : strings[12]));
        formParams.putAll(baseParams);
        formParams.put(strings[10], strings[8]);

        Map<String, List<String>> multiMap = toMultiMap(formParams);
        return new EncodedBody(url, multiMap, encoding);
    }

    synchronized EncodedBody encodeRequestWithAuth(PaymentRequest2 request, PaymentConfig config, Collection<PaymentData2> providers,
                                            String transactionId, AuthRequest authRequest) {
        // The builder picks the host URL from whether a transaction id is present, true when it is
        // non-null.
        String url = urlBuilder.getHostUrl(transactionId != null);
        Map<String, List<String>> params = buildParams(request, config, providers, transactionId, authRequest);
        EncodedBody body = new EncodedBody(url, params, encoding);

        // Logs the encoded body decoded with the platform default charset, then a per-key dump
        // where each value list prints in List.toString form, such as [a, b].
        Logger2.logInfo(strings[54] + new String(body.getBodyBytes()));

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            builder.append(entry.getKey()).append(strings[56]).append(entry.getValue()).append("\n");
        }

        Logger2.logInfo(strings[55] + builder.toString());
        return body;
    }

    TransactionResponse sendTransaction(TransactionRequest request, Map<String, String> headers) throws BusinessException, TechnicalException, SSLException {
        return runCall(new HttpRequestTask(this, request, headers), strings[39]);
    }

    StringPair fetchResult(PaymentRequest2 request, PaymentMethodType method, PaymentConfig config) throws BusinessException, TechnicalException, SSLException {
        return runCall(new ResultCall(this, request, method, config), strings[49]);
    }

    TextHolder loadText(String url, String transactionId, Map<String, String> headers) throws BusinessException, TechnicalException, SSLException {
        return runCall(new ResponseLoader(this, url, transactionId, headers), strings[57]);
    }

    /**
     * Uses the same parameters as encodeRequestWithAuth but without PF fields, since the auth
     * request is null. It returns one string: the host URL with the form-encoded parameters
     * appended directly, with no separator added between them.
     */
    synchronized String buildFormBody(PaymentRequest2 request, PaymentConfig config, Collection<PaymentData2> providers, String transactionId) {
        Map<String, List<String>> params = buildParams(request, config, providers, transactionId, null);

        String encoded;
        try {
            encoded = FormEncoder.encodeForm(params, encoding);
        } catch (UnsupportedEncodingException exception) {
            // TechnicalException is thrown here without a throws clause, so it is unchecked; the
            // encoding failure is kept as its cause.
            throw new TechnicalException(strings[59], exception);
        }

        Logger2.logInfo(strings[58] + encoded);

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            builder.append(entry.getKey()).append(strings[56]).append(entry.getValue()).append("\n");
        }

        Logger2.logInfo(strings[55] + builder.toString());
        return urlBuilder.getHostUrl(transactionId != null) + encoded;
    }

    JSONObject fetchJson(String transactionId, String paymentMethod) throws BusinessException, TechnicalException, SSLException {
        return runCall(new TransactionFetcher(this, transactionId, paymentMethod), strings[40]);
    }

    synchronized void clearUrls() {
        urlBuilder.setUrlOverride(null);
    }

    /**
     * Starts a new thread per call and returns at once; being void and asynchronous, it reports no
     * result or exception back to this caller.
     */
    void fetchPage(PaymentRequest2 request, String transactionId, Map<String, String> headers) {
        new PageFetchThread(this, request, transactionId, headers).start();
    }

    /**
     * Not synchronized; requests built after the change use the new prefixes.
     */
    void setUrlPrefixes(UrlPrefixes urlPrefixes) {
        this.urlPrefixes = urlPrefixes;
    }

    void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Writes the amount as a decimal string and the currency. The reference is put under entry 1
     * even when null (HashMap accepts a null value) and under entry 0 only when non-null.
     */
    private void putTransactionFields(PaymentRequest2 request, Map<String, String> params) {
        String[] strings = ApiClient.strings;
        params.put(strings[3], Integer.toString(request.getAmount()));
        params.put(strings[2], request.getCurrency());
        params.put(strings[1], request.getReference());
        if (request.getReference() != null) {
            params.put(strings[0], request.getReference());
        }
    }

    /**
     * A single provider that is a PaymentMethod contributes only its code, and the testing fields
     * are skipped. Otherwise only a config in testing mode gets entries 35 and 34, plus entry 37
     * when auto settlement differs from the default. Example: if a new PaymentConfig reports false
     * and this config true, entry 37 gets entry 8; if both report the same value, nothing is
     * added.
     */
    private void putAuthFields(PaymentConfig config, Collection<PaymentData2> providers, Map<String, String> params) {
        String[] strings = ApiClient.strings;

        if (providers != null && providers.size() == 1) {
            PaymentData2 provider = providers.iterator().next();
            if (provider instanceof PaymentMethod) {
                params.put(strings[38], ((PaymentMethod) provider).getCode());
                return;
            }
        }

        if (!config.isTesting()) {
            return;
        }

        params.put(strings[35], strings[8]);
        params.put(strings[34], strings[36]);

        // The default comes from a freshly constructed config rather than a constant, so changing
        // PaymentConfig's default changes when this field is sent.
        PaymentConfig defaultConfig = new PaymentConfig();
        if (config.isAutoSettlement() != defaultConfig.isAutoSettlement()) {
            params.put(strings[37], config.isAutoSettlement() ? strings[8] : strings[12]);
        }
    }

    /**
     * Each config value is copied only when non-null, so a null never overwrites a base parameter
     * of the same key.
     */
    private void putOptionalFields(PaymentConfig config, Map<String, String> params) {
        String[] strings = ApiClient.strings;
        if (config.getMerchantId() != null) {
            params.put(strings[26], config.getMerchantId());
        }
        if (config.getCurrency() != null) {
            params.put(strings[25], config.getCurrency());
        }
        if (config.getReference() != null) {
            params.put(strings[27], config.getReference());
        }
    }

    /**
     * Entry 32 is always set when an auth request exists. The two flags are added only with a
     * PFCARD provider, each as entry 18 when enabled and entry 29 otherwise. The log line is
     * written in both cases.
     */
    private void putPfFields(AuthRequest request, Collection<PaymentData2> providers, Map<String, String> params) {
        String[] strings = ApiClient.strings;
        params.put(strings[32], strings[8]);
        if (containsProvider(providers, PaymentMethodType.PFCARD)) {
            params.put(strings[28], request.isPrimaryEnabled() ? strings[18] : strings[29]);
            params.put(strings[31], request.isSecondaryEnabled() ? strings[18] : strings[29]);
        }
        Logger2.logInfo(strings[30] + request.isPrimaryEnabled() + strings[33] +
            strings[31] + " " + request.isSecondaryEnabled());
    }

    /**
     * Takes the token's characters from index 32 on and parses them as hex into a decimal string.
     * Example: a 40-character token ending in 000000ff yields 255. A tail that is empty, not hex,
     * or too large for a signed long (sixteen f digits) raises NumberFormatException, which is
     * logged and leaves the field out.
     */
    private void putTransactionId(String token, Map<String, String> params) {
        try {
            String longHex = token.substring(32);
            String decimal = String.valueOf(Long.parseLong(longHex, 16));
            params.put(strings[52], decimal);
        } catch (NumberFormatException exception) {
            Logger2.logErrorWithThrowable(strings[53], exception);
        }
    }

    // Decodes the XOR-obfuscated string table.
    static {
        // Fills 61 table positions plus three named constants. The index starts at 60, so the
        // first decoded value goes to spare and the next two to the charset name and the trust
        // configuration. Index -1 then routes the fourth value to array[0] through the default
        // branch. Each case k stores into array[k+1] until case 59 stores array[60] and leaves the
        // outer loop.
        String[] array = new String[61];
        String spare = null;
        String charsetName = null;
        String trust = null;
        int index = 60;
        String current = "";

        label1:
        while (true) {
            // Each pass of the outer loop decodes one literal in place, character by character,
            // before storing it.
            char[] chars = current.toCharArray();
            int length = chars.length;
            int i = 0;
            // A one-character literal enters the XOR branch at once; a longer one first passes the
            // length check, which sets pending and returns to the XOR branch, so each character is
            // processed once before the string is stored.
            boolean pending = length == 1;

            while (true) {
                if (pending) {
                    int position = i;
                    while (true) {
                        int keyIndex = position % 5;
                        // Each character is XORed with a constant chosen by its position modulo 5,
                        // with slots 3 and 4 sharing one constant; for position 7, 7 % 5 = 2
                        // selects 61.
                        chars[i] = (char) (chars[i] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? 78 : 61 : 64 : 117));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        i = length;
                    }
                    i = position;
                    pending = false;
                    continue;
                }

                // Once i reaches the length, the decoded characters are interned, stored according
                // to the current index, and the index is set for the next literal.
                if (length <= i) {
                    String result = new String(chars).intern();
                    switch (index) {
                        case 0:
                            array[1] = result;
                            current = "";
                            index = 1;
                            break;
                        case 1:
                            array[2] = result;
                            current = "";
                            index = 2;
                            break;
                        case 2:
                            array[3] = result;
                            current = "";
                            index = 3;
                            break;
                        case 3:
                            array[4] = result;
                            current = "";
                            index = 4;
                            break;
                        case 4:
                            array[5] = result;
                            current = "";
                            index = 5;
                            break;
                        case 5:
                            array[6] = result;
                            current = "";
                            index = 6;
                            break;
                        case 6:
                            array[7] = result;
                            current = "";
                            index = 7;
                            break;
                        case 7:
                            array[8] = result;
                            current = "";
                            index = 8;
                            break;
                        case 8:
                            array[9] = result;
                            current = "";
                            index = 9;
                            break;
                        case 9:
                            array[10] = result;
                            current = "";
                            index = 10;
                            break;
                        case 10:
                            array[11] = result;
                            current = "";
                            index = 11;
                            break;
                        case 11:
                            array[12] = result;
                            current = "";
                            index = 12;
                            break;
                        case 12:
                            array[13] = result;
                            current = "";
                            index = 13;
                            break;
                        case 13:
                            array[14] = result;
                            current = "";
                            index = 14;
                            break;
                        case 14:
                            array[15] = result;
                            current = "";
                            index = 15;
                            break;
                        case 15:
                            array[16] = result;
                            current = "";
                            index = 16;
                            break;
                        case 16:
                            array[17] = result;
                            index = 17;
                            current = "";
                            break;
                        case 17:
                            array[18] = result;
                            index = 18;
                            current = "";
                            break;
                        case 18:
                            array[19] = result;
                            index = 19;
                            current = "";
                            break;
                        case 19:
                            array[20] = result;
                            index = 20;
                            current = "";
                            break;
                        case 20:
                            array[21] = result;
                            index = 21;
                            current = "";
                            break;
                        case 21:
                            array[22] = result;
                            index = 22;
                            current = "";
                            break;
                        case 22:
                            array[23] = result;
                            index = 23;
                            current = "";
                            break;
                        case 23:
                            array[24] = result;
                            index = 24;
                            current = "";
                            break;
                        case 24:
                            array[25] = result;
                            index = 25;
                            current = "";
                            break;
                        case 25:
                            array[26] = result;
                            index = 26;
                            current = "";
                            break;
                        case 26:
                            array[27] = result;
                            index = 27;
                            current = "";
                            break;
                        case 27:
                            array[28] = result;
                            index = 28;
                            current = "";
                            break;
                        case 28:
                            array[29] = result;
                            index = 29;
                            current = "";
                            break;
                        case 29:
                            array[30] = result;
                            index = 30;
                            current = "";
                            break;
                        case 30:
                            array[31] = result;
                            index = 31;
                            current = "";
                            break;
                        case 31:
                            array[32] = result;
                            index = 32;
                            current = "";
                            break;
                        case 32:
                            array[33] = result;
                            index = 33;
                            current = "";
                            break;
                        case 33:
                            array[34] = result;
                            index = 34;
                            current = "";
                            break;
                        case 34:
                            array[35] = result;
                            index = 35;
                            current = "";
                            break;
                        case 35:
                            array[36] = result;
                            index = 36;
                            current = "";
                            break;
                        case 36:
                            array[37] = result;
                            index = 37;
                            current = "";
                            break;
                        case 37:
                            array[38] = result;
                            index = 38;
                            current = "";
                            break;
                        case 38:
                            array[39] = result;
                            index = 39;
                            current = "";
                            break;
                        case 39:
                            array[40] = result;
                            index = 40;
                            current = "";
                            break;
                        case 40:
                            array[41] = result;
                            index = 41;
                            current = "";
                            break;
                        case 41:
                            array[42] = result;
                            index = 42;
                            current = "";
                            break;
                        case 42:
                            array[43] = result;
                            index = 43;
                            current = "";
                            break;
                        case 43:
                            array[44] = result;
                            index = 44;
                            current = "";
                            break;
                        case 44:
                            array[45] = result;
                            index = 45;
                            current = "";
                            break;
                        case 45:
                            array[46] = result;
                            index = 46;
                            current = "";
                            break;
                        case 46:
                            array[47] = result;
                            index = 47;
                            current = "";
                            break;
                        case 47:
                            array[48] = result;
                            index = 48;
                            current = "";
                            break;
                        case 48:
                            array[49] = result;
                            index = 49;
                            current = "";
                            break;
                        case 49:
                            array[50] = result;
                            index = 50;
                            current = "";
                            break;
                        case 50:
                            array[51] = result;
                            index = 51;
                            current = "";
                            break;
                        case 51:
                            array[52] = result;
                            index = 52;
                            current = "";
                            break;
                        case 52:
                            array[53] = result;
                            index = 53;
                            current = "";
                            break;
                        case 53:
                            array[54] = result;
                            index = 54;
                            current = "";
                            break;
                        case 54:
                            array[55] = result;
                            index = 55;
                            current = "";
                            break;
                        case 55:
                            array[56] = result;
                            index = 56;
                            current = "";
                            break;
                        case 56:
                            array[57] = result;
                            index = 57;
                            current = "";
                            break;
                        case 57:
                            array[58] = result;
                            index = 58;
                            current = "";
                            break;
                        case 58:
                            array[59] = result;
                            index = 59;
                            current = "";
                            break;
                        case 59:
                            array[60] = result;
                            // The only exit from the outer loop; the assignments to the static
                            // finals below run after it.
                            break label1;
                        case 60:
                            spare = result;
                            current = "";
                            index = 61;
                            break;
                        case 61:
                            charsetName = result;
                            index = 62;
                            current = "";
                            break;
                        case 62:
                            trust = result;
                            current = "";
                            index = -1;
                            break;
                        default:
                            array[0] = result;
                            index = 0;
                            current = "";
                    }
                    break;
                }

                pending = true;
            }
        }

        // The static finals are assigned once, after decoding has finished, so any use of the
        // class sees the complete table.
        strings = array;
        spareString = spare;
        encoding = charsetName;
        trustConfig = trust;
    }

    /**
     * Logs the target URL and posts the payload as UTF-8 bytes through PinnedHttps with the
     * client's token. The content type is the given one followed by entry 46 and the charset name,
     * so the header names the same charset the body bytes use.
     */
    private InputStream fetchStream(URL url, String payload, String contentType) throws IOException {
        String[] strings = ApiClient.strings;
        Logger2.logInfo(strings[48] + url.toString());

        Charset charset = StandardCharsets.UTF_8;

        return PinnedHttps.post(url, token, contentType + strings[46] + charset.name(), payload.getBytes(charset));
    }

    /**
     * Central error translation for the remote calls. Catch order matters because
     * MalformedURLException and SSLException both extend IOException. A bad URL becomes
     * TechnicalException, and TLS failures are rethrown unchanged so callers can handle them
     * apart. Other I/O errors become WrappedTechnicalException. Runtime exceptions are printed and
     * turned into a TechnicalException whose message is the label, a space and the original
     * message, without the original attached as cause.
     */
    private <T> T runCall(ThrowingSupplier<T> callable, String message) throws BusinessException, TechnicalException, SSLException {
        try {
            return callable.call();
        } catch (MalformedURLException exception) {
            throw new TechnicalException(message, exception);
        } catch (SSLException exception) {
            throw exception;
        } catch (IOException exception) {
            throw new WrappedTechnicalException(message, exception);
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            throw new TechnicalException(message + " " + exception.getMessage());
        }
    }

    /**
     * Reads the whole stream as text through PinnedHttps and logs it before returning it.
     */
    private String readResponse(InputStream stream) throws IOException {
        String response = PinnedHttps.readText(stream);
        Logger2.logInfo(response);
        return response;
    }

    /**
     * Keeps the source map's iteration order; each key gets a one-element list that addToList can
     * extend later.
     */
    private Map<String, List<String>> toMultiMap(Map<String, String> map) {
        LinkedHashMap<String, List<String>> multiMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addToList(multiMap, entry.getKey(), entry.getValue());
        }
        return multiMap;
    }

    /**
     * Static bridges that take the client as an argument give other classes in the package access
     * to private fields and helpers. getBaseParams returns the live map as a raw type, so writes
     * through it change what later requests include.
     */
    static Map getBaseParams(ApiClient client) {
        return client.baseParams;
    }

    static String getMerchantId(ApiClient client) {
        return client.merchantId;
    }

    static UrlBuilder getUrlBuilder(ApiClient client) {
        return client.urlBuilder;
    }

    /**
     * Forwards to the private I/O helpers, so logging and the pinned transport stay in one place.
     */
    static InputStream openStream(ApiClient client, URL url, String payload, String contentType) throws IOException {
        return client.fetchStream(url, payload, contentType);
    }

    static String readBody(ApiClient client, InputStream stream) throws IOException {
        return client.readResponse(stream);
    }
}
