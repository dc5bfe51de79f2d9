/*
 * Holds a tag name and a four-entry endpoint table, both filled once during class initialization
 * by decoding masked strings.
 */
package ch.datatrans.payment;

class UrlConstants {
    private static String tagName;
    private final static String[] endpoints;

    // Decodes the XOR-masked string constants.
    static {
        String[] decoded = new String[4];
        String source = "";
        // The state starts at 3, so the first decoded string goes to tagName and the next four go
        // to endpoints slots 0 to 3.
        int state = 3;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean decode = length == 1;
            while (true) {
                if (decode) {
                    int position = index;
                    while (true) {
                        char ch = chars[index];
                        int mod = position % 5;
                        // Each character is XORed with one of five keys chosen by its position mod
                        // 5, one character per pass of the loop.
                        chars[index] = (char) (ch ^ (mod == 0 ? 125 : mod == 1 ? 50 : mod == 2 ? 5 : mod == 3 ? 40 : 76));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decode = false;
                    continue;
                }
                if (length <= index) {
                    String value = (new String(chars)).intern();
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
                            // Stores the last slot and publishes the array, ending the decoding
                            // loop.
                            endpoints = decoded;
                            break outer;
                        case 3:
                            // This is the only branch that writes outside the array. Switching to
                            // state -1 routes the next string through the default branch into slot
                            // 0.
                            tagName = value;
                            source = "";
                            state = -1;
                            break;
                        default:
                            decoded[slot] = value;
                            source = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                decode = true;
            }
        }
    }
}
