/*
 * Robolectric tests that open the date-time picker for a host fragment, press its apply button at
 * once, and check what reaches the fragment's callback: the previous time, the chosen time, and
 * how the duration was rounded. The apply helper does the whole round trip in a fresh activity for
 * each dialog. Times are built from now, floored by DateTimeUtils with a step of 15, then moved to
 * a later day and a set hour, so they lie ahead of the clock whatever it reads.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;

import static org.robolectric.Shadows.shadowOf;

import ch.sbb.prail2.client.android.util.DateTimeUtils;

/** The picker hands the time it shows, kept within its limits, to the fragment that asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimePickerDialogTest {

    /** The fragment that opens the picker and receives its result. */
    public static class Asking extends Fragment implements DateTimePickerDialog.DateTimePickerCallback {
        LocalDateTime previous;
        LocalDateTime chosen;
        DurationRounding rounding;

        @Override
        public void onDateTimeSelected(LocalDateTime previousDateTime, LocalDateTime currentDateTime, DurationRounding rounding) {
            this.previous = previousDateTime;
            this.chosen = currentDateTime;
            this.rounding = rounding;
        }
    }

    /**
     * Each call builds its own activity, so two dialogs in one test never share a fragment
     * manager.
     */
    private static Asking apply(DateTimePickerDialog dialog) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Asking asking = new Asking();
        activity.getSupportFragmentManager().beginTransaction().add(asking, "asking").commitNow();
        dialog.setTargetFragment(asking, 0);
        dialog.show(activity.getSupportFragmentManager(), DateTimePickerDialog.TAG);
        // The first idle lets show() commit so the dialog exists. The second lets the apply result
        // reach the target fragment before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(ch.sbb.prail2.R.id.date_time_picker_apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return asking;
    }

    private static LocalDateTime base() {
        return DateTimeUtils.floorToIncrement(LocalDateTime.now(), 15);
    }

    @Test
    public void startTimeOnALaterDayIsShownAndReturned() {
        LocalDateTime start = base().plusDays(2).withHour(14).withMinute(30);

        // The null first argument comes back as a null previous time, and a start on a quarter
        // hour is returned unchanged with no rounding.
        Asking asking = apply(DateTimePickerDialog.newInstance(null, start, 15));

        assertNull(asking.previous);
        assertEquals(start, asking.chosen);
        assertEquals(DurationRounding.NONE, asking.rounding);
    }

    @Test
    public void endTimeStaysWithinTheMaximumAndMinimumDuration() {
        LocalDateTime start = base().plusDays(1).withHour(9).withMinute(0);

        // asked for 10 hours, a ticket lasts at most 3
        Asking longer = apply(DateTimePickerDialog.newShortInstance(start, start.plusHours(10), 15, 60, 180, true));
        assertEquals(start, longer.previous);
        assertEquals(start.plusMinutes(180), longer.chosen);

        // asked for the start itself, a ticket lasts at least the interval
        Asking shorter = apply(DateTimePickerDialog.newShortInstance(start, start, 15, 60, 180, true));
        assertEquals(start.plusMinutes(60), shorter.chosen);
    }

    @Test
    public void endTimeOffTheHourIsRoundedToWholeHoursAndSaysSo() {
        LocalDateTime start = base().plusDays(1).withHour(9).withMinute(0);

        // 150 minutes, from 09:00 to 11:30, becomes 3 hours ending at 12:00, and the callback is
        // told that the duration was rounded.
        Asking asking = apply(DateTimePickerDialog.newInstance(start, start.plusMinutes(150), 15));

        assertEquals(start.plusHours(3), asking.chosen);
        assertEquals(DurationRounding.ROUNDED_TO_HOUR, asking.rounding);
    }
}
