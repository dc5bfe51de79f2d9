/*
 * Holds the views of one favourite-facility row and reports its clicks to a
 * FavouriteFacilityActionListener. The a_2 overrides expose the delete button's measured width, a
 * fixed 0 and the content group. Clicks on the delete button and on the content both pass p() to
 * the listener.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import priviza.swipeopenhelper.a_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.FavouriteFacilityActionListener;

class FavouriteFacilitiesViewHolder extends a_2 {

    @BindView(R.id.favourite_facility_name)
    public TextView tvFavouriteFacilityName;

    @BindView(R.id.favourite_facility_viewGroup_content)
    public ViewGroup vgContent;

    @BindView(R.id.park_and_ride_icon)
    public ImageView parkAndRideIcon;

    @BindView(R.id.park_and_pay_icon)
    public ImageView parkAndPayIcon;

    @BindView(R.id.favourite_facility_button_delete)
    public Button bDelete;

    @BindView(R.id.facilityOwnerName)
    public TextView facilityOwnerName;

    /**
     * Fixed at construction; both click handlers depend on it.
     */
    private final FavouriteFacilityActionListener listener;

    public FavouriteFacilitiesViewHolder(View itemView, FavouriteFacilityActionListener listener) {
        super(itemView);
        this.listener = listener;
        // Binding runs after the listener is stored. It fills the @BindView fields and wires the
        // two @OnClick methods through FavouriteFacilitiesViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public float e() {
        // Measured width in pixels as a float; it is 0 until the button has gone through a measure
        // pass.
        return bDelete.getMeasuredWidth();
    }

    @Override
    public float a() {
        return 0;
    }

    @Override
    public View d() {
        // Returns the content group, which is also the target of onContentClick.
        return vgContent;
    }

    @OnClick({R.id.favourite_facility_button_delete})
    void onDeleteClick() {
        listener.onDeleteClick(p());
    }

    @OnClick({R.id.favourite_facility_viewGroup_content})
    void onContentClick() {
        listener.onItemClick(p());
    }
}
