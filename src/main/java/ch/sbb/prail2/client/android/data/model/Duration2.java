/*
 * Abstract value type for a time span as days, hours and minutes. Instances come from builder(),
 * which returns a DurationValue builder, and build() splits a minute total into the three parts.
 */
package ch.sbb.prail2.client.android.data.model;

import java.time.LocalDateTime;

import ch.sbb.prail2.client.android.util.DateTimeUtils;

public abstract class Duration2 {

    public static Duration2 between(LocalDateTime from, LocalDateTime to) {
        // build() overwrites the days and hours computed here, so the result depends only on the
        // minutesBetween value.
        int days = DateTimeUtils.daysBetween(from.toLocalDate(), to.toLocalDate());
        int hours = DateTimeUtils.hoursBetween(from, to);
        int minutes = DateTimeUtils.minutesBetween(from, to);

        return builder()
                .setDays(days)
                .setHours(hours)
                .setMinutes(minutes)
                .build();
    }

    //getters
    public abstract Integer getMinutes();
    public abstract Integer getHours();
    public abstract Integer getDays();

    public static DurationBuilder builder() {
        return new DurationValue.DurationValueBuilder();
    }

    public abstract static class DurationBuilder {
        public abstract DurationBuilder setMinutes(Integer minute);
        abstract Integer getMinutes();
        abstract DurationBuilder setHours(Integer hours);
        abstract Integer getHours();
        abstract DurationBuilder setDays(Integer days);
        abstract Integer getDays();
        abstract Duration2 create();

        // splits the total minutes into days, hours and remaining minutes
        public Duration2 build() {
            // Example: 1590 minutes gives 1590 / 60 / 24 = 1 day and 1590 - 1440 = 150 left, so 2
            // hours and 30 minutes. Negative values truncate toward zero, so -90 gives 0 days, -1
            // hour and -30 minutes.
            int minutes = getMinutes();
            setDays(minutes / 60 / 24);
            minutes = minutes - (getDays() * 24 * 60);
            setHours(minutes / 60);
            setMinutes(minutes - getHours() * 60);

            return create();
        }
    }
}
