/*
 * Hosts the splash screen by putting a new splash fragment into the fragment container each time
 * the activity is created.
 */
package ch.sbb.prail2.client.android.ui.splash;

import android.os.Bundle;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, recreation included, so a fragment restored by super.onCreate is
        // replaced by a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SplashFragment.newInstance()).commit();
    }
}
