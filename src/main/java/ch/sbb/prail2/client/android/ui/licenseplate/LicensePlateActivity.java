/*
 * Hosts LicensePlateFragment and passes its launch intent extras, including the launch mode, to
 * that fragment as arguments. On back, the fragment gets a chance to adjust the closing transition
 * after the activity has handled the press.
 */
package ch.sbb.prail2.client.android.ui.licenseplate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;
import ch.sbb.prail2.client.android.ui.widget.BackPressedHandler;

public class LicensePlateActivity extends BaseActivity {

  public static Intent newIntent(Context context, String launchModeSelectableList) {
    Intent intent = new Intent(context, LicensePlateActivity.class);
    // The launch mode is read back by both the fragment and the presenter; "selectable_list" turns
    // the screen into a picker that returns a plate.
    intent.putExtra("LAUNCH_MODE", launchModeSelectableList);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After a configuration change the fragment manager restores the fragment, so it is only added
    // when none with this tag exists yet.
    if (getSupportFragmentManager().findFragmentByTag(LicensePlateFragment.TAG) == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, LicensePlateFragment.newInstance(getIntent().getExtras()), LicensePlateFragment.TAG).commit();
    }
  }

  @Override
  public String getTitleText() {
    return "Hinterlegte Autonummern";
  }

  @Override
  public void onBackPressed() {
    // super runs first so the activity begins finishing; the fragment's handler then replaces the
    // exit animation, which only works once finishing has started.
    super.onBackPressed();
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(LicensePlateFragment.TAG);
    if (fragment instanceof BackPressedHandler) {
      BackPressedHandler actionHandler = (BackPressedHandler) fragment;
      actionHandler.handleBackPressed();
    }
  }
}
