/*
 * Null-argument checks that throw IllegalArgumentException with a message built from the parameter
 * name and string-table text. The class also holds the shared retryCount counter.
 */
package app.net.pinning;

import ch.datatrans.payment.PaymentMode;

public class Preconditions {
    public static void checkArgument(Object argument, String parameter) {
        if (argument == null) {
            throw new IllegalArgumentException("" + parameter + strings[0]);
        }
    }

    /**
     * If argument is null, paymentMethod must be non-null, or building the message throws
     * NullPointerException instead.
     */
    public static void checkArgumentNamed(Object argument, String parameter, String originatorName, PaymentMode paymentMethod) {
        if (argument == null) {
            throw new IllegalArgumentException(parameter + strings[1] + originatorName + strings[2] + paymentMethod.getName() + "");
        }
    }

    private final static String strings[];

    // Decodes the string table
    static {
        String[] encoded = {"", "", ""};
        String token[] = new String[3];
        for (int n = 0; n < encoded.length; n++) {
            char[] charArray = encoded[n].toCharArray();
            int index = 0;
            while (index < charArray.length) {
                int k;
                // Each character is XORed with a key that cycles every five positions.
                switch (index % 5) {
                    case 0:
                        k = 125;
                        break;
                    case 1:
                        k = 25;
                        break;
                    case 2:
                        k = 35;
                        break;
                    case 3:
                        k = 102;
                        break;
                    default:
                        k = 115;
                        break;
                }
                charArray[index] = (char) (charArray[index] ^ k);
                index++;
            }
            token[n] = new String(charArray).intern();
        }
        strings = token;
    }

    /**
     * Starts at zero and is raised by PinnedHttps.get while PaymentData2.enabled is set; the other
     * classes in this package branch on whether it is nonzero.
     */
    public static int retryCount = 0;

}
