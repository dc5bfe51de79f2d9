/*
 * Hosts LicencePlateFragmentView and passes it the launch mode given in its start intent.
 * createIntent stores the mode under LAUNCH_MODE, and onCreate hands the intent extras to the
 * fragment. Back presses reach the fragment's BackPressHandler after the default handling.
 */
package ch.sbb.prail2.client.android.ui.licenceplate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;
import ch.sbb.prail2.client.android.ui.widget.BackPressHandler;

public class LicencePlateActivity extends BaseActivity {

    /**
     * launchMode is stored under LAUNCH_MODE and read back by the fragment, which calls equals on
     * it, so it must not be null.
     */
    public static Intent createIntent(Context context, final String launchMode) {
        Intent intent = new Intent(context, LicencePlateActivity.class);
        intent.putExtra("LAUNCH_MODE", launchMode);
        return intent;
    }

    @Override public String getScreenTitle() {
        return "Hinterlegte Autonummern";
    }

    @Override
    public void onBackPressed() {
        // Default handling runs first, then the fragment's handleBackPress. The fragment call is
        // skipped when no fragment with the tag is found, since instanceof is false for null.
        super.onBackPressed();
        final Fragment licencePlateFragment =
            H().findFragmentByTag(LicencePlateFragmentView.TAG);
        if (licencePlateFragment instanceof BackPressHandler) {
            ((BackPressHandler) licencePlateFragment).handleBackPress();
        }
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only if none with TAG exists yet, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (H().findFragmentByTag(LicencePlateFragmentView.TAG) == null) {
            FragmentTransaction transaction = H().j();
            transaction.n(R.id.fragment_container,
                LicencePlateFragmentView.newInstance(getIntent().getExtras()),
                LicencePlateFragmentView.TAG);
            transaction.g();
        }
    }
}
