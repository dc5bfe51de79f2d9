/*
 * Checks FlashboxMessage.getLocalizedTitle for messages that differ only in their event name and
 * maintenance flag. Each title is compared with the app's string resource for that case. A name
 * that matches no known event falls back to the literal "Information".
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.util.Collections;

import ch.sbb.prail2.R;

/** The title that an info message of the backend shows, picked by its event and maintenance flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashboxMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * All other constructor values stay fixed (one "MAIN" entry, an empty list, the current time,
     * 1 and nulls), so only the event and the flag decide the title.
     */
    private static FlashboxMessage message(String event, boolean maintenance) {
        return new FlashboxMessage(Collections.singletonList("MAIN"), event, null, maintenance,
                Collections.emptyList(), LocalDateTime.now(), null, 1, null);
    }

    @Test
    public void titleFollowsEventAndMaintenance() {
        assertEquals(context.getString(R.string.flashbox_title_payment_method_unavailability_maintenance),
                message("paymentMethodUnavailability", true).getLocalizedTitle(context));
        assertEquals(context.getString(R.string.flashbox_title_unavailability),
                message("unavailability", false).getLocalizedTitle(context));
        // The uppercase spelling matches none of the event cases, so the fallback is used even
        // with maintenance set.
        assertEquals("Information", message("UNAVAILABILITY", true).getLocalizedTitle(context));
    }
}
