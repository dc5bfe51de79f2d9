/*
 * Attaches a debounced click listener to a nearby-facility page's header layout that calls the
 * adapter's onHeaderLayoutClick, and detaches it on unbind.
 */
package ch.sbb.prail2.client.android.ui.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public final class NearByFacilityPagerAdapter_ViewBinding implements Unbinder {
    private NearByFacilityPagerAdapter target;

    /**
     * Kept so unbind can remove the listener from this exact view.
     */
    private View headerLayout;

    public NearByFacilityPagerAdapter_ViewBinding(final NearByFacilityPagerAdapter target, View view) {
        this.target = target;

        View view2 = Utils.findRequiredView(view, R.id.facilityNearby_header_layout, "method 'onHeaderLayoutClick'");
        headerLayout = view2;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers
        // onHeaderLayoutClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHeaderLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listener stops the header view from holding a reference to the adapter.
        headerLayout.setOnClickListener(null);
        headerLayout = null;
    }
}
