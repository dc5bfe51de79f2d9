/*
 * Hosts the add-plate screen. onCreate places a LicencePlateAddFragmentView into the fragment
 * container under its FRAGMENT_TAG. The back key first runs the default handling, then finds that
 * fragment again by the same tag and lets it react. Callers start the screen through createIntent,
 * which adds no extras.
 */
package ch.sbb.prail2.client.android.ui.licenceplateadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;
import ch.sbb.prail2.client.android.ui.widget.BackPressHandler;

public class LicencePlateAddActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LicencePlateAddActivity.class);

        return intent;
    }

    @Override
    public void onBackPressed() {
        // The tag lookup must match the tag used in onCreate; if no fragment is found, or it does
        // not handle back presses, only the default behaviour applies.
        super.onBackPressed();

        Fragment frag = getSupportFragmentManager().findFragmentByTag(LicencePlateAddFragmentView.FRAGMENT_TAG);
        if (frag instanceof BackPressHandler) {
            ((BackPressHandler) frag).handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragments
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.n(R.id.fragment_container, LicencePlateAddFragmentView.newInstance(), LicencePlateAddFragmentView.FRAGMENT_TAG);
        transaction.g();
    }

    @Override
    public String getToolbarTitle() {
        return "Autonummer hinterlegen";
    }
}
