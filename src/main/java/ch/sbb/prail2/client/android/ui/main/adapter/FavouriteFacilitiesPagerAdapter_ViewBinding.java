/*
 * Wires a favourite-facilities page's two card views and their container into the adapter's
 * fields, and clears them on unbind.
 */
package ch.sbb.prail2.client.android.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class FavouriteFacilitiesPagerAdapter_ViewBinding implements Unbinder {

    private FavouriteFacilitiesPagerAdapter target;

    public FavouriteFacilitiesPagerAdapter_ViewBinding(
            FavouriteFacilitiesPagerAdapter target, View view) {
        this.target = target;

        // findRequiredView throws if either card id is missing from the inflated page.
        target.firstFavouriteFacilityCard =
                Utils.findRequiredView(view, R.id.favourite_facility_card_first, "field 'firstFavouriteFacilityCard'");
        target.secondFavouriteFacilityCard =
                Utils.findRequiredView(view, R.id.favourite_facility_card_second, "field 'secondFavouriteFacilityCard'");
        target.cardContainer =
                Utils.findRequiredViewAsType(view, R.id.favourite_facility_card_container, "field 'cardContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clears target before the fields, so a repeated unbind throws IllegalStateException.
        FavouriteFacilitiesPagerAdapter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.firstFavouriteFacilityCard = null;
        target.secondFavouriteFacilityCard = null;
        target.cardContainer = null;
    }
}
