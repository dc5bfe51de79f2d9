/*
 * Connects MainFragmentView's annotated fields and click methods to the views of an inflated
 * layout, and later disconnects them. The constructor fills each field from the source view by its
 * resource id. It also gives the search bar, the setup button and the edit button debounced click
 * listeners that call the fragment's handlers. unbind nulls the fields, removes the listeners and
 * can be called only once.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.SBBCardView;

public class MainFragmentView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what stops a second unbind.
     */
    private MainFragmentView target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewMyFacilitiesButton;
    private View viewSearchBar;
    private View viewEditFacilitiesButton;

    public MainFragmentView_ViewBinding(final MainFragmentView target, View source) {
        this.target = target;

        View view;
        target.tbMain = Utils.d(source, R.id.main_toolbar, "field 'tbMain'", Toolbar.class);
        target.tvToolbarTitle = Utils.d(source, R.id.main_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.drawerLayout = Utils.d(source, R.id.main_drawer, "field 'drawerLayout'", DrawerLayout.class);
        // The same view serves as the bMyFacilities field and as the click target for
        // onClickSetupFacilities.
        view = Utils.c(source, R.id.main_myFacilities_button, "field 'bMyFacilities' and method 'onClickSetupFacilities'");
        target.bMyFacilities = Utils.a(view, R.id.main_myFacilities_button, "field 'bMyFacilities'", TextView.class);
        viewMyFacilitiesButton = view;
        // The debouncing listener calls target.onClickSetupFacilities through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetupFacilities();
            }
        });
        target.cvCurrentBooking = Utils.d(source, R.id.main_booking_cardView, "field 'cvCurrentBooking'", SBBCardView.class);
        target.cvFacilityNearby = Utils.d(source, R.id.main_facilityNearby_cardView, "field 'cvFacilityNearby'", SBBCardView.class);
        target.cvMyFacilities = Utils.d(source, R.id.main_myFacilities_cardView, "field 'cvMyFacilities'", SBBCardView.class);
        target.cvMyFacilitiesEmpty = Utils.d(source, R.id.main_myFacilities_empty_cardView, "field 'cvMyFacilitiesEmpty'", CardView.class);
        view = Utils.c(source, R.id.main_searchBar_layout, "field 'clSearchBar' and method 'onClickSearchFacilities'");
        target.clSearchBar = Utils.a(view, R.id.main_searchBar_layout, "field 'clSearchBar'", ConstraintLayout.class);
        viewSearchBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchFacilities();
            }
        });
        // The edit button gets only a click listener and no field on the fragment.
        view = Utils.c(source, R.id.main_myFacilities_edit_button, "method 'onClickEditFacilities'");
        viewEditFacilitiesButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditFacilities();
            }
        });
    }

    @Override
    public void unbind() {
        MainFragmentView target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the fragment's references to the views; after this the fragment must
        // not touch them.
        target.tbMain = null;
        target.tvToolbarTitle = null;
        target.drawerLayout = null;
        target.bMyFacilities = null;
        target.cvCurrentBooking = null;
        target.cvFacilityNearby = null;
        target.cvMyFacilities = null;
        target.cvMyFacilitiesEmpty = null;
        target.clSearchBar = null;

        // Removing the listeners stops the views from holding on to the fragment through the
        // anonymous classes.
        viewMyFacilitiesButton.setOnClickListener(null);
        viewMyFacilitiesButton = null;
        viewSearchBar.setOnClickListener(null);
        viewSearchBar = null;
        viewEditFacilitiesButton.setOnClickListener(null);
        viewEditFacilitiesButton = null;
    }
}
