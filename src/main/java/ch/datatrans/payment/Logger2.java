/*
 * Thin wrapper over android.util.Log that writes debug, error and warning messages under one tag.
 * logInfo and logVerbose have empty bodies, so anything passed to them is dropped.
 */
package ch.datatrans.payment;

import android.util.Log;

class Logger2 {

    /**
     * Tag used for every Log call, set once in the static initializer.
     */
    private static final String TAG;

    static {
        TAG = decode("");
    }

    // Reverses the XOR encoding of the string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key repeats every five characters, chosen by index % 5.
            switch (index % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static void logDebug(String payload) {
        Log.d(TAG, payload);
    }

    static void logError(String payload) {
        Log.e(TAG, payload);
    }

    /**
     * Passing the throwable makes Log append its stack trace to the message.
     */
    static void logErrorWithThrowable(String str, Throwable throwable) {
        Log.e(TAG, str, throwable);
    }

    static void logInfo(String payload) {
    }

    static void logVerbose(String payload) {
    }

    static void logWarning(String payload) {
        Log.w(TAG, payload);
    }

    /**
     * Same as logWarning, but the throwable's stack trace is appended.
     */
    static void logWarningWithThrowable(String str, Throwable throwable) {
        Log.w(TAG, str, throwable);
    }

}
