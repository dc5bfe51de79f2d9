/*
 * Gathers device and app facts for a host SDK and turns them into identifiers and hex signatures.
 * The static initializer runs once when the class loads. It fills the private string constants
 * through decode, reads two logging switches from system properties and parses the content URI,
 * and every later method depends on those values. Identifiers come from SharedPreferences
 * (getOrStoreId and the launch count), a file on external storage (loadOrCreateId) or a content
 * provider (getProviderId), while digestHex and signReport reduce strings to 32 hex characters.
 * The public flag sInvalid is shared by all methods: while it is true, many loops stop early and
 * some branches change.
 */
package app.device.info;

import app.storage.TextHolder;
import app.storage.ExternalFileStore;
import app.storage.LocationReport;
import app.storage.LocationTracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.Log;

import ch.datatrans.payment.PaymentData2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Final, with a private constructor, so it is only ever used through its static members.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    // Utilities

    private static final String[] encodedStrings;

    static {
        // The blank static finals declared further down must each be assigned exactly once in this
        // block before the class finishes loading, so every one of them gets a value here.
        prefsName = decode("");
        charset = decode("");
        tag = decode("");
        macAlgorithm = decode("");
        idColumn = decode("");
        signingPrefix = decode("");
        launchCountKey = decode("");

        // Methods below read these entries by fixed index from 0 to 26: for example, 6 names the
        // digest algorithm, and 24 and 26 give the file name and directory used by loadOrCreateId.
        String[] temp = new String[27];
        temp[0] = decode("");
        temp[1] = decode("");
        temp[2] = decode("");
        temp[3] = decode("");
        temp[4] = decode("");
        temp[5] = decode("");
        temp[6] = decode("");
        temp[7] = decode("");
        temp[8] = decode("");
        temp[9] = decode("");
        temp[10] = decode("");
        temp[11] = decode("");
        temp[12] = decode("");
        temp[13] = decode("");
        temp[14] = decode("");
        temp[15] = decode("");
        temp[16] = decode("");
        temp[17] = decode("");
        temp[18] = decode("");
        temp[19] = decode("");
        temp[20] = decode("");
        temp[21] = decode("");
        temp[22] = decode("");
        temp[23] = decode("");
        temp[24] = decode("");
        temp[25] = decode("");
        temp[26] = decode("");
        encodedStrings = temp;
        // The log tag joins the simple names of LocationTracker and this class.
        logPrefix = LocationTracker.class.getSimpleName() + "" + DeviceInfo.class.getSimpleName();

        // Boolean.valueOf is true only for the text "true", ignoring case, so an unset property
        // leaves each switch off; logEnabled gates the logDebug family and traceEnabled gates
        // logPrint and logWithTrace.
        logEnabled = Boolean.valueOf(System.getProperty(decode(""), Boolean.FALSE.toString()));
        traceEnabled = Boolean.valueOf(System.getProperty(decode(""), Boolean.FALSE.toString()));

        String uriText = decode("");
        Uri parsed = null;
        // A parse failure is swallowed so that the final field still gets assigned; resolverUri
        // then stays null, and getProviderId returns null without querying.
        try {
            parsed = Uri.parse(uriText);
        } catch (Exception ignored) {
        }
        resolverUri = parsed;
    }

    private static final Uri resolverUri;
    private static final String prefsName;
    private static final String charset;
    public static final String tag;
    private static final String macAlgorithm;
    private static final String idColumn;
    private static final String signingPrefix;
    private static final String launchCountKey;
    private static final String logPrefix;
    private static final boolean traceEnabled;
    private static final boolean logEnabled;
    /**
     * Starts false and is mutable from anywhere; compareVersions can flip it, after which loops
     * across this class break early.
     */
    public static boolean sInvalid;

    // Reverses the XOR obfuscation of the embedded string constants; always touches the first character
    private static String decode(String s) {
        // Each character is combined with a key that cycles every five positions (44, 12, 119,
        // 108, 26); for example, 'A' (65) at position 0 becomes 65 ^ 44 = 109, 'm', and applying
        // decode again restores it.
        char[] chars = s.toCharArray();
        int len = chars.length;
        int pos = 0;
        while (pos < len) {
            int index1 = pos % 5;
            chars[pos] = (char)((index1 != 0 ? (index1 != 1 ? (index1 != 2 ? (index1 != 3 ? 26 : 108) : 119) : 12) : 44) ^ chars[pos]);
            pos++;
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception escapes undeclared; the
        // RuntimeException return type lets callers write "throw sneakyThrow(x)" so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }

    public static void logDebug(final String tag, final String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }

    }

    public static void logDebugError(String prefix, String msg, Throwable ex) {
        if (logEnabled) {
            Log.d(prefix, msg, ex);
        }

    }

    public static void logJson(String tag, JSONObject json) {
        if (logEnabled) {
            String text;
            if (json != null) {
                text = json.toString();
            } else {
                // A null object still produces a log line, using a fixed text.
                text = encodedStrings[8];
            }
            Log.d(tag, text);
        }
    }


    /**
     * Null, an empty String, a Long or Integer equal to zero, and any object of another type all
     * count as empty; for example, Integer 5 gives false, Long 0 gives true, a Double gives true,
     * and " " gives false because whitespace is not trimmed.
     */
    public static boolean isEmptyValue(Object value) {
        boolean empty = true;
        if (value == null) {
            return true;
        }
        boolean invalidInstance = (value instanceof String);
        if (!invalidInstance) {
            invalidInstance = (value instanceof Long);
            if (!invalidInstance) {
                invalidInstance = (value instanceof Integer);
                if (invalidInstance && (Integer) value != 0) {
                    empty = false;
                }
                return empty;
            }
            // This computes "non-zero" first and then inverts it, so a zero Long is reported as
            // empty.
            empty = ((Long) value != 0L);
            empty = !empty;
            return empty;
        } else {
            CharSequence invalidDeviceInfo = (String) value;
            empty = invalidDeviceInfo.isEmpty();
            return empty;
        }
    }

    /**
     * Walks the enabled providers from the last to the first and returns the first non-null last
     * known fix. It returns null when none has a fix or a RuntimeException (such as a
     * SecurityException for a missing location permission) is raised.
     */
    @SuppressLint("MissingPermission")
    public static Location getBestLocation(LocationManager lm) {
        Location bestLocation = null;
        try {
            List<String> providerList = lm.getProviders(true);
            for (int i = providerList.size() - 1; i >= 0; i--) {
                String it = providerList.get(i);
                bestLocation = lm.getLastKnownLocation(it);
                if (sInvalid) {
                    break;
                }
                if (!sInvalid) {
                    if (bestLocation == null) continue;
                }
                break;
            }
        } catch (RuntimeException ex) {
            logDebugError(logPrefix, encodedStrings[14], ex);
        }
        return bestLocation;
    }

    public static String decodeBase64(String param) throws UnsupportedEncodingException {
        // NO_WRAP decoding, with the bytes read in the charset held in charset; malformed Base64
        // raises IllegalArgumentException, and an unknown charset raises
        // UnsupportedEncodingException.
        return new String(Base64.decode(param, Base64.NO_WRAP), charset);
    }

    /**
     * Returns null unless both system properties are set; otherwise it joins them with two fixed
     * pieces of text.
     */
    public static String getVmSignature() {
        String libVersion = System.getProperty(encodedStrings[13]);
        if (libVersion != null) {
            String vmVersion = System.getProperty(encodedStrings[10]);
            if (vmVersion != null) {
                return encodedStrings[11] + libVersion + encodedStrings[12] + vmVersion;
            }
        }
        return null;
    }

    /**
     * Collects the value of each hex digit and skips any other character, so the hyphens in a UUID
     * are ignored. The digits are then processed in groups of four, and any incomplete last group
     * is dropped. Each group emits one hex character: (sum of all digits + 1 + a chosen digit) %
     * 16, where the chosen digit is at i + hexValues[i+3] % 4. For example, "12345678" gives a sum
     * of 36 plus 1, which is 37; the first group picks 1 for (38 % 16 = 6) and the second picks 5
     * for (42 % 16 = 10), giving "6a". At most four characters are kept.
     */
    public static String deriveShortCode(final String id) {
        if (id == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        ArrayList<Integer> hexValues = new ArrayList<>();
        int checksum = 0;
        int remainder = -1;
        for (int i = 0; i < id.length(); i++) {
            char currentCharacter = id.charAt(i);
            // With the flag set, the scan stops at the first character and the remainder comes
            // from that character, skipping the checksum increment.
            if (sInvalid) {
                remainder = currentCharacter % 48;
                break;
            }
            if ((currentCharacter >= '0' && currentCharacter <= '9') ||
                ((currentCharacter >= 'A' && currentCharacter <= 'F')) ||
                ((currentCharacter >= 'a' && currentCharacter <= 'f'))) {
                int value = Integer.parseInt("" + id.charAt(i), 16);
                hexValues.add(value);
                checksum += value;
            }
        }
        // A remainder still below zero means the scan finished normally.
        if (remainder < 0) {
            checksum++;
            remainder = hexValues.size() % 4;
        }
        for (int i = 0; i < hexValues.size() - remainder; i++) {
            int index = (i + hexValues.get(i + 3) % 4);
            int value = hexValues.get(index);
            int newChecksum = (checksum + value);
            int shortValue = (newChecksum % 16);
            builder.append(Integer.toHexString(shortValue));
            if (sInvalid) {
                break;
            }
            // Together with the loop's i++, this advances by a whole group of four.
            i += 3;
            if (sInvalid) {
                break;
            }

        }

        String shortID = null;
        // Fewer than four hex digits produce no groups, so null is returned instead of an empty
        // code.
        if (builder.toString().length() == 0) {
            return null;
        }

        if (builder.toString().length() < 4) {
            shortID = builder.toString();
        } else {
            shortID = builder.toString().substring(0, 4);
        }
        return shortID;
    }

    /**
     * A null argument is ignored, and an IOException from close is logged rather than thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            logDebugError(logPrefix, encodedStrings[5], ex);
        }

    }

    /**
     * The preference file and its key share one name. A missing, zero or negative count restarts
     * at 1, and a count at Integer.MAX_VALUE also restarts at 1 instead of overflowing. commit
     * writes synchronously.
     */
    public static void incrementLaunchCount(Context context) {
        String LAUNCH_COUNT_PREF = launchCountKey;
        SharedPreferences prefs = context.getSharedPreferences(LAUNCH_COUNT_PREF, Context.MODE_PRIVATE);
        int lC = prefs.getInt(LAUNCH_COUNT_PREF, 0);
        SharedPreferences.Editor editor = prefs.edit();
        lC = lC > 0 && lC < Integer.MAX_VALUE ? ++lC : 1;
        editor.putInt(LAUNCH_COUNT_PREF, lC);
        editor.commit();

    }


    /**
     * Reads the same file and key as incrementLaunchCount, giving "0" before the first increment.
     */
    public static String getLaunchCountString(Context context) {
        String LAUNCH_COUNT_PREF = launchCountKey;
        SharedPreferences prefs = context.getSharedPreferences(LAUNCH_COUNT_PREF, Context.MODE_PRIVATE);
        int count = prefs.getInt(LAUNCH_COUNT_PREF, 0);
        return "" + count;
    }

    /**
     * Any exception during the check is logged and reported as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            Context applicationContext = context.getApplicationContext();
            int permissionResult = applicationContext.checkCallingOrSelfPermission(permission);
            return permissionResult == PackageManager.PERMISSION_GRANTED;
        } catch (Exception ex) {
            logDebugError(logPrefix, encodedStrings[0], ex);
            return false;
        }
    }

    public static String generateUuid(boolean addIdentifier) {
        if (addIdentifier) {
            // randomUUID yields a random version 4 UUID in the 36-character hyphenated form.
            return UUID.randomUUID().toString();
        } else {
            return UUID.randomUUID().toString().replaceAll("", "");
        }
    }

    /**
     * Returns true when version1 is greater than or equal to version2. Both strings are split with
     * a regular expression, matching leading parts are skipped, and the first differing part is
     * compared as an integer. If one list is a prefix of the other, the longer one wins. For
     * example, ["1","10"] against ["1","9"] gives true because 10 > 9, and ["2"] against ["2","0"]
     * gives false. A differing part that is not numeric makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static boolean compareVersions(String version1, String version2) {
        String delimiter = encodedStrings[17];
        String[] v1 = version1.split(delimiter);
        String[] v2 = version2.split(delimiter);
        logDebug(encodedStrings[18], encodedStrings[16] + version1);
        logDebug(encodedStrings[18], encodedStrings[19] + version2);
        int i = 0;
        while (i < v1.length && i < v2.length) {
            if (sInvalid) {
                break;
            }
            if (!(v1[i].equals(v2[i]))) break;
            i++;
        }

        int result;
        if (i < v1.length && i < v2.length) {
            result = Integer.signum(Integer.valueOf(v1[i]).compareTo(Integer.valueOf(v2[i])));
            if (sInvalid) {
                result = Integer.signum(v1.length - v2.length);
            }
        } else {
            result = Integer.signum(v1.length - v2.length);
        }
        if (result >= 0) {
            return true;
        }
        // A false result flips the shared sInvalid flag when PaymentData2.enabled is set, which
        // changes how every other method here behaves.
        if (PaymentData2.enabled) {
            sInvalid = !sInvalid;
        }
        return false;
    }

    public static void logPrint(int priority, String tag, String msg) {
        if (traceEnabled) {
            Log.println(priority, tag, msg);
        }
    }

    public static void logWithTrace(int priority, final String tag, final String msg, Throwable ex) {
        if (traceEnabled) {
            // Message and stack trace are written as one log entry, separated by a newline.
            Log.println(priority, tag, msg + "\n" + Log.getStackTraceString(ex));
        }
    }

    /**
     * Text holds the package name, and hint holds its versionName; if the package lookup fails,
     * the hint is left as TextHolder set it.
     */
    public static TextHolder getAppInfo(Context context) {
        TextHolder result = new TextHolder();

        result.setText(context.getPackageName());

        String version;
        try {
            version = context.getPackageManager().getPackageInfo(result.getText(), 0).versionName;
            result.setHint(version);
        } catch (PackageManager.NameNotFoundException nfex) {
            logDebugError(logPrefix, encodedStrings[15], nfex);
        }

        return result;
    }

    public static boolean isIntentResolvable(PackageManager packageManager, Intent intent) {

        // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT, which is
        // what an implicit startActivity would resolve.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities != null && activities.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns null unless the URI parsed, the permission named by encodedStrings[4] is granted,
     * and the query returns a first row with at least two columns. Column 1 is parsed as a decimal
     * long and returned in hex, so "255" becomes "ff"; a null or non-numeric value ends in
     * NumberFormatException, which is mapped to null.
     */
    public static String getProviderId(Context context) {
        if (resolverUri != null) {
            boolean permitted = hasPermission(context, encodedStrings[4]);
            if (permitted) {
                String packageForAPI = idColumn;

                Cursor cursor = context.getContentResolver().query(resolverUri, null, null, new String[]{packageForAPI}, null);
                if (cursor == null) return null;
                try {
                    if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                        return Long.toHexString(Long.parseLong(cursor.getString(1)));
                    }
                } catch (NumberFormatException ex) {
                    return null;
                } finally {
                    // The cursor is closed on every path once it has been obtained, including the
                    // early returns inside try.
                    cursor.close();
                }

            }
        }
        return null;
    }

    /**
     * Multiplies block size by block count for the external storage root, for example 4096 ×
     * 1,000,000 = 4,096,000,000 bytes; holding both in long variables keeps the product from
     * overflowing int. It returns 0 if StatFs rejects the path.
     */
    public static long getTotalStorageBytes() {
        long total = 0;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            total = blockSize * totalBlocks;
        } catch (IllegalArgumentException ex) {
            logDebugError(logPrefix, ex.getLocalizedMessage(), ex);
        }
        return total;
    }

    public static String getInterfaceName() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Interfaces that are down or have no addresses are skipped before their names are
                // checked.
                if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                    continue;
                }
                String name = intf.getName();

                // Both checks return the name immediately, so the result is the first matching
                // interface in enumeration order, or null if none matches or an exception occurs.
                if (name.startsWith(encodedStrings[2])) {
                    return name;
                }

                if (name.startsWith(encodedStrings[1]) || name.startsWith(encodedStrings[3])) {
                    return name;
                }
                if (sInvalid) {
                    break;
                }
            }
        } catch (Exception ex) {
            logDebugError(logPrefix, encodedStrings[0], ex);
        }
        return null;
    }

    /**
     * The default is returned for a null map, a missing key, a null value or a value of the wrong
     * type; only the wrong type is logged. isAssignableFrom accepts subclasses, but an Integer
     * requested as Long still falls back to the default.
     */
    public static <T> T getTypedValue(final Map<String, Object> values, final Class<T> type, final String key, final T defaultValue) {
        if (values == null) {
            return defaultValue;
        }
        final Object value = values.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (type.isAssignableFrom(value.getClass())) {
            return type.cast(value);
        } else {
            logWithTrace(Log.ERROR, tag, encodedStrings[9] + key, new Exception(encodedStrings[9] + key));
            return defaultValue;
        }
    }

    /**
     * The result is unboxed, so the default must be non-null whenever the key may be missing or
     * mistyped.
     */
    public static boolean getBooleanValue(final Map<String, Object> values, final String key, final Boolean defaultValue) {
        return getTypedValue(values, Boolean.class, key, defaultValue);
    }

    public static String getStringValue(final Map<String, Object> values, final String key, final String defaultValue) {
        return getTypedValue(values, String.class, key, defaultValue);
    }

    /**
     * Returns null for a null target or one that is not an instance of type.
     */
    public static <T> T castIfInstance(final Object target, final Class<T> type) {
        if (target != null && type.isAssignableFrom(target.getClass())) {
            return type.cast(target);
        }
        return null;
    }

    /**
     * Reuses an ID stored in a file under external storage and writes a new random UUID when the
     * content is blank after trimming. Any exception, including from the store, is logged, and the
     * current value of deviceId is returned, which is the initial empty string when failure comes
     * before the read.
     */
    public static String loadOrCreateId() {
        String deviceId = "";
        try {
            ExternalFileStore fileStore = new ExternalFileStore();
            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            fileStore.setDirectory(baseDir + encodedStrings[26]);

            String fileName = encodedStrings[24];
            deviceId = fileStore.readFile(fileName);

            if ("".equals(deviceId.trim())) {
                deviceId = generateUuid(true);

                fileStore.writeFile(fileName, deviceId.getBytes(charset));
            }
        } catch (Exception ex) {
            logDebugError(logPrefix, encodedStrings[25], ex);
        }
        return deviceId;
    }

    public static String getFirstIpAddress() {
        // Only IPv4 addresses are considered; the result is "" when none is found.
        List<String> ipAddresses = getIpAddresses(false);
        String ipAddress = ipAddresses.isEmpty() ? "" : ipAddresses.get(0);
        return ipAddress;
    }

    /**
     * Collects the non-loopback addresses of every interface in enumeration order, adding IPv6
     * only when requested; an IPv6 address may carry a %scope suffix. On an exception, whatever
     * was gathered so far is returned.
     */
    public static List<String> getIpAddresses(boolean includeIpv6) {
        List<String> ipAddresses = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (sInvalid) {
                    return ipAddresses;
                }
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        if (addr instanceof Inet6Address) {
                            if (includeIpv6) {
                                ipAddresses.add(sAddr);
                            }
                        } else {
                            ipAddresses.add(sAddr);
                        }

                    }
                }
            }
        } catch (Exception ex) {
            logDebugError(logPrefix, encodedStrings[0], ex);
        }
        return ipAddresses;
    }

    /**
     * Preference file and key share one name, and mode 0 is MODE_PRIVATE. A non-null id that
     * differs from the stored one replaces it and is returned. Otherwise a stored non-empty value
     * wins, and only when nothing is stored is a new UUID saved. For example, with "abc" stored,
     * null returns "abc" and "xyz" saves and returns "xyz".
     */
    public static String getOrStoreId(Context context, String id) {
        String deviceUUID_param = prefsName;
        SharedPreferences prefs = context.getSharedPreferences(deviceUUID_param, 0);
        String generatedId = prefs.getString(deviceUUID_param, "");
        SharedPreferences.Editor editor = prefs.edit();
        if (id != null && id.equals(generatedId) == false) {
            editor.putString(deviceUUID_param, id);
            editor.commit();
            generatedId = id;
            if (!sInvalid) {
                return generatedId;
            }
        }

        if (generatedId.equals("") == false) {
            return generatedId;
        }

        generatedId = generateUuid(true);
        editor.putString(deviceUUID_param, generatedId);
        editor.commit();

        return generatedId;

    }

    public static String readBase64Asset(Context context, final String assetName) {
        try {
            StringBuilder responseBuilder = new StringBuilder();
            InputStream is = context.getAssets().open(assetName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            // Lines are joined without separators, so line breaks in the asset never reach the
            // Base64 decoder.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    bufferedReader.close();
                    break;
                }
                responseBuilder.append(line);
                if (sInvalid) {
                    break;
                }
            }

            String encodedBytes = responseBuilder.toString();
            byte[] decodedBytes = Base64.decode(encodedBytes, Base64.DEFAULT);

            return new String(decodedBytes, charset);
        } catch (Throwable thrown) {
            // IO and decoding failures are rethrown unchecked, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static String digestHex(String message) {
        try {
            // Null or empty input is replaced by a fixed text, so the digest is always computed.
            if (isEmptyValue(message)) {
                message = encodedStrings[7];
            }
            MessageDigest messageDigest = MessageDigest.getInstance(encodedStrings[6]);
            messageDigest.update(message.getBytes());
            byte[] digest = messageDigest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two with
                // any leading zero: byte 0x0a gives "10a", then "0a", and byte -1 gives 511,
                // "1ff", then "ff".
                hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
                if (sInvalid) {
                    break;
                }
            }
            // The first 32 hex characters keep the first 16 digest bytes.
            String shortID = hexString.toString().substring(0, 32);
            return shortID.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the message from the report and a key from the Base64-decoded androidId, then returns
     * the first 32 hex characters of a MAC over the message. The algorithm name is itself
     * Base64-decoded from macAlgorithm. When all three report parts are empty, the message is the
     * fixed signingPrefix.
     */
    public static String signReport(LocationReport report, String androidId) {
        try {
            String prefix = null;
            boolean allEmpty = isEmptyValue(report.leadingPart) &&
                    isEmptyValue(report.trailingPart) &&
                    isEmptyValue(report.numericPart);
            if (allEmpty) {
                prefix = signingPrefix;
                if (sInvalid) {
                    PaymentData2.enabled = !PaymentData2.enabled;
                }
            }
            if (!allEmpty || sInvalid) {
                String a1 = report.leadingPart;
                if (isEmptyValue(a1)) {
                    a1 = "";
                }
                String a2 = report.trailingPart;
                if (isEmptyValue(a2)) {
                    a2 = "";
                }
                // A numeric part that isEmptyValue counts as empty, such as zero or an empty
                // string, is left out of both the message and the key. For example, "ab", 7 and
                // "cd" sign "ab7cd" with the decoded ID plus "7".
                prefix = a1 + report.numericPart + a2;
                if (isEmptyValue(report.numericPart)) {
                    prefix = a1 + a2;
                }
            }
            String signingAlgorithm = decodeBase64(macAlgorithm);
            String key;
            if (isEmptyValue(report.numericPart)) {
                key = decodeBase64(androidId);
                if (sInvalid) {
                    key = decodeBase64(androidId) + report.numericPart;
                }

            } else {
                key = decodeBase64(androidId) + report.numericPart;
            }

            Mac mac = Mac.getInstance(signingAlgorithm);
            // getBytes uses the platform default charset for both the key and the message.
            byte[] secretBytes = key.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(secretBytes, signingAlgorithm);
            mac.init(secretKey);
            final byte[] digest = mac.doFinal(prefix.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
                if (sInvalid) {
                    break;
                }

            }
            String shortID = hexString.toString().substring(0, 32);
            return shortID.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the manifest meta-data of this application; a key present with a non-string value
     * makes Bundle.getString return null rather than the default. A missing key, missing meta-data
     * or a failed package lookup falls through to defaultValue.
     */
    public static String getMetaDataOrDefault(final Context context, final String key, final String defaultValue) {
        try {
            logDebug(logPrefix, encodedStrings[21] + key);
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            if (ai.metaData != null && ai.metaData.containsKey(key)) {
                logDebug(logPrefix, encodedStrings[20] + key);
                return ai.metaData.getString(key);
            }

        } catch (PackageManager.NameNotFoundException nfe) {
            logDebugError(logPrefix, encodedStrings[22] + key, nfe);
        }

        logDebug(logPrefix, encodedStrings[23] + key);
        return defaultValue;
    }

}
