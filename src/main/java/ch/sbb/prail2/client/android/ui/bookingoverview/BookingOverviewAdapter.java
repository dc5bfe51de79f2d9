/*
 * Shows booking tiles in a RecyclerView backed by a BookingSortedList, so rows stay ordered by
 * start date in the direction chosen at construction. The fragment pushes whole lists through
 * replaceItems, and onBindViewHolder reads the item at a position from the sorted list. Each
 * BookingViewHolder fills its row and forwards taps to the shared ItemClickListener. Deactivated
 * bookings are drawn in a dimmer text colour and made non-clickable.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.ParkingTypeKtKt;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.databinding.ItemBookingBinding;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;
import ch.sbb.prail2.client.android.util.DateFormats;

import java.util.List;
import java.util.Optional;

public class BookingOverviewAdapter extends RecyclerView.Adapter<BookingOverviewAdapter.BookingViewHolder> {
    private final ItemClickListener listener;
    /**
     * Ordered store of the rows. It receives this adapter so its callback can notify the
     * RecyclerView of inserts, moves and removals.
     */
    private final SortedList<TileBookingUiModel> sortedList;

    /**
     * showOldestFirst true sorts by ascending start date; false sorts by descending start date.
     */
    public BookingOverviewAdapter(ItemClickListener onItemClicked, boolean showOldestFirst) {
        this.listener = onItemClicked;
        this.sortedList = new BookingSortedList(this, showOldestFirst);
    }

    @Override
    public BookingOverviewAdapter.BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final ItemBookingBinding binding = ItemBookingBinding.inflate(layoutInflater, parent, false);
        return new BookingOverviewAdapter.BookingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, final int position) {
        TileBookingUiModel item = sortedList.get(position);
        holder.bind(item, listener);
    }

    /**
     * Replace the entries of the list. If parameter null is given, the existing list is just cleared.
     *
     * @param items New List to be added. Can be null.
     */
    public void replaceItems(List<TileBookingUiModel> items) {
        // Clearing first makes items missing from the new list disappear. The final
        // notifyDataSetChanged then rebinds every row, on top of the per-item notifications the
        // sorted list already sent.
        sortedList.clear();
        if (items != null) {
            sortedList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sortedList.size();
    }

    interface ItemClickListener {
        void onItemClick(TileBookingUiModel item);
    }


    // Inner class which creates the view holder, to be instantiated by the adapter.
    public static class BookingViewHolder extends RecyclerView.ViewHolder {
        ItemBookingBinding binding;

        public BookingViewHolder(ItemBookingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private static void onItemClicked(ItemClickListener listener, TileBookingUiModel booking, View v) {
            listener.onItemClick(booking);
        }

        /**
         * Sets clickability, focusability and the name colour from the deactivated flag. Android's
         * View.setOnClickListener marks a view clickable, so this must follow it. The colour comes
         * from the theme attribute colorText3 when deactivated and colorText1 otherwise. It is
         * resolved with references followed, so typedValue.data holds the final colour value.
         */
        private void updateTextColor(Boolean isDeactivated) {
            binding.rootLayout.setClickable(!isDeactivated);
            binding.rootLayout.setFocusable(!isDeactivated);
            TypedValue typedValue = new TypedValue();
            int colorAttr = isDeactivated ? R.attr.colorText3 : R.attr.colorText1;
            Resources.Theme theme = binding.getRoot().getContext().getTheme();
            theme.resolveAttribute(colorAttr, typedValue, true);
            binding.facilityNameText.setTextColor(typedValue.data);
        }

        /**
         * Holders are recycled, so every branch below sets each view explicitly. A view left
         * untouched would keep the value from the previously bound booking.
         */
        public void bind(TileBookingUiModel booking, ItemClickListener onItemClicked) {
            Context context = binding.getRoot().getContext();
            binding.facilityNameText.setText(booking.getDisplayName(context));

            // Set start and end time.
            String bookingDate = context.getString(R.string.general_timeSpan,
                DateFormats.DATE_TIME_FORMATTER.format(booking.getStartDate()),
                DateFormats.DATE_TIME_FORMATTER.format(booking.getEndDate()));
            binding.bookingDateText.setText(bookingDate);

            // Set license plate and facility owner name.
            binding.licensePlateText.setText(Optional.ofNullable(booking.getLicensePlate()).map(LicensePlateUsageJson::getVisiblePrint).orElse(null));
            binding.facilityOwnerNameText.setText(booking.getParkingFacilityOperator());
            // The operator name is hidden for deactivated bookings and for bookings whose parking
            // type counts as parking pay. All other bookings show it.
            if (booking.isDeactivated()) {
                binding.facilityOwnerNameText.setVisibility(View.GONE);
            } else if (ParkingTypeKtKt.isParkingPay(booking.toParkingType())) {
                binding.facilityOwnerNameText.setVisibility(View.GONE);
            } else {
                binding.facilityOwnerNameText.setVisibility(View.VISIBLE);
            }

            // Set facility type.
            binding.facilityTypeImage.setImageResource(booking.getLogo(context, false));

            // The refunded label is an included layout, so its root view's visibility is toggled.
            if (booking.getRefunded()) {
                binding.refundedLabel.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.refundedLabel.getRoot().setVisibility(View.GONE);
            }

            // Set onclick listener.
            binding.getRoot().setOnClickListener(view -> onItemClicked(onItemClicked, booking, view));
            // After the listener, which makes the row clickable again.
            updateTextColor(booking.isDeactivated());
        }
    }

}
