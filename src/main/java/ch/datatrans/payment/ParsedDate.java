/*
 * Turns a date string into one output pattern. The constructor checks the argument, parses it with
 * a first pattern and then a second, and formats the parsed Date with the second pattern.
 * getFormatted returns the stored text. The patterns and messages come from a static table that is
 * XOR-decoded when the class loads.
 */
package ch.datatrans.payment;

import app.net.pinning.Preconditions;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParsedDate {
    private String formatted;

    /**
     * Index 0 is the first input pattern, 1 the message for the argument check, 2 the fallback
     * input and output pattern, and 3 the message used when both parses fail.
     */
    private static final String[] formats;

    static {
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decode(encoded[n]);
        }
        formats = decoded;
    }

    public ParsedDate(String value) {

        Preconditions.checkArgument(value, formats[1]);

        DateFormat inFormat = new SimpleDateFormat(formats[0]);

        Date date = null;

        try {
            date = inFormat.parse(value);
        } catch (ParseException e) {
            // A fresh SimpleDateFormat is built for each use. The fallback is tried only after the
            // first pattern throws.
            DateFormat altFormat = new SimpleDateFormat(formats[2]);
            try {
                date = altFormat.parse(value);
            } catch (ParseException e1) {
                // If both patterns fail, the constructor throws, so any object that is built has
                // had formatDate run on a parsed Date.
                throw new IllegalArgumentException(formats[3]);
            }
        }

        formatDate(date);

    }

    // XOR-decodes a string stored in obfuscated form
    private static String decode(String encoded) {
        // Same XOR scheme as the other decoders here, but with its own five values, so strings
        // can't be shared between classes.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 38;
                    break;
                case 1:
                    chars[i] ^= 68;
                    break;
                case 2:
                    chars[i] ^= 119;
                    break;
                case 3:
                    chars[i] ^= 127;
                    break;
                default:
                    chars[i] ^= 52;
                    break;
            }
        }
        return new String(chars).intern();
    }

    private void formatDate(Date date) {

        // The output uses the fallback pattern, so a value accepted by the first pattern comes out
        // in the fallback's form.
        DateFormat outFormat = new SimpleDateFormat(formats[2]);

        this.formatted = outFormat.format(date);

    }

    protected String getFormatted() {
        return this.formatted;
    }

}
