package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.util.List;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.ui.main.MainActivity;

/** Error dialogs from ErrorDialogFactory: title, message and buttons by the error's code, and their actions. */
public class ErrorDialogsTest extends AppTestSupport {

    @Test
    public void aBackendErrorShowsTheDialogOfItsCodeWhoseContactSupportOpensTheFeedbackForm() throws Exception {
        MainActivity main = launch();
        main.startActivity(BookingActivity.ticketIntent(main, BookingTest.WELLE, "ONE_HOUR", "PARK_AND_RAIL"));
        BookingActivity booking = next(BookingActivity.class);
        BookingTest.awaitPay(booking, "3.00");
        BookingTest.enterPromoCode(booking, "NOPE");

        ActionDialog error = BookingTest.awaitDialog(booking, ActionDialog.class);
        List<String> texts = BookingTest.dialogTexts(error);
        assertEquals(List.of("Promo code error", "The promo code could not be checked."), texts.subList(0, 2));
        assertEquals(List.of("Contact support", "Cancel"), texts.subList(3, 5));
        error.requireDialog().findViewById(R.id.error_dialog_primary_button).performClick();

        Uri feedback = awaitStarted(i -> i.getData() != null && "www.example.com".equals(i.getData().getHost())).getData();
        assertEquals("/feedback", feedback.getPath());
        assertEquals(texts.get(2), feedback.getQueryParameter("prail_trace_id"));
        assertEquals("Bern Welle", feedback.getQueryParameter("prail_location"));
    }
}
