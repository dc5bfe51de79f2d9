/*
 * Opens the main screen from a link whose facility id is random, so the backend cannot know it,
 * and checks the error dialog that follows. The test reads the dialog's title, its message and the
 * buttons chosen by the error's code. It then checks that the primary button starts a feedback
 * page whose trace id parameter equals the dialog's third text.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.UUID;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.ui.main.MainActivity;

/** Error dialogs from ErrorDialogFactory: title, message and buttons by the error's code, and their actions. */
public class ErrorDialogsTest extends AppTestSupport {

    @Test
    public void aBackendErrorShowsTheDialogOfItsCodeWhoseContactSupportOpensTheFeedbackForm() throws Exception {
        launch();
        // a link to a facility that the backend does not know
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://parking.example.com/book?facilityUuid=" + UUID.randomUUID()))).setup().get();

        ActionDialog error = BookingTest.awaitDialog(main, ActionDialog.class);
        List<String> texts = BookingTest.dialogTexts(error);
        // The dialog's texts run title, message, a third text, then the two buttons; index 2 is
        // skipped here and compared with the feedback link's parameter below.
        assertEquals(List.of("Facility not found", "This parking facility could not be found."), texts.subList(0, 2));
        assertEquals(List.of("Contact support", "Cancel"), texts.subList(3, 5));
        error.requireDialog().findViewById(R.id.error_dialog_primary_button).performClick();

        Uri feedback = awaitStarted(i -> i.getData() != null && "www.example.com".equals(i.getData().getHost())).getData();
        assertEquals("/feedback", feedback.getPath());
        assertEquals(texts.get(2), feedback.getQueryParameter("prail_trace_id"));
    }
}
