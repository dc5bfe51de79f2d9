/*
 * Value object for one payment: amount, currency, merchant id, transaction id and reference. The
 * public constructor rejects a null merchant id, transaction id or currency with
 * IllegalArgumentException, checked in that order, and accepts any amount and reference as given.
 * It is Parcelable, with fields written and read in one fixed order, and Cloneable through a
 * shallow Object.clone.
 */
package ch.datatrans.payment;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentRequest2 implements Cloneable, Parcelable {

    /**
     * Indexes 1, 2 and 0 are the exception messages for a null merchant id, transaction id and
     * currency.
     */
    private static final String[] messages;

    /**
     * Not range-checked, so zero or negative values pass the constructor.
     */
    private int amount;
    private String currency;
    private String merchantId;
    private String transactionId;
    private String reference;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: amount, currency, merchant id,
        // transaction id, reference.
        dest.writeInt(amount);
        dest.writeString(currency);
        dest.writeString(merchantId);
        dest.writeString(transactionId);
        dest.writeString(reference);
    }

    /**
     * Reads fields in writeToParcel's order; a mismatch would shift every later field.
     */
    protected PaymentRequest2(Parcel in) {
        amount = in.readInt();
        currency = in.readString();
        merchantId = in.readString();
        transactionId = in.readString();
        reference = in.readString();
    }

    public PaymentRequest2(final String merchantId, final String transactionId, String currency, int amount, String reference) throws IllegalArgumentException {
        // Example: a valid merchant id with a null transaction id fails the second check with
        // messages[2].
        if(merchantId == null) {
            throw new IllegalArgumentException(messages[1]);
        }
        if(transactionId == null) {
            throw new IllegalArgumentException(messages[2]);
        }
        if(currency == null) {
            throw new IllegalArgumentException(messages[0]);
        }
        this.merchantId = merchantId;
        this.transactionId = transactionId;
        this.currency = currency;
        this.amount = amount;
        this.reference = reference;
    }

    public int getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public PaymentRequest2 clone() {
        try {
            // Shallow copy; the fields are an int and immutable Strings, so sharing them is
            // harmless.
            return (PaymentRequest2) super.clone();
        } catch(CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception cannot occur; it is rethrown as an
            // Error rather than declared.
            throw new Error(e);
        }
    }

    public static final Parcelable.Creator<PaymentRequest2> CREATOR;

    public String getTransactionId() { return transactionId; }

    String getReference() { return reference; }

    static {
        String[] decoded = new String[3];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        messages = decoded;
        // CREATOR is assigned in the same static block after the message strings.
        CREATOR = new SessionCreator();
    }

    // Reverses the XOR encoding of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // Key cycles through five values by position.
            switch (index % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
