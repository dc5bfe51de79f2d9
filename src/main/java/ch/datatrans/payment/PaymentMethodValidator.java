/*
 * Checks that the chosen payment methods can be used with the given configuration, throwing
 * IllegalArgumentException on the first problem. validate runs the Google Pay check first, then
 * returns early when the list is a single PaymentMethod. Otherwise it checks Samsung Pay and the
 * methods that need extra options. containsMethod finds a method in the list, and throwUnavailable
 * formats the message with the method's name. A null list passes only when the config is not
 * enabled.
 */
package ch.datatrans.payment;

import java.util.List;

class PaymentMethodValidator {
    /**
     * Source of the language, the Samsung Pay config, the options and the enabled flag that the
     * checks read.
     */
    private final PaymentConfig provider;
    /**
     * May be null; validate tests for null before each use.
     */
    private final List<PaymentData2> methods;
    /**
     * Package-visible; used for both Google Pay and Samsung Pay failures and formatted with the
     * method name.
     */
    static final String walletErrorFormat;
    private static final String missingOptionsFormat;
    private static final String noMethodsMessage;

    PaymentMethodValidator(PaymentConfig provider, List<PaymentData2> methods) {
        this.provider = provider;
        this.methods = methods;
    }

    /**
     * Always throws, passing the method's name to the format as its only argument.
     */
    private void throwUnavailable(PaymentMethodType method, String format) {
        String message = String.format(format, method.getName());
        throw new IllegalArgumentException(message);
    }

    private void checkOptionalMethods(List<PaymentData2> list) {
        PaymentDetails options = this.provider.getOptions();
        if(options == null) {
            // SWISSBILLING is checked first, so a list holding both it and BYJUNO reports
            // SWISSBILLING; when options are present, neither is checked.
            if(this.containsMethod(list, PaymentMethodType.SWISSBILLING)) {
                this.throwUnavailable(PaymentMethodType.SWISSBILLING, missingOptionsFormat);
            }

            if(this.containsMethod(list, PaymentMethodType.BYJUNO)) {
                this.throwUnavailable(PaymentMethodType.BYJUNO, missingOptionsFormat);
            }
        }

    }

    private boolean containsMethod(List<PaymentData2> list, PaymentMethodType method) {
        // Returns false for an empty list. When flag is non-zero, only the first item is compared
        // before the loop stops.
        int flag = PaymentMethodType.flag;

        for (PaymentData2 item : list) {
            PaymentMethodType itemMethod;
            try {
                itemMethod = item.getPaymentMethod();
            } catch (IllegalArgumentException e) {
                throw e;
            }

            if(itemMethod == method) {
                return true;
            }

            if(flag != 0) {
                break;
            }
        }

        return false;
    }

    private void checkSamsungPay() {
        try {
            // Samsung Pay needs a config object; a null config makes it unavailable.
            if(this.provider.getSamsungPayConfig() == null) {
                this.throwUnavailable(PaymentMethodType.SAMSUNG_PAY, walletErrorFormat);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    private void checkGooglePay() {
        try {
            // Google Pay is rejected when the provider has no language set.
            if(this.provider.getLanguage() == null) {
                this.throwUnavailable(PaymentMethodType.GOOGLE_PAY, walletErrorFormat);
            }

        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    public void validate() {
        label61: {
            try {
                // Google Pay is checked before the single-method shortcut, so it is validated even
                // when it is the only method.
                if(this.methods != null && this.containsMethod(this.methods, PaymentMethodType.GOOGLE_PAY)) {
                    this.checkGooglePay();
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            try {
                // One item that is a PaymentMethod ends validation here, skipping the Samsung Pay,
                // options and enabled checks.
                if(this.methods != null && this.methods.size() == 1 && this.methods.get(0) instanceof PaymentMethod) {
                    break label61;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            try {
                if(this.methods != null) {
                    if(this.containsMethod(this.methods, PaymentMethodType.SAMSUNG_PAY)) {
                        this.checkSamsungPay();
                    }

                    this.checkOptionalMethods(this.methods);
                    int flag = PaymentMethodType.flag;
                    // With flag zero, a non-null list ends here. The enabled check below is
                    // reached only for a null list or a non-zero flag.
                    if(flag == 0) {
                        break label61;
                    }
                }

                // An enabled config without a method list fails. For example, methods null and
                // isEnabled true throws noMethodsMessage.
                if(this.provider.isEnabled()) {
                    throw new IllegalArgumentException(noMethodsMessage);
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
    }

    // Decodes the encoded string constants in order.
    static {
        String[] decoded = new String[3];
        String encoded = "";
        // Three passes: state -1 fills decoded[0], state 0 fills decoded[1], and state 1 fills
        // decoded[2] and leaves; the fields are assigned from these slots after the loop.
        int state = -1;

        decode:
        while(true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;

            while (index < length) {
                char value = chars[index];
                int key;
                // The key repeats every five characters and is chosen by index modulo 5.
                switch(index % 5) {
                    case 0:
                        key = 88;
                        break;
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 117;
                        break;
                    case 3:
                        key = 82;
                        break;
                    default:
                        key = 45;
                }

                chars[index] = (char)(value ^ key);
                ++index;
            }

            String text = (new String(chars)).intern();
            switch(state) {
                case 0:
                    decoded[1] = text;
                    encoded = "";
                    state = 1;
                    break;
                case 1:
                    decoded[2] = text;
                    break decode;
                default:
                    decoded[0] = text;
                    encoded = "";
                    state = 0;
            }
        }

        noMethodsMessage = decoded[0];
        walletErrorFormat = decoded[1];
        missingOptionsFormat = decoded[2];
    }
}
