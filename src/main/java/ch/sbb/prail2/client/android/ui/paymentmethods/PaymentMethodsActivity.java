/*
 * Hosts the payment method list screen: the intent carries a launch mode, and the activity hands
 * its extras to a single list fragment that does the work.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;
import ch.sbb.prail2.client.android.ui.widget.BackPressedHandler;

public class PaymentMethodsActivity extends BaseActivity {

    public static Intent createIntent(final Context context, final String launchMode) {
        Intent intent = new Intent(context, PaymentMethodsActivity.class);
        // The fragment and its presenter read this key back from the fragment arguments to tell
        // the selectable mode from the plain list.
        intent.putExtra("LAUNCH_MODE", launchMode);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment under its tag, so a fragment
        // is added only when none is found; otherwise two would be added to the container.
        if (getSupportFragmentManager().findFragmentByTag(PaymentMethodsFragment.FRAGMENT_TAG) == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    PaymentMethodsFragment.newInstance(getIntent().getExtras()),
                    PaymentMethodsFragment.FRAGMENT_TAG
                )
                .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(PaymentMethodsFragment.FRAGMENT_TAG);
        if (fragment instanceof BackPressedHandler) {
            ((BackPressedHandler) fragment).handleBackPressed();
        }
    }

    @Override
    public String getTitleText() {
        return "Hinterlegte Zahlungsmittel";
    }
}
