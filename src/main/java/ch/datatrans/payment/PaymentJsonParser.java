/*
 * Turns one JSONObject into payment model objects, taking every field name from a static key table
 * that is filled once when the class loads. populate fills a PaymentConfig with a secure flag,
 * optional flags, an optional extra parameter, the settings from parseSettings and the options
 * from parseOptions. parseAliasGroup, parseAliasInfo, parsePaymentMethods and parseSecurity each
 * build one result straight from the same object. Required fields are read with the plain getters
 * and throw JSONException when absent, while optional ones are guarded by has checks and left
 * unset. Nothing is cached, so each call reads the JSON again.
 */
package ch.datatrans.payment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
class PaymentJsonParser {

    /**
     * The single source object, fixed at construction; every method reads from it and none writes
     * to it.
     */
    private final JSONObject json;

    PaymentJsonParser(JSONObject json) {
        this.json = json;
    }

    /**
     * Builds the alias-bearing entry for a card type. The masked number at keys[0] is optional and
     * stays null when absent, but month (keys[1]) and year (keys[2]) are required, so a missing
     * one throws JSONException out through parsePaymentMethods.
     */
    private CardMethod parseCard(PaymentMethodType paymentMethodType, String alias) throws JSONException {

        CardMethod retval;
        int expiryMonth;
        int expiryYear;
        String maskedCc;
        maskedCc = null;

        if (json.has(keys[0]))
            maskedCc = json.getString(keys[0]);

        expiryMonth = json.getInt(keys[1]);
        expiryYear = json.getInt(keys[2]);
        // The constructor takes the year before the month, the reverse of the order they were read
        // in; the last argument is always null here.
        retval = new CardMethod(paymentMethodType, alias, maskedCc, expiryYear, expiryMonth, null);

        return retval;
    }

    /**
     * Same fields as parseCard, but all three are optional: month and year are boxed Integers that
     * stay null when their keys are absent, so missing fields never throw here, though a present
     * value that is not numeric still makes getInt throw.
     */
    private PfCardMethod parsePfCard(String alias) throws JSONException {
        String maskedCc;
        maskedCc = null;

        if (json.has(keys[0]))
            maskedCc = json.getString(keys[0]);

        Integer expiryMonth = null;
        if (json.has(keys[1]))
            expiryMonth = json.getInt(keys[1]);

        Integer expiryYear = null;
        if (json.has(keys[2]))
            expiryYear = json.getInt(keys[2]);

        return new PfCardMethod(alias, maskedCc, expiryYear, expiryMonth);
    }

    /**
     * Reads prefix+"1", prefix+"2", and so on up to prefix+count, stopping at the first missing
     * key. Returns null when even the first key is missing; otherwise the array always has length
     * count, with nulls after the last key found. Example: count 10 with keys 1 to 3 present gives
     * a length-10 array holding three strings and seven nulls.
     */
    private String[] readNumberedStrings(String prefix, int count) throws JSONException {
        String[] strings;

        strings = new String[count];
        for (int i = 0; i < strings.length; i++) {
            // Numbering starts at 1, not 0, because of i+1.
            String key = prefix + (i+1) + "";
            // A gap ends the scan, so a key present after a missing one is never read.
            if (json.has(key))
                strings[i] = json.getString(key);
            else
                return (i == 0) ? null : strings;
        }

        return strings;
    }

    /**
     * Same shape as parseCard: optional masked number, required month and year, and no method type
     * passed to the constructor.
     */
    private RekaMethod parseReka(String alias) throws JSONException {
        String maskedCc;
        maskedCc = null;
        if (json.has(keys[0]))
            maskedCc = json.getString(keys[0]);
        int expiryMonth = json.getInt(keys[1]);
        int expiryYear = json.getInt(keys[2]);
        return new RekaMethod(alias, maskedCc, expiryYear, expiryMonth);
    }

    /**
     * Needs four fields, passed to Address in the order keys 3, 5, 4, 7; if any is missing the
     * method returns null instead of throwing, and parseSettings then returns null as well. The
     * three optional setters run only once that base object exists.
     */
    private Address parseMerchant() throws JSONException {

        Address retval;

        try {
            retval = new Address(
                    json.getString(keys[3]),
                    json.getString(keys[5]),
                    json.getString(keys[4]),
                    json.getString(keys[7])
            );
        }
        catch(JSONException ignore) {
            // Swallowing the exception here means one missing required address field quietly
            // removes the whole settings block that populate stores.
            return null;
        }

        if (json.has(keys[6])) {
            retval.setAddressLine2(json.getString(keys[6]));
        }
        if (json.has(keys[9])) {
            retval.setRegion(json.getString(keys[9]));
        }
        if (json.has(keys[8])) {
            retval.setPhone(json.getString(keys[8]));
        }

        return retval;
    }

    /**
     * Always returns a PaymentParams, even for an object with none of these keys; each field is
     * copied only when its key is present, so absent ones keep whatever PaymentParams starts with.
     * A present value of the wrong type still makes getBoolean or getInt throw.
     */
    private PaymentParams parseOptions() throws JSONException {

        PaymentParams retval = new PaymentParams();

        if (json.has(keys[25])) {
            retval.setReference(json.getString(keys[25]));
        }

        if (json.has(keys[17])) {
            retval.setSandbox(json.getBoolean(keys[17]));
        }

        if (json.has(keys[22])) {
            retval.setName(json.getString(keys[22]));
        }

        if (json.has(keys[16])) {
            retval.setDescription(json.getString(keys[16]));
        }

        if (json.has(keys[19])) {
            retval.setCurrency(json.getString(keys[19]));
        }

        if (json.has(keys[13])) {
            retval.setLanguage(json.getString(keys[13]));
        }

        if (json.has(keys[20])) {
            retval.setSecure3d(json.getBoolean(keys[20]));
        }

        if (json.has(keys[14])) {
            retval.setQuantity(json.getInt(keys[14]));
        }

        if (json.has(keys[11])) {
            retval.setCode(json.getString(keys[11]));
        }

        if (json.has(keys[15])) {
            retval.setLabel(json.getString(keys[15]));
        }

        if (json.has(keys[12])) {
            retval.setType(json.getString(keys[12]));
        }

        if (json.has(keys[21])) {
            retval.setStatus(json.getString(keys[21]));
        }

        if (json.has(keys[24])) {
            retval.setReturnUrl(json.getString(keys[24]));
        }

        // Items are set without a has check: setItems gets null when the first numbered key is
        // missing, else an array of up to ten strings.
        retval.setItems(readNumberedStrings(keys[18], 10));

        if (json.has(keys[23])) {
            retval.setTimeout(json.getInt(keys[23]));
        }

        return retval;
    }

    /**
     * Returns null unless the merchant address parses; otherwise every other field is optional and
     * copied only when present.
     */
    private PaymentDetails parseSettings() throws JSONException {

        Address merchant;
        PaymentDetails paymentDetails;

        merchant = parseMerchant();

        if (null == merchant) {
            return null;
        }

        paymentDetails = new PaymentDetails();
        paymentDetails.setAddress(merchant);

        if (json.has(keys[37])) {
            // The raw string is handed to the ParsedDate constructor; no other check is made on it
            // here.
            paymentDetails.setCard(new ParsedDate(json.getString(keys[37])));
        }

        if (json.has(keys[36])) {
            paymentDetails.setReference(json.getString(keys[36]));
        }

        if (json.has(keys[35])) {
            paymentDetails.setDescription(json.getString(keys[35]));
        }

        if (json.has(keys[30])) {
            paymentDetails.setCurrency(json.getString(keys[30]));
        }

        if (json.has(keys[33])) {
            // The amount stays a string; no numeric conversion happens in this method.
            paymentDetails.setAmount(json.getString(keys[33]));
        }

        if (json.has(keys[34])) {
            paymentDetails.setCountry(json.getString(keys[34]));
        }

        if (json.has(keys[32])) {
            paymentDetails.setLanguage(json.getString(keys[32]));
        }

        if (json.has(keys[38])) {
            paymentDetails.setTitle(json.getString(keys[38]));
        }

        if (json.has(keys[31])) {
            paymentDetails.setNote(json.getString(keys[31]));
        }

        return paymentDetails;
    }


    /**
     * Steps run in order and the first required read that fails stops the rest, so a config may be
     * left partly filled: the secure flag is set before the required keys[27] array is fetched.
     */
    void populate(PaymentConfig paymentConfig) throws JSONException {

        // Exact, case-sensitive comparison of the keys[39] value with keys[43]; a missing keys[39]
        // throws before anything is set.
        boolean secure = json.getString(keys[39]).equals(keys[43]);
        paymentConfig.setSecure(secure);

        // getJSONArray throws when keys[27] is absent or not an array, which stops populate at
        // this point.
        JSONArray paymentTypeJSONArray = json.getJSONArray(keys[27]);

        if (json.has(keys[41])) {
            paymentConfig.setRecurring(json.getBoolean(keys[41]));
        }

        if (json.has(keys[42])) {
            paymentConfig.setEnabled(json.getBoolean(keys[42]));
        }

        // Copies keys[40] into the extra parameters only when hasItems is false, the map has no
        // entry for it yet (an existing value wins), and the JSON has it. hasItems runs first and
        // throws if keys[10] is missing, even when the other tests would fail.
        if (!hasItems() && !paymentConfig.getExtraParams().containsKey(keys[40]) && json.has(keys[40])) {
            paymentConfig.getExtraParams().put(keys[40], json.getString(keys[40]));
        }

        // May store null when parseMerchant could not build the address.
        paymentConfig.setOptions(parseSettings());

        // parseOptions never returns null, so setListener always receives an object.
        PaymentParams paymentParams = parseOptions();
        paymentConfig.setListener(paymentParams);
    }

    /**
     * True only for a positive integer at keys[10]; zero or a negative value gives false, and a
     * missing key throws.
     */
    boolean hasItems() throws JSONException {
        return (json.getInt(keys[10]) > 0);
    }


    /**
     * Merchant id, base URL and the method list are all required; any failure throws and no
     * partial ClientSettings is built.
     */
    ClientSettings parseAliasGroup() throws JSONException {

        ClientSettings clientSettings;

        String merchantId = json.getString(keys[29]);
        String baseUrl = json.getString(keys[28]);
        List<PaymentData2> paymentMethods = parsePaymentMethods();

        clientSettings = new ClientSettings(merchantId, baseUrl, paymentMethods);

        return clientSettings;
    }

    /**
     * All four values are required and passed as read; the last constructor argument is always
     * null.
     */
    PaymentRequest2 parseAliasInfo() throws JSONException {

        PaymentRequest2 request;

        String merchantId = json.getString(keys[29]);
        String number = json.getString(keys[40]);
        String baseUrl = json.getString(keys[28]);
        int itemCount = json.getInt(keys[10]);

        request = new PaymentRequest2(merchantId, number, baseUrl, itemCount, null);

        return request;
    }

    /**
     * Yields one entry per identifier, in array order. Alias details are parsed only when the
     * array has exactly one element and keys[26] is present: a one-element array with an alias
     * gives one detailed entry, while a two-element array gives two plain type-only entries and
     * ignores the alias.
     */
    List<PaymentData2> parsePaymentMethods() throws JSONException {

        List<PaymentData2> retval = new ArrayList<PaymentData2>();

        JSONArray paymentTypeJSONArray = json.getJSONArray(keys[27]);

        for (int i = 0; i < paymentTypeJSONArray.length(); i++) {
            PaymentData2 data;
            String identifier = paymentTypeJSONArray.getString(i);
            PaymentMethodType paymentMethodType = PaymentMethodType.getPaymentMethodTypeByIdentifier(identifier);

            if (paymentTypeJSONArray.length() == 1 && json.has(keys[26])) {
                String alias = json.getString(keys[26]);
                // isCard is tested before the PFCARD and REKA comparisons, so any type for which
                // isCard is true goes to parseCard.
                if (paymentMethodType.isCard()) {
                    data = parseCard(paymentMethodType, alias);
                }
                else if (paymentMethodType == PaymentMethodType.PFCARD) {
                    data = parsePfCard(alias);
                }
                else if (paymentMethodType == PaymentMethodType.REKA) {
                    data = parseReka(alias);
                }
                else {
                    // Any remaining type carries just its type and the alias.
                    data = new PaymentMethod(paymentMethodType, alias);
                }
            }
            else {
                // Without the alias, each entry keeps only its method type.
                data = new PaymentData2(paymentMethodType);
            }
            retval.add(data);
        }

        return retval;
    }

    /**
     * Returns null when keys[44] is absent. When it is present, keys[45] and keys[46] become
     * required too, and a missing one throws. The constructor receives them in the order 46, 45,
     * 44.
     */
    UrlPrefixes parseSecurity() throws JSONException {

        UrlPrefixes urlPrefixes = null;

        if (json.has(keys[44])) {
            String loadUrlPrefix = json.getString(keys[46]);
            String onLoadErrorPrefix = json.getString(keys[45]);
            String redirectUrlPrefix = json.getString(keys[44]);

            urlPrefixes = new UrlPrefixes(loadUrlPrefix, onLoadErrorPrefix, redirectUrlPrefix);
        }

        return urlPrefixes;
    }

    /**
     * Shared by all instances and indexed 0 to 46 by the parse methods; it is assigned only once
     * the static block has filled every slot.
     */
    private static final String[] keys;
    // Decodes the string table used as JSON keys.
    static {
        // Forty-seven slots, one per state the loop below passes through.
        String[] safe = new String[47];
        String tmp = "";
        // Starting at -1 sends the first pass to the default branch. Trace: default stores slot 0
        // and sets j=1, i=0; case 0 stores slot 1 and sets j=2, i=1; each later case does the
        // same, until case 45 stores slot 46.
        int i = -1;
        int j = 0;
        decode:
        while (true) {
            char[] charArray = tmp.toCharArray();
            int length = charArray.length;
            int pos = 0;
            // the first character is decoded before the length is checked
            while (pos < length) {
                // Each character is XORed with one of five constants chosen by pos % 5, so
                // positions 0, 5, 10 and so on use the same constant.
                int mod = pos % 5;
                charArray[pos] = (char) (charArray[pos] ^ (mod == 0 ? 52 : mod == 1 ? 92 : mod == 2 ? 38 : mod == 3 ? 86 : 49));
                pos++;
            }
            // Interning makes equal strings share one instance; equals comparisons in the parse
            // methods behave the same either way.
            tmp = new String(charArray).intern();
            switch (i) {
                case 0:
                    // Every case has the same pattern: store the current string at slot j, clear
                    // tmp, then move both j and i forward by one.
                    safe[j] = tmp;
                    tmp = "";
                    j = 2;
                    i = 1;
                    break;
                case 1:
                    safe[j] = tmp;
                    tmp = "";
                    j = 3;
                    i = 2;
                    break;
                case 2:
                    safe[j] = tmp;
                    tmp = "";
                    j = 4;
                    i = 3;
                    break;
                case 3:
                    safe[j] = tmp;
                    tmp = "";
                    j = 5;
                    i = 4;
                    break;
                case 4:
                    safe[j] = tmp;
                    tmp = "";
                    j = 6;
                    i = 5;
                    break;
                case 5:
                    safe[j] = tmp;
                    tmp = "";
                    j = 7;
                    i = 6;
                    break;
                case 6:
                    safe[j] = tmp;
                    tmp = "";
                    j = 8;
                    i = 7;
                    break;
                case 7:
                    safe[j] = tmp;
                    tmp = "";
                    j = 9;
                    i = 8;
                    break;
                case 8:
                    safe[j] = tmp;
                    tmp = "";
                    j = 10;
                    i = 9;
                    break;
                case 9:
                    safe[j] = tmp;
                    tmp = "";
                    j = 11;
                    i = 10;
                    break;
                case 10:
                    safe[j] = tmp;
                    tmp = "";
                    j = 12;
                    i = 11;
                    break;
                case 11:
                    safe[j] = tmp;
                    tmp = "";
                    j = 13;
                    i = 12;
                    break;
                case 12:
                    safe[j] = tmp;
                    tmp = "";
                    j = 14;
                    i = 13;
                    break;
                case 13:
                    safe[j] = tmp;
                    tmp = "";
                    j = 15;
                    i = 14;
                    break;
                case 14:
                    safe[j] = tmp;
                    tmp = "";
                    j = 16;
                    i = 15;
                    break;
                case 15:
                    safe[j] = tmp;
                    tmp = "";
                    j = 17;
                    i = 16;
                    break;
                case 16:
                    safe[j] = tmp;
                    tmp = "";
                    j = 18;
                    i = 17;
                    break;
                case 17:
                    safe[j] = tmp;
                    tmp = "";
                    j = 19;
                    i = 18;
                    break;
                case 18:
                    safe[j] = tmp;
                    tmp = "";
                    j = 20;
                    i = 19;
                    break;
                case 19:
                    safe[j] = tmp;
                    tmp = "";
                    j = 21;
                    i = 20;
                    break;
                case 20:
                    safe[j] = tmp;
                    tmp = "";
                    j = 22;
                    i = 21;
                    break;
                case 21:
                    safe[j] = tmp;
                    tmp = "";
                    j = 23;
                    i = 22;
                    break;
                case 22:
                    safe[j] = tmp;
                    tmp = "";
                    j = 24;
                    i = 23;
                    break;
                case 23:
                    safe[j] = tmp;
                    tmp = "";
                    j = 25;
                    i = 24;
                    break;
                case 24:
                    safe[j] = tmp;
                    tmp = "";
                    j = 26;
                    i = 25;
                    break;
                case 25:
                    safe[j] = tmp;
                    tmp = "";
                    j = 27;
                    i = 26;
                    break;
                case 26:
                    safe[j] = tmp;
                    tmp = "";
                    j = 28;
                    i = 27;
                    break;
                case 27:
                    safe[j] = tmp;
                    tmp = "";
                    j = 29;
                    i = 28;
                    break;
                case 28:
                    safe[j] = tmp;
                    tmp = "";
                    j = 30;
                    i = 29;
                    break;
                case 29:
                    safe[j] = tmp;
                    tmp = "";
                    j = 31;
                    i = 30;
                    break;
                case 30:
                    safe[j] = tmp;
                    tmp = "";
                    j = 32;
                    i = 31;
                    break;
                case 31:
                    safe[j] = tmp;
                    tmp = "";
                    j = 33;
                    i = 32;
                    break;
                case 32:
                    safe[j] = tmp;
                    tmp = "";
                    j = 34;
                    i = 33;
                    break;
                case 33:
                    safe[j] = tmp;
                    tmp = "";
                    j = 35;
                    i = 34;
                    break;
                case 34:
                    safe[j] = tmp;
                    tmp = "";
                    j = 36;
                    i = 35;
                    break;
                case 35:
                    safe[j] = tmp;
                    tmp = "";
                    j = 37;
                    i = 36;
                    break;
                case 36:
                    safe[j] = tmp;
                    tmp = "";
                    j = 38;
                    i = 37;
                    break;
                case 37:
                    safe[j] = tmp;
                    tmp = "";
                    j = 39;
                    i = 38;
                    break;
                case 38:
                    safe[j] = tmp;
                    tmp = "";
                    j = 40;
                    i = 39;
                    break;
                case 39:
                    safe[j] = tmp;
                    tmp = "";
                    j = 41;
                    i = 40;
                    break;
                case 40:
                    safe[j] = tmp;
                    tmp = "";
                    j = 42;
                    i = 41;
                    break;
                case 41:
                    safe[j] = tmp;
                    tmp = "";
                    j = 43;
                    i = 42;
                    break;
                case 42:
                    safe[j] = tmp;
                    tmp = "";
                    j = 44;
                    i = 43;
                    break;
                case 43:
                    safe[j] = tmp;
                    tmp = "";
                    j = 45;
                    i = 44;
                    break;
                case 44:
                    safe[j] = tmp;
                    tmp = "";
                    j = 46;
                    i = 45;
                    break;
                case 45:
                    safe[j] = tmp;
                    // The table is published only here, after all 47 slots are written; the
                    // labelled break leaves the outer loop, which has no other exit.
                    keys = safe;
                    break decode;
                default:
                    // Reached only once, on the first pass while i is still -1.
                    safe[j] = tmp;
                    tmp = "";
                    j = 1;
                    i = 0;
                    break;
            }
        }
    }
}
