/*
 * Base Runnable whose run calls the subclass's execute and logs any Exception as a warning instead
 * of letting it propagate. Subclasses put their work in execute, and Errors are not caught.
 */
package ch.datatrans.payment;

abstract class SafeRunnable implements Runnable {

    /**
     * Prefix placed before the exception's localized message in the warning.
     */
    private static final String TAG;

    abstract void execute();

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            // If getLocalizedMessage returns null, string concatenation appends the text "null".
            Logger2.logWarning(TAG + e.getLocalizedMessage());
        }
    }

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
            // Key cycles through five values by index % 5.
            switch (index % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
