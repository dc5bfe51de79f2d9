package ch.sbb.prail2.client.android.data.remote.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import ch.datatrans.payment.b;
import ch.datatrans.payment.c;
import ch.datatrans.payment.f;
import ch.datatrans.payment.g;
import ch.sbb.prail2.client.android.util.CardIcons;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-serialised, parcelable payment method. Every field may be null, and which fields get filled
 * depends on the factory method used.
 */
@AutoValue
public abstract class PaymentMethodJson implements Parcelable {

    @Nullable
    @SerializedName("type")
    public abstract String getType();

    @Nullable
    @SerializedName("alias")
    public abstract String getAlias();

    @Nullable
    @SerializedName("firstName")
    public abstract String getFirstName();

    @Nullable
    @SerializedName("lastName")
    public abstract String getLastName();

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
     * Arguments follow the generated constructor's order. Month and year are both Integer, so
     * swapping them still compiles.
     */
    public static PaymentMethodJson create(@Nullable String type, @Nullable String alias, @Nullable String firstName,
                                           @Nullable String lastName, @Nullable Integer expiringMonth,
                                           @Nullable Integer expiringYear, @Nullable String maskedCardNumber) {

        return new AutoValue_PaymentMethodJson(type, alias, firstName, lastName, expiringMonth, expiringYear, maskedCardNumber);
    }

    public static TypeAdapter<PaymentMethodJson> typeAdapter(Gson gson) {
        return new $AutoValue_PaymentMethodJson.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new $$AutoValue_PaymentMethodJson.Builder();
    }

    /**
     * Dispatches on method.b(). PFCARD, TWINT and REKA have their own mappings. Every other value
     * goes to the credit card mapping, which casts to c, so a new value whose object is not a c
     * needs its own case here.
     */
    public static PaymentMethodJson from(b method) {
        switch (method.b()) {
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
     * Name and expiry stay null, and the masked number is an empty string rather than null.
     */
    public static PaymentMethodJson getTwintPaymentMethod(b method) {
        return builder()
                .setType(method.b().getIdentifier())
                .setAlias(method.d())
                .setMaskedCardNumber("")
                .build();
    }

    public static PaymentMethodJson getCreditCardPaymentMethod(b m) {
        c method = (c) m;
        // The limit of 2 splits only at the first space, e.g. "Anna Maria Muster" gives "Anna" and
        // "Maria Muster".
        String[] nameFragments = method.f().split(" ", 2);

        return builder()
                .setType(m.b().getIdentifier())
                .setAlias(m.d())
                .setFirstName(nameFragments[0])
                .setLastName(nameFragments[1])
                .setExpiringMonth(method.g())
                .setExpiringYear(method.i())
                .setMaskedCardNumber(method.j())
                .build();
    }

    /**
     * Same mapping as the card path but without names. Expiry and masked number come from the g
     * accessors.
     */
    public static PaymentMethodJson getRekaPaymentMethod(b m) {
        g method = (g) m;

        return builder()
                .setType(m.b().getIdentifier())
                .setAlias(m.d())
                .setExpiringMonth(method.f())
                .setExpiringYear(method.g())
                .setMaskedCardNumber(method.i())
                .build();
    }

    /**
     * Only type, alias and masked number are set. Name and expiry stay null.
     */
    public static PaymentMethodJson getPostFinancePaymentMethod(b m) {
        f method = (f) m;

        return builder()
                .setType(method.b().getIdentifier())
                .setAlias(method.d())
                .setMaskedCardNumber(method.f())
                .build();
    }

    /**
     * Both logo lookups key on the type string, which is passed through even when null.
     */
    public int getLogoDrawable() {
        return CardIcons.helper.getLogoDrawable(this.getType());
    }

    public int getSmallLogoDrawable() {
        return CardIcons.helper.getSmallLogoDrawable(this.getType());
    }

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
