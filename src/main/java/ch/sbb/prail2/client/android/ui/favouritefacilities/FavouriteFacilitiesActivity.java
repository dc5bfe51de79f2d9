/*
 * Hosts the favourite facilities screen in R.id.fragment_container. onCreate first looks for a
 * fragment already registered under FavouriteFacilitiesFragment.TAG and reuses it, creating a new
 * one only when none exists. It then places that fragment with the same tag so a later lookup
 * finds it.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

public class FavouriteFacilitiesActivity extends BaseActivity {

    /**
     * No extras are passed; the screen loads its favourites without any argument.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FavouriteFacilitiesActivity.class);
    }

    @Override
    public String getTitleText() {
        return "Meine Standorte";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FavouriteFacilitiesFragment.TAG);
        // A fragment the manager restored after recreation is reused rather than replaced by a
        // fresh instance.
        if (fragment == null) {
            fragment = FavouriteFacilitiesFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, FavouriteFacilitiesFragment.TAG).commit();
    }
}
