package ch.sbb.prail2.client.android.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * Differences between dates and times, in whole units (truncated).
 */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    public static int daysBetween(LocalDate from, LocalDate to) {
        return (int) ChronoUnit.DAYS.between(from, to);
    }

    public static int hoursBetween(LocalDateTime from, LocalDateTime to) {
        return (int) ChronoUnit.HOURS.between(from, to);
    }

    public static int minutesBetween(LocalDateTime from, LocalDateTime to) {
        return (int) ChronoUnit.MINUTES.between(from, to);
    }
}
