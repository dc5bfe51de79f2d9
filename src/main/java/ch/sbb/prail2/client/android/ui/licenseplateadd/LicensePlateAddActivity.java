/*
 * Hosts the license-plate entry screen. The activity only supplies its title and places
 * LicensePlateAddFragment in the container, and the fragment does the rest of the work.
 */
package ch.sbb.prail2.client.android.ui.licenseplateadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;
import ch.sbb.prail2.client.android.ui.widget.BackPressedHandler;

public class LicensePlateAddActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, LicensePlateAddActivity.class);
    }

    @Override
    public String getTitleText() { return "Autonummer hinterlegen"; }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. Afterwards, a fragment found under its tag that
        // handles back presses gets closeScreen, which applies the exit transition.
        super.onBackPressed();
        Fragment f = getSupportFragmentManager().findFragmentByTag(LicensePlateAddFragment.FRAGMENT_TAG);
        if (f instanceof BackPressedHandler) {
            ((BackPressedHandler) f).closeScreen();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // it, so adding it again would stack a second copy.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, LicensePlateAddFragment.newInstance(), LicensePlateAddFragment.FRAGMENT_TAG)
                .commit();

    }
}
