package ch.sbb.prail2.client.android.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import ch.sbb.prail2.client.android.data.Types;

/**
 * Differences between dates and times, in whole units (truncated), and the roundings of the
 * booking times to a facility's increment (in minutes).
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

    /** The latest time on the increment's grid (minutes counted from midnight) not after dateTime. */
    public static LocalDateTime floorToIncrement(LocalDateTime dateTime, int increment) {
        LocalDateTime minute = dateTime.truncatedTo(ChronoUnit.MINUTES);
        int minuteOfDay = minute.getHour() * 60 + minute.getMinute();
        return minute.minusMinutes(increment > 0 ? minuteOfDay % increment : 0);
    }

    /** The earliest time on the increment's grid not before dateTime. */
    public static LocalDateTime roundUpToIncrement(LocalDateTime dateTime, int increment) {
        LocalDateTime floor = floorToIncrement(dateTime, increment);
        return floor.isBefore(dateTime) ? floor.plusMinutes(increment) : floor;
    }

    /** The nearest time on the increment's grid; a tie goes up. */
    public static LocalDateTime roundToIncrement(LocalDateTime dateTime, int increment) {
        LocalDateTime floor = floorToIncrement(dateTime, increment);
        return ChronoUnit.SECONDS.between(floor, dateTime) * 2 >= increment * 60L ? floor.plusMinutes(increment) : floor;
    }

    /** An end time rounded to whole hours after the start: the span's minutes become a full hour. */
    public static LocalDateTime roundToHour(LocalDateTime previousDateTime, LocalDateTime dateTime) {
        long minutes = ChronoUnit.MINUTES.between(previousDateTime, dateTime);
        return previousDateTime.plusHours((minutes + 59) / 60);
    }

    /**
     * Where an extension of a booking ending at bookingEnd starts: at that end while it is still
     * ahead, else at the next step of the increment from now.
     */
    public static LocalDateTime getExtensionStart(LocalDateTime bookingEnd, int increment) {
        LocalDateTime now = LocalDateTime.now();
        return bookingEnd.isAfter(now) ? bookingEnd : roundUpToIncrement(now, increment);
    }

    /** The end of a ticket of the given period starting at validFrom. */
    public static LocalDateTime calculateValidTo(LocalDateTime validFrom, Types.TicketPeriod period) {
        return period == Types.TicketPeriod.ONE_HOUR ? validFrom.plusHours(1) : validFrom.plusDays(1);
    }

    /** The hour on a 12-hour wheel (0 to 11) of an hour of the day. */
    public static int toAmPmHour(int hourOfDay) {
        return hourOfDay % 12;
    }

    /** The hour of the day of a 12-hour clock's hour (1 to 12) before or after noon. */
    public static int fromAmPmHour(int hour, boolean isAm) {
        return hour % 12 + (isAm ? 0 : 12);
    }

    public static boolean is12HourFormat(Context context) {
        return !DateFormat.is24HourFormat(context);
    }
}
