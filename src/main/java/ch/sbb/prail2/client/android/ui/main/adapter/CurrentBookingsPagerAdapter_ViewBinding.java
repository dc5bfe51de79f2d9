/*
 * Looks up the six tile views of a current-booking page by id and stores them in the adapter's
 * fields, then clears those fields again on unbind.
 */
package ch.sbb.prail2.client.android.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class CurrentBookingsPagerAdapter_ViewBinding implements Unbinder {

    private CurrentBookingsPagerAdapter target;

    public CurrentBookingsPagerAdapter_ViewBinding(CurrentBookingsPagerAdapter target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the page or the view has another
        // type; the quoted field name only appears in that error message.
        target.tvFacility = Utils.findRequiredViewAsType(view, R.id.tile_facility_textView, "field 'tvFacility'", TextView.class);
        target.tvDates = Utils.findRequiredViewAsType(view, R.id.tile_dates_textView, "field 'tvDates'", TextView.class);
        target.tvLicencePlate = Utils.findRequiredViewAsType(view, R.id.tile_licencePlate_textView, "field 'tvLicencePlate'", TextView.class);
        target.tvExtend = Utils.findRequiredViewAsType(view, R.id.tile_extend_booking_textView, "field 'tvExtend'", TextView.class);
        target.clBooking = Utils.findRequiredViewAsType(view, R.id.tile_booking_layout, "field 'clBooking'", ConstraintLayout.class);
        target.providerImageView = Utils.findRequiredViewAsType(view, R.id.parkingFacilityType_imageView, "field 'providerImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies target and clears it first, so a second unbind throws instead of silently nulling
        // the fields again.
        CurrentBookingsPagerAdapter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the adapter's references to this page's views.
        target.tvFacility = null;
        target.tvDates = null;
        target.tvLicencePlate = null;
        target.tvExtend = null;
        target.clBooking = null;
        target.providerImageView = null;
    }
}
