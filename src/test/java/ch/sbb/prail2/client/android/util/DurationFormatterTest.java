/*
 * Robolectric tests of the duration texts in the default English resources, using a helper that
 * builds a duration from minutes alone. Price segments name the hour or day after the one the
 * duration fills, spans are split into days and hours, and increments read as per hour or per so
 * many minutes.
 */
package ch.sbb.prail2.client.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ch.sbb.prail2.client.android.data.model.Duration2;

/** The texts of durations: price segments (from the hour or day they start in), spans and increments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DurationFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Duration2 minutes(int minutes) {
        return Duration2.builder().setMinutes(minutes).build();
    }

    @Test
    public void priceSegmentStartsInTheNextHourOrDay() {
        assertEquals("From 30 minutes", DurationFormatter.INSTANCE.formatDuration(context, minutes(30)));
        // 120 minutes fill two hours, so the segment starts in the 3rd hour; 1440 minutes fill one
        // day, so the next line expects the 2nd day.
        assertEquals("From the 3rd hour", DurationFormatter.INSTANCE.formatDuration(context, minutes(120)));
        assertEquals("From the 2nd day", DurationFormatter.INSTANCE.formatDuration(context, minutes(24 * 60)));
    }

    @Test
    public void spanAndIncrementTexts() {
        // 26 × 60 = 1560 minutes split into 1 day and 2 hours.
        assertEquals("1 day 2 hours", DurationFormatter.formatTrimmedDuration(context, minutes(26 * 60)));
        assertEquals("per hour", DurationFormatter.formatShortDuration(context, minutes(60)));
        assertEquals("per 15 min", DurationFormatter.formatShortDuration(context, minutes(15)));
    }
}
