/*
 * Hosts the facility detail screen: newIntent stores the facility UUID under the "FACILITY_UUID"
 * extra, and onCreate passes the whole extras bundle to a new FacilityDetailFragment.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

public class FacilityDetailActivity extends BaseActivity {

    /**
     * The UUID key written here is the one FacilityDetailPresenterImpl later reads back.
     */
    public static Intent newIntent(Context context, String facilityUuid) {
        Intent intent = new Intent(context, FacilityDetailActivity.class);
        intent.putExtra("FACILITY_UUID", facilityUuid);
        return intent;
    }

    @Override
    public String getTitleText() {
        return "Standortinformation";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is replaced on every create, so a recreated activity builds a fresh
        // fragment from the same intent extras.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, FacilityDetailFragment.newInstance(getIntent().getExtras())).commit();
    }
}
