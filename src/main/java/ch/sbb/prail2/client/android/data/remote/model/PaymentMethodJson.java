/*
 * Maps a Datatrans PaymentMethod into an immutable, Parcelable value that Gson serializes under
 * the JSON keys given by each @SerializedName. from() picks a mapping by the method's kind. Each
 * mapping casts to the concrete Datatrans class and fills a Builder. The value can also be built
 * directly through create() or builder(). Every property is nullable, so a mapping just leaves
 * unset whatever its payment kind does not carry, and the type string also drives the logo lookups
 * in CardIcons.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import ch.datatrans.payment.CardMethod;
import ch.datatrans.payment.PaymentMethod;
import ch.datatrans.payment.PfCardMethod;
import ch.datatrans.payment.RekaMethod;
import ch.sbb.prail2.client.android.util.CardIcons;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class PaymentMethodJson implements Parcelable {

    /**
     * Type identifier of the payment kind, taken from getPaymentMethod().getIdentifier() in all
     * four mappings below; it is also the key for both logo lookups.
     */
    @Nullable
    @SerializedName("type")
    public abstract String getType();

    /**
     * Alias taken from PaymentMethod.getCode() in all four mappings.
     */
    @Nullable
    @SerializedName("alias")
    public abstract String getAlias();

    /**
     * Only the credit card mapping fills the name fields, by splitting the holder name at its
     * first space.
     */
    @Nullable
    @SerializedName("firstName")
    public abstract String getFirstName();

    @Nullable
    @SerializedName("lastName")
    public abstract String getLastName();

    /**
     * Expiry month and year are set by the credit card and Reka mappings only; they stay null for
     * TWINT and PFCARD.
     */
    @Nullable
    @SerializedName("expiringMonth")
    public abstract Integer getExpiringMonth();

    @Nullable
    @SerializedName("expiringYear")
    public abstract Integer getExpiringYear();

    @Nullable
    @SerializedName("maskedCardNumber")
    public abstract String getMaskedCardNumber();

    /**
     * Positional factory taking all seven properties, any of which may be null; the argument order
     * must match the AutoValue constructor, with month before year and the masked number last.
     */
    public static PaymentMethodJson create(@Nullable String type, @Nullable String alias, @Nullable String firstName,
                                           @Nullable String lastName, @Nullable Integer expiringMonth,
                                           @Nullable Integer expiringYear, @Nullable String maskedCardNumber) {

        return new AutoValue_PaymentMethodJson(type, alias, firstName, lastName, expiringMonth, expiringYear, maskedCardNumber);
    }

    public static TypeAdapter<PaymentMethodJson> typeAdapter(Gson gson) {
        return new $AutoValue_PaymentMethodJson.GsonTypeAdapter(gson);
    }

    /**
     * Starts an empty builder; any property left unset builds as null, which every property here
     * allows.
     */
    public static Builder builder() {
        return new $$AutoValue_PaymentMethodJson.Builder();
    }

    /**
     * Dispatches on method.getPaymentMethod(). PFCARD, TWINT and REKA have their own mappings. Every other value
     * goes to the credit card mapping, which casts to CardMethod, so a new value whose object is not a CardMethod
     * needs its own case here.
     */
    public static PaymentMethodJson from(PaymentMethod method) {
        switch (method.getPaymentMethod()) {
            case PFCARD:
                return getPostFinancePaymentMethod(method);
            case TWINT:
                return getTwintPaymentMethod(method);
            case REKA:
                return getRekaPaymentMethod(method);
            default:
                return getCreditCardPaymentMethod(method);
        }
    }

    /**
     * TWINT entries carry only type, alias and an empty masked number; names and expiry stay null.
     */
    public static PaymentMethodJson getTwintPaymentMethod(PaymentMethod method) {
        return builder()
                .setType(method.getPaymentMethod().getIdentifier())
                .setAlias(method.getCode())
                .setMaskedCardNumber("")
                .build();
    }

    public static PaymentMethodJson getCreditCardPaymentMethod(PaymentMethod m) {
        CardMethod method = (CardMethod) m;
        // Limit 2 keeps everything after the first space in the last name: "Anna Maria Muster"
        // gives first "Anna" and last "Maria Muster", while a single word "Muster" gives only a
        // first name and a null last name.
        String[] nameFragments = method.getHolderName().split(" ", 2);

        return builder()
                .setType(m.getPaymentMethod().getIdentifier())
                .setAlias(m.getCode())
                .setFirstName(nameFragments[0])
                .setLastName(nameFragments.length > 1 ? nameFragments[1] : null)
                .setExpiringMonth(method.getExpiryMonth())
                .setExpiringYear(method.getExpiryYear())
                .setMaskedCardNumber(method.getNumber())
                .build();
    }

    /**
     * Same mapping as the card path but without names. Expiry and masked number come from the RekaMethod
     * accessors.
     */
    public static PaymentMethodJson getRekaPaymentMethod(PaymentMethod m) {
        RekaMethod method = (RekaMethod) m;

        return builder()
                .setType(m.getPaymentMethod().getIdentifier())
                .setAlias(m.getCode())
                .setExpiringMonth(method.getExpiryMonth())
                .setExpiringYear(method.getExpiryYear())
                .setMaskedCardNumber(method.getNumber())
                .build();
    }

    public static PaymentMethodJson getPostFinancePaymentMethod(PaymentMethod m) {
        // PFCARD entries carry only type, alias and masked number; names and expiry stay null.
        PfCardMethod method = (PfCardMethod) m;

        return builder()
                .setType(method.getPaymentMethod().getIdentifier())
                .setAlias(method.getCode())
                .setMaskedCardNumber(method.getNumber())
                .build();
    }

    /**
     * Both logo getters return an int resource chosen by CardIcons from getType(), which may be
     * null.
     */
    public int getLogoDrawable() {
        return CardIcons.CardIconHelper.getCreditCardIcon(this.getType());
    }

    public int getSmallLogoDrawable() {
        return CardIcons.CardIconHelper.getCreditCardSmallIcon(this.getType());
    }

    /**
     * Builder used by the mapping methods; every setter accepts null since all properties are
     * nullable, and build() yields the immutable value.
     */
    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder setType(String value);

        public abstract Builder setAlias(String value);

        public abstract Builder setFirstName(String value);

        public abstract Builder setLastName(String value);

        public abstract Builder setMaskedCardNumber(String value);

        public abstract Builder setExpiringMonth(Integer value);

        public abstract Builder setExpiringYear(Integer value);

        public abstract PaymentMethodJson build();
    }
}
