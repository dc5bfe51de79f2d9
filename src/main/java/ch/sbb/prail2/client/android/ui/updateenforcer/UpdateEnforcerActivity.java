/*
 * Hosts the update enforcer screen by putting a new UpdateEnforcerFragment into the fragment
 * container on creation.
 */
package ch.sbb.prail2.client.android.ui.updateenforcer;

import android.os.Bundle;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

public class UpdateEnforcerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding it under UpdateEnforcerFragment.TAG lets the fragment manager find this fragment
        // by that tag later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, UpdateEnforcerFragment.newInstance(),
                UpdateEnforcerFragment.TAG).commit();
    }
}
