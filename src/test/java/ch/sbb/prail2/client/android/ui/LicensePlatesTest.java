/*
 * Drives the plate screens of a signed-in user: the list opened from the drawer, the add screen
 * whose input filter drops characters and whose result goes back to the list, the deletion of the
 * selected plate, and the picker mode, which returns the clicked plate as its result. A list
 * refresh is set off through the swipe layout's listener, read by reflection.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateActivity;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;

/** The licence plates: the list from the drawer, adding, deleting, and the picker. */
public class LicensePlatesTest extends AppTestSupport {

    @Test
    public void aPlateIsAddedThroughItsFilterListedAndDeleted() throws Exception {
        login("4711", Map.of("SPIdPUID", "user-1"));
        MainActivity main = launch();
        clickText(main.getWindow().getDecorView(), main.getString(R.string.drawer_menu_license_plates));
        LicensePlateActivity plates = next(LicensePlateActivity.class);
        View empty = plates.findViewById(R.id.license_plate_empty_view);
        // The list starts empty, so the later checks see only the plate added here.
        await(() -> empty.getVisibility() == View.VISIBLE);

        plates.findViewById(R.id.license_plate_add).performClick();
        LicensePlateAddActivity add = next(LicensePlateAddActivity.class);
        EditText input = add.findViewById(R.id.license_plate_add_number_editText);
        input.getText().append("BE-123");
        input.getText().append("45 a"); // a space and a small letter: refused as a whole
        input.getText().append("45");
        // Only "BE-123" and the final "45" are kept, giving "BE-12345".
        assertEquals("BE-12345", input.getText().toString());
        add.findViewById(R.id.license_plate_save_button).performClick();
        // Saving finishes the add screen; its result intent carries the new plate in the
        // LICENSE_PLATE extra.
        await(add::isFinishing);
        LicensePlateUsageJson added = shadowOf(add).getResultIntent().getParcelableExtra("LICENSE_PLATE");
        assertEquals("BE-12345", added.getVisiblePrint());
        returnResult(add, plates);

        // The refresh reloads the list, after which the plate must show and the empty view be
        // gone.
        pullToRefresh(plates.findViewById(R.id.license_plate_swipe_refresh_layout));
        awaitText(plates, "BE-12345");
        assertEquals(View.GONE, empty.getVisibility());

        // A repository on the app's own preference store marks the added plate as selected, so the
        // delete must clear that selection as well.
        SelectedLicensePlateRepository selected = new SelectedLicensePlateRepository(
                Prail2Application.from(app).getComponent().providePreferencesStore());
        selected.setSelectedLicensePlate(added);
        RecyclerView list = plates.findViewById(R.id.license_plate_recyclerView);
        // Position 0 is the only row, the plate added above.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.license_plate_button_delete).performClick();
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertNull(selected.getSelectedLicensePlate());
    }

    @Test
    public void inThePickerChoosingAPlateReturnsIt() throws Exception {
        String token = login("4712", Map.of("SPIdPUID", "user-2")).getToken(); // another customer: the backend serves the class
        PaymentMethodsTest.post(backend, "/api/v2/license-plates", "{\"licensePlate\":{\"visiblePrint\":\"ZH-999\"}}", token);
        MainActivity main = launch();
        main.startActivity(LicensePlateActivity.newIntent(main, "selectable_list"));
        // Started with "selectable_list", the screen acts as a picker: a click on a row's content
        // sets RESULT_OK and puts that plate into the result.
        LicensePlateActivity picker = next(LicensePlateActivity.class);
        awaitText(picker, "ZH-999");

        RecyclerView list = picker.findViewById(R.id.license_plate_recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.license_plate_viewGroup_content).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        LicensePlateUsageJson chosen = shadowOf(picker).getResultIntent().getParcelableExtra("LICENSE_PLATE");
        assertEquals("ZH-999", chosen.getVisiblePrint());
    }

    /** The user's pull on the list: the layout tells its listener. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reflection reaches the private listener field; if the library renames it,
        // getDeclaredField throws and the test fails. onRefresh is then called directly, without
        // the layout's gesture handling.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
