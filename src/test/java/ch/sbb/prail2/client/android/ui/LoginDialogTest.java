/*
 * Opens a one-hour ticket booking for a facility, goes on to choose a payment method while logged
 * out, and checks the login dialog that the payment methods screen shows instead. Closing the
 * dialog leaves that screen with RESULT_CANCELED, which is then handed back to the booking screen.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity;

/** A screen that needs a login offers login and register; the dialog's result reaches that screen. */
public class LoginDialogTest extends AppTestSupport {

    @Test
    public void theLoginDialogOffersLoginAndRegisterAndItsResultReachesTheScreenThatAsked() throws Exception {
        MainActivity main = launch();
        main.startActivity(BookingActivity.ticketIntent(main, BookingTest.WELLE, "ONE_HOUR", "PARK_AND_RAIL"));
        BookingActivity booking = next(BookingActivity.class);
        // The price of 3.00 must show before the payment method row is used, so the booking screen
        // has loaded.
        BookingTest.awaitPay(booking, "3.00");
        booking.findViewById(R.id.booking_paymentMethod_change_textView).performClick();
        PaymentMethodsActivity methods = next(PaymentMethodsActivity.class);

        LoginDialog login = BookingTest.awaitDialog(methods, LoginDialog.class);
        assertEquals(List.of("Log in", "Log in to book a ticket and to see your tickets.", "Log in", "Register"), BookingTest.dialogTexts(login));
        login.requireDialog().findViewById(R.id.toolbar_general_close_button).performClick();
        // Idling lets the close take effect before the result code is read.
        idle();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(methods).getResultCode());
        returnResult(methods, booking);
    }
}
