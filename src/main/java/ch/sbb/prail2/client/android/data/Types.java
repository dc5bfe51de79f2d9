/*
 * Holds TicketPeriod: one-hour, one-day or custom ticket periods.
 */
package ch.sbb.prail2.client.android.data;

public class Types {

    public enum TicketPeriod {
        ONE_HOUR,
        ONE_DAY,
        CUSTOM_PERIOD
    }
}
