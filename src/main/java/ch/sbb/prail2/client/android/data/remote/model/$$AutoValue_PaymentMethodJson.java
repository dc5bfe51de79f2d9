/*
 * Holds an immutable payment-method value of seven properties, of which type and alias must be
 * non-null, and gives value-based equals, hashCode and toString over all seven. Instances come
 * either from the constructor, which throws NullPointerException for a null type or alias, or from
 * the nested Builder. The Builder's setters collect values, and its build() checks the two
 * required properties before constructing AutoValue_PaymentMethodJson. The @SerializedName
 * annotations on the getters tie each property to the JSON key of the same name.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.gson.annotations.SerializedName;

/**
 * Abstract, so instances exist only through subclasses such as AutoValue_PaymentMethodJson, which
 * the Builder constructs.
 */
abstract class $$AutoValue_PaymentMethodJson extends PaymentMethodJson {

    private final String type;
    private final String alias;
    private final String firstName;
    private final String lastName;
    /**
     * Expiry month and year are boxed Integers so that an absent value can be held as null; no
     * range is checked anywhere in this class.
     */
    private final Integer expiringMonth;
    private final Integer expiringYear;
    private final String maskedCardNumber;

    $$AutoValue_PaymentMethodJson(
            final String type,
            final String alias,
            final String firstName,
            final String lastName,
            final Integer expiringMonth,
            final Integer expiringYear,
            final String maskedCardNumber) {
        // Required properties are checked in declaration order, so when both are null the
        // exception names type, not alias.
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (alias == null) {
            throw new NullPointerException("Null alias");
        }
        this.alias = alias;
        // The remaining five may be null, and equals, hashCode and toString each handle null for
        // them.
        this.firstName = firstName;
        this.lastName = lastName;
        this.expiringMonth = expiringMonth;
        this.expiringYear = expiringYear;
        this.maskedCardNumber = maskedCardNumber;
    }

    @Override
    @SerializedName("type")
    public String getType() {
        return type;
    }

    @Override
    @SerializedName("alias")
    public String getAlias() {
        return alias;
    }

    @Override
    @SerializedName("firstName")
    public String getFirstName() {
        return firstName;
    }

    @Override
    @SerializedName("lastName")
    public String getLastName() {
        return lastName;
    }

    @Override
    @SerializedName("expiringMonth")
    public Integer getExpiringMonth() {
        return expiringMonth;
    }

    @Override
    @SerializedName("expiringYear")
    public Integer getExpiringYear() {
        return expiringYear;
    }

    @Override
    @SerializedName("maskedCardNumber")
    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        // Compares through the getters of any PaymentMethodJson, not only this class, so objects
        // of different subclasses with the same values are equal. type and alias are dereferenced
        // directly because the constructor guarantees they are non-null; the other five use a
        // null-matches-null test.
        if (object instanceof PaymentMethodJson) {
            final PaymentMethodJson that = (PaymentMethodJson) object;
            return this.type.equals(that.getType())
                    && this.alias.equals(that.getAlias())
                    && (this.firstName == null ? that.getFirstName() == null : this.firstName.equals(that.getFirstName()))
                    && (this.lastName == null ? that.getLastName() == null : this.lastName.equals(that.getLastName()))
                    && (this.expiringMonth == null ? that.getExpiringMonth() == null : this.expiringMonth.equals(that.getExpiringMonth()))
                    && (this.expiringYear == null ? that.getExpiringYear() == null : this.expiringYear.equals(that.getExpiringYear()))
                    && (this.maskedCardNumber == null ? that.getMaskedCardNumber() == null : this.maskedCardNumber.equals(that.getMaskedCardNumber()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next property's hash, with null
        // contributing 0. For example, with type "a" (hash 97) the first step gives 1000003 ^ 97 =
        // 999970. Later multiplications may overflow, which int arithmetic wraps silently. Every
        // property that equals compares is mixed in, so equal objects give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= this.alias.hashCode();
        h *= 1000003;
        h ^= (this.firstName == null) ? 0 : this.firstName.hashCode();
        h *= 1000003;
        h ^= (this.lastName == null) ? 0 : this.lastName.hashCode();
        h *= 1000003;
        h ^= (this.expiringMonth == null) ? 0 : this.expiringMonth.hashCode();
        h *= 1000003;
        h ^= (this.expiringYear == null) ? 0 : this.expiringYear.hashCode();
        h *= 1000003;
        h ^= (this.maskedCardNumber == null) ? 0 : this.maskedCardNumber.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PaymentMethodJson{"
                + "type=" + type + ", "
                + "alias=" + alias + ", "
                + "firstName=" + firstName + ", "
                + "lastName=" + lastName + ", "
                + "expiringMonth=" + expiringMonth + ", "
                + "expiringYear=" + expiringYear + ", "
                + "maskedCardNumber=" + maskedCardNumber
                + "}";
    }

    /**
     * Collects the seven properties, all starting as null, and each setter returns this so that
     * calls can be chained.
     */
    static class Builder extends PaymentMethodJson.Builder {
        private String type;
        private String alias;
        private String firstName;
        private String lastName;
        private Integer expiringMonth;
        private Integer expiringYear;
        private String maskedCardNumber;
        Builder() {
        }
        @Override
        public PaymentMethodJson.Builder setType(final String type) {
            // Rejects null at once, unlike the optional setters, so a required property stays
            // unset only if its setter is never called.
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
        @Override
        public PaymentMethodJson.Builder setAlias(final String alias) {
            if (alias == null) {
                throw new NullPointerException("Null alias");
            }
            this.alias = alias;
            return this;
        }
        @Override
        public PaymentMethodJson.Builder setFirstName(final String firstName) {
            this.firstName = firstName;
            return this;
        }
        @Override
        public PaymentMethodJson.Builder setLastName(final String lastName) {
            this.lastName = lastName;
            return this;
        }
        @Override
        public PaymentMethodJson.Builder setExpiringMonth(final Integer expiringMonth) {
            this.expiringMonth = expiringMonth;
            return this;
        }
        @Override
        public PaymentMethodJson.Builder setExpiringYear(final Integer expiringYear) {
            this.expiringYear = expiringYear;
            return this;
        }
        @Override
        public PaymentMethodJson.Builder setMaskedCardNumber(final String maskedCardNumber) {
            this.maskedCardNumber = maskedCardNumber;
            return this;
        }
        @Override
        public PaymentMethodJson build() {
            // Names of unset required properties are appended, each with a leading space. With
            // neither set, the message reads "Missing required properties: type alias".
            String missing = "";
            if (this.type == null) {
                missing += " type";
            }
            if (this.alias == null) {
                missing += " alias";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_PaymentMethodJson(
                    this.type,
                    this.alias,
                    this.firstName,
                    this.lastName,
                    this.expiringMonth,
                    this.expiringYear,
                    this.maskedCardNumber);
        }
    }

}
