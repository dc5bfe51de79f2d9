/*
 * Exercises the payment methods screen: the list opened from the drawer, deleting after a
 * confirmation dialog, the add flow that runs the payment SDK, and the picker mode that returns a
 * choice. Stored cards are put on the backend over plain HTTP by post before the app starts, so
 * the screen loads them on open. dialog and post are package-level helpers that RefundTest and the
 * tests here share.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.BackendServer;
import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity;

/** The payment methods: the list from the drawer, adding through the payment SDK, deleting, and the picker. */
public class PaymentMethodsTest extends AppTestSupport {

    /**
     * Card JSON with alias "alias-1", which the picker test and RefundTest's booking both rely on;
     * expiringMonth 12 and expiringYear 30 are expected to show as "Expires 12/30".
     */
    static final String VISA = "{\"alias\":\"alias-1\",\"maskedCardNumber\":\"4242 xxxx xxxx 4242\",\"firstName\":\"Anna\","
            + "\"lastName\":\"Muster\",\"type\":\"VISA\",\"expiringYear\":30,\"expiringMonth\":12}";

    @Test
    public void theListShowsACardWhichIsDeletedAfterTheDialogAsks() throws Exception {
        // The card is stored under the logged-in user's token before launch, so the list has it on
        // its first load.
        post(backend, "/api/v2/payment-methods", VISA, login("4711", Map.of("SPIdPUID", "user-1")).getToken());
        MainActivity main = launch();
        clickText(main.getWindow().getDecorView(), main.getString(R.string.drawer_menu_payment_methods));
        PaymentMethodsActivity methods = next(PaymentMethodsActivity.class);
        awaitText(methods, "4242 xxxx xxxx 4242");
        assertTrue(texts(methods).contains("Expires 12/30"));
        // awaitText has already seen the card's number, so the first row is laid out and its view
        // holder is not null.
        View row = ((RecyclerView) methods.findViewById(R.id.paymentmethods_recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        // The drawable's source resource id, read from its shadow, shows that the VISA icon was
        // chosen for the card type.
        assertEquals(R.drawable.ic_cc_visa, shadowOf(((ImageView) row.findViewById(R.id.paymentMethods_image)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.paymentMethods_imageButton_delete).performClick();
        // Lets the confirmation dialog fragment be added before dialog() searches the fragment
        // manager for it.
        idle();
        ((AlertDialog) dialog(methods).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = methods.findViewById(R.id.paymentmethods_empty_view);
        // The empty view appears once the list has no card left, which is the sign the delete went
        // through.
        await(() -> empty.getVisibility() == View.VISIBLE);
        // No shown text may contain the card digits any more.
        assertTrue(texts(methods).stream().noneMatch(t -> t.contains("4242")));
    }

    @Test
    public void addingRunsThePaymentSdkWhoseUnpaidAnswerShowsTheError() throws Exception {
        // Only this test calls startBilling, and it does so before login, since adding a method
        // goes through the payment SDK.
        startBilling();
        login("4711", Map.of("SPIdPUID", "user-1"));
        MainActivity main = launch();
        clickText(main.getWindow().getDecorView(), main.getString(R.string.drawer_menu_payment_methods));
        PaymentMethodsActivity methods = next(PaymentMethodsActivity.class);

        methods.findViewById(R.id.paymentmethods_add).performClick();

        // the SDK's hidden strings leave its registration request blank, so it fails before it is sent
        await(() -> dialog(methods) != null);
        // The error is looked for in the dialog's own window, which holds the add-method title and
        // a retry button.
        View shown = dialog(methods).requireDialog().getWindow().getDecorView();
        assertNotNull(find(shown, methods.getString(R.string.app_add_payment_method_02_title)));
        assertNotNull(find(shown, methods.getString(R.string.alert_buttonretry_title)));
    }

    @Test
    public void inThePickerChoosingAMethodReturnsIt() throws Exception {
        post(backend, "/api/v2/payment-methods", VISA, login("4712", Map.of("SPIdPUID", "user-2")).getToken());
        MainActivity main = launch();
        // "selectable_list" opens the screen as a picker whose row click returns a result instead
        // of managing the card.
        main.startActivity(PaymentMethodsActivity.createIntent(main, "selectable_list"));
        PaymentMethodsActivity picker = next(PaymentMethodsActivity.class);
        awaitText(picker, "4242 xxxx xxxx 4242");

        ((RecyclerView) picker.findViewById(R.id.paymentmethods_recyclerView)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.content_layout).performClick();

        // The picker's result is read from the activity's shadow: RESULT_OK and the chosen card
        // parcelled under "PAYMENT_METHOD".
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        PaymentMethodJson chosen = shadowOf(picker).getResultIntent().getParcelableExtra("PAYMENT_METHOD");
        assertEquals("alias-1", chosen.getAlias());
    }

    /**
     * Returns the first DialogFragment in the manager's fragment list, or null when none is
     * attached yet; callers poll with it until it appears.
     */
    static DialogFragment dialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** What the app's user has stored before: posted to the backend stand-in under the user's token. */
    static String post(BackendServer backend, String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The backend sees the post as coming from the user who owns the token.
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here, before the body is read.
        assertEquals(200, connection.getResponseCode());
        // The response body comes back as UTF-8 text; RefundTest parses it for the new plate's
        // usage token.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
