package ch.sbb.prail2.client.android.util;

/**
 * Shows card numbers masked, and separates parts of a one-line label.
 */
public final class MaskingUtils {

    /** Stands between two parts of a one-line label, e.g. a zone and a facility name. */
    public static final String SEPARATOR = " · ";

    private static final char MASK = '•';

    private MaskingUtils() {
    }

    /**
     * The card number in groups of four, e.g. "424242xxxxxx4242" gives "4242 42•• •••• 4242": the
     * first visibleStart and the last four digits show, the others are masked; at most maxLength
     * characters. Null gives an empty text.
     */
    public static String maskCardNumber(String cardNumber, int maxLength, int visibleStart) {
        if (cardNumber == null) {
            return "";
        }
        String digits = cardNumber.replace(" ", "");
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                masked.append(' ');
            }
            boolean visible = i < visibleStart || i >= digits.length() - 4;
            masked.append(visible && Character.isDigit(digits.charAt(i)) ? digits.charAt(i) : MASK);
        }
        return masked.length() > maxLength ? masked.substring(0, maxLength) : masked.toString();
    }
}
