package ch.sbb.prail2.client.android.util;

import java.time.ZoneId;

/**
 * Zone and formats in which the app writes and shows dates.
 */
public final class DateFormats {

    /** The zone of the backend: dates sent to it carry this zone's offset. */
    public static final ZoneId ZONE_ID = ZoneId.of("Europe/Zurich");

    private DateFormats() {
    }
}
