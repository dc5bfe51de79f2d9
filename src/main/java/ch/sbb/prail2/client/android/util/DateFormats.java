package ch.sbb.prail2.client.android.util;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Zone and formats in which the app writes and shows dates.
 */
public final class DateFormats {

    /** The zone of the backend: dates sent to it carry this zone's offset. */
    public static final ZoneId ZONE_ID = ZoneId.of("Europe/Zurich");

    /** A day, e.g. "Mon, 03.06.2024" (the picker's day wheel, a booking's dates). */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("EEE, dd.MM.yyyy");

    /** A time of day, e.g. "14:05". */
    public static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm");

    /** Date and time, e.g. "03.06.2024 14:05" (booking lists). */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    /** Short date and time on the booking tiles, e.g. "03.06. 14:05". */
    public static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd.MM. HH:mm");

    /** Weekday, date and time, e.g. "Mon, 03.06.2024, 14:05" (refunds). */
    public static final DateTimeFormatter full = DateTimeFormatter.ofPattern("EEE, dd.MM.yyyy, HH:mm");

    private DateFormats() {
    }
}
