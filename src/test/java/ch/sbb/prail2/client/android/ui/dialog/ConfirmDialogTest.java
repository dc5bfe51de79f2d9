/*
 * Robolectric test that shows the confirm dialog targeted at a host fragment. It checks that a
 * positive click reports the dialog's request code to that fragment only, that a null negative
 * label hides the negative button, and that the dialog removes itself. The Asking fragment records
 * which callback fired and with which code; a null field means that callback never ran.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ch.sbb.prail2.R;

/** A confirmation reaches the fragment that asked, with the request code it asked under. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    public static class Asking extends Fragment implements ConfirmDialog.ConfirmDialogCallback {
        /**
         * Boxed, so that null tells "never called" apart from a code of 0.
         */
        Integer positive;
        Integer negative;

        @Override
        public void onPositiveButtonClicked(int requestCode) {
            positive = requestCode;
        }

        @Override
        public void onNegativeButtonClicked(int requestCode) {
            negative = requestCode;
        }
    }

    @Test
    public void positiveAnswerReachesTheTargetAndAMissingButtonIsHidden() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Asking asking = new Asking();
        activity.getSupportFragmentManager().beginTransaction().add(asking, "asking").commitNow();
        // The negative label is null and the request code is 7. That 7 must come back through the
        // callback, while the target request code given below is 0.
        ConfirmDialog dialog = ConfirmDialog.newInstance("No connection", "Try again", null, 7);
        dialog.setTargetFragment(asking, 0);
        dialog.show(activity.getSupportFragmentManager(), ConfirmDialog.TAG);
        // Lets the transaction posted by show() run, so that getDialog() returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        // The root view of the positive button gives the dialog's whole content to search.
        View content = dialog.getDialog().findViewById(R.id.dialog_error_positive_textView).getRootView();
        assertEquals(View.GONE, content.findViewById(R.id.dialog_error_negative_textView).getVisibility());
        content.findViewById(R.id.dialog_error_positive_textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(7), asking.positive);
        assertNull(asking.negative);
        // After the click, the dialog fragment must be gone from the manager under its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG));
    }
}
