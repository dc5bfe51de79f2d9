/*
 * BooleanCallback that applies a check result to an ItemListener. True removes the payment from
 * the listener, and false reports it as changed with -1. Each branch logs a label through
 * Logger2.logInfo, which has an empty body.
 */
package ch.datatrans.payment;

class PaymentCheckCallback implements BooleanCallback {

    /**
     * Index 1 is logged on success and index 0 on failure.
     */
    private static final String[] labels;
    final ItemRequest owner;
    final ItemListener flow;
    final PaymentData2 payment;

    PaymentCheckCallback(ItemRequest owner2, ItemListener flow, PaymentData2 payment) {
        this.owner = owner2;
        this.flow = flow;
        this.payment = payment;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            Logger2.logInfo(labels[1]);
            this.flow.onItemRemoved(this.payment);
            // With flag at zero, a removed item is not also reported as changed.
            if (PaymentMethodType.flag == 0) {
                return;
            }
        }
        Logger2.logInfo(labels[0]);
        this.flow.onItemChanged(this.payment, -1);
    }

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        labels = decoded;
    }

    // Reverses the XOR encoding of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // Key cycles through five values by index % 5.
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
