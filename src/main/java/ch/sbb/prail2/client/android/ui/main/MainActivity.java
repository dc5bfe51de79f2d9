/*
 * Hosts the start screen. It adds MainFragment once and routes back presses and new intents to it,
 * so the fragment decides whether back closes the drawer or ends the activity.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

public class MainActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public String getTitleText() {
        return "Startseite";
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment first, which closes an open drawer or finishes the activity.
        // The default handling runs only when no fragment is found under the tag.
        MainFragment f = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.FRAGMENT_TAG);
        if (f != null) {
            f.closeDrawerOrFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, MainFragment.newInstance(), MainFragment.FRAGMENT_TAG)
                    .commit();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // New intents reach the presenter through the fragment's package-private field. When no
        // fragment exists, the intent is ignored.
        MainFragment f = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.FRAGMENT_TAG);
        if (f != null) {
            f.presenter.handleNewIntent(intent);
        }

    }
}
