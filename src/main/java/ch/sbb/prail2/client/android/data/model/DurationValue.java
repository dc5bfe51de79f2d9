/*
 * Supplies the builder behind Duration2.builder(). Its setters reject null with
 * NullPointerException, its getters throw IllegalStateException for values never set, and create()
 * reports every missing field in one message before calling the private constructor. equals and
 * hashCode cover all three values, and equals accepts any Duration2, comparing through its
 * getters.
 */
package ch.sbb.prail2.client.android.data.model;

/**
 * Immutable value behind Duration2. All three fields are non-null, because create() refuses to
 * build otherwise.
 */
final class DurationValue extends Duration2 {

    /**
     * The fields stay null until set, which is how the getters and create() detect missing values.
     */
    static final class DurationValueBuilder extends Duration2.DurationBuilder {
        private Integer minutes;
        private Integer hours;
        private Integer days;

        @Override
        public DurationBuilder setMinutes(Integer minutes) {
            if (minutes == null) {
                throw new NullPointerException("Null minutes");
            }
            this.minutes = minutes;
            return this;
        }

        /**
         * Called first by build() in Duration2; when minutes is unset it fails with
         * IllegalStateException rather than a NullPointerException from unboxing.
         */
        @Override
        Integer getMinutes() {
            if (minutes == null) {
                throw new IllegalStateException("Property \"minutes\" has not been set");
            }
            return minutes;
        }

        @Override
        DurationBuilder setHours(Integer hours) {
            if (hours == null) {
                throw new NullPointerException("Null hours");
            }
            this.hours = hours;
            return this;
        }

        @Override
        Integer getHours() {
            if (hours == null) {
                throw new IllegalStateException("Property \"hours\" has not been set");
            }
            return hours;
        }

        @Override
        DurationBuilder setDays(Integer days) {
            if (days == null) {
                throw new NullPointerException("Null days");
            }
            this.days = days;
            return this;
        }

        @Override
        Integer getDays() {
            if (days == null) {
                throw new IllegalStateException("Property \"days\" has not been set");
            }
            return days;
        }

        @Override
        Duration2 create() {
            // Example: with only minutes set, missing becomes " hours days" and the message reads
            // "Missing required properties: hours days".
            String missing = "";
            if (this.minutes == null) {
                missing += " minutes";
            }
            if (this.hours == null) {
                missing += " hours";
            }
            if (this.days == null) {
                missing += " days";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            Duration2 result = new DurationValue(this.minutes, this.hours, this.days);
            return result;
        }
    }


    private DurationValue(Integer minutes, Integer hours, Integer days) {
        this.minutes = minutes;
        this.hours = hours;
        this.days = days;
    }

    private final Integer minutes;
    private final Integer hours;
    private final Integer days;

    @Override
    public Integer getMinutes() {
        return minutes;
    }

    @Override
    public Integer getHours() {
        return hours;
    }

    @Override
    public Integer getDays() {
        return days;
    }

    @Override
    public String toString() {
        return "Duration{"
                + "minutes=" + minutes + ", "
                + "hours=" + hours + ", "
                + "days=" + days
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparing through the getters lets a DurationValue equal any Duration2 with the same
        // three values; if the other object's getters return null, the result is false rather than
        // an exception.
        if (o instanceof Duration2) {
            Duration2 that = (Duration2) o;
            return (this.minutes.equals(that.getMinutes()))
                    && (this.hours.equals(that.getHours()))
                    && (this.days.equals(that.getDays()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's
        // hash, so field order affects the result and equal values give equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= minutes.hashCode();
        h$ *= 1000003;
        h$ ^= hours.hashCode();
        h$ *= 1000003;
        h$ ^= days.hashCode();
        return h$;
    }
}
