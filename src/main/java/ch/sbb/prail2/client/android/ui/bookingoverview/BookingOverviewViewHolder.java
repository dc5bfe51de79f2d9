/*
 * Holds the views of one booking row, reports taps on the row to an item click listener, and
 * switches the row between the past-ticket look and the normal look.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.main.adapter.BookingOverviewItem;

public class BookingOverviewViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.booking_overview_item_facility_name_text_view)
    public TextView facilityNameTextView;

    @BindView(R.id.booking_overview_item_date_text_view)
    public TextView dateTextView;

    @BindView(R.id.booking_overview_item_licence_plate_text_view)
    public TextView licencePlateTextView;

    @BindView(R.id.park_and_ride_icon)
    public ImageView parkAndRideIcon;

    @BindView(R.id.parkingpay_icon)
    public ImageView parkingPayIcon;

    @BindView(R.id.tile_booking_layout)
    public ConstraintLayout constraintLayout;

    /**
     * Not set in this class; the click handler reads it only at tap time, so the listener gets
     * whatever it holds then.
     */
    BookingOverviewItem item;

    public BookingOverviewViewHolder(View itemView, BookingOverviewAdapter.ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The listener is captured once, so binding the holder to another item only requires item
        // to change.
        itemView.setOnClickListener(v -> onItemClicked(listener, v));
    }

    private void onItemClicked(BookingOverviewAdapter.ItemClickListener listener, View v) {
        listener.onItemClick(item);
    }

    public void updateSelectionState(Boolean isPastTicket) {
        // For a past ticket the row layout is neither clickable nor focusable; a null isPastTicket
        // fails when it is unboxed.
        constraintLayout.setClickable(!isPastTicket);
        constraintLayout.setFocusable(!isPastTicket);

        TypedValue typedValue = new TypedValue();
        // resolveAttribute with true follows references, so data holds the theme's colour for
        // colorText3 or colorText1.
        facilityNameTextView.getContext().getTheme().resolveAttribute(isPastTicket ? R.attr.colorText3 : R.attr.colorText1, typedValue, true);
        facilityNameTextView.setTextColor(typedValue.data);
    }
}
