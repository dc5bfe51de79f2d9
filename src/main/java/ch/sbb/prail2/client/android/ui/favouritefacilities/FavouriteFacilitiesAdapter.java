/*
 * Shows favourite facilities as swipeable list rows and reports taps on a row or on its delete
 * action back as the FavouriteFacility item. The adapter keeps its own list, which setFacilities
 * refills as a whole. Each bound row gets an ItemActionListener that maps an adapter position back
 * to an item. The view holder reads its current adapter position at click time rather than the
 * position it was bound at. Swiping moves the foreground view aside to reveal the delete view.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.sbb.prail2.client.android.data.model.ParkingLogoKtKt;
import ch.sbb.prail2.client.android.data.model.ParkingType;
import ch.sbb.prail2.client.android.data.model.ParkingTypeKtKt;
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.databinding.ViewFavouriteFacilityListItemBinding;
import ch.sbb.prail2.client.android.ui.widget.ItemActionListener;
import ch.sbb.prail2.client.android.ui.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFacilitiesAdapter extends RecyclerView.Adapter<FavouriteFacilitiesAdapter.FavouriteFacilityViewHolder> {

    private final ItemClickListener<FavouriteFacility> listener;
    /**
     * Owned list, cleared and refilled in place by setFacilities; the positions reported by the
     * listeners index into it.
     */
    private final List<FavouriteFacility> facilities;

    public FavouriteFacilitiesAdapter(ItemClickListener<FavouriteFacility> listener) {
        this.listener = listener;
        facilities = new ArrayList<>();
    }

    @Override
    public FavouriteFacilityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        return new FavouriteFacilityViewHolder(ViewFavouriteFacilityListItemBinding.inflate(layoutInflater, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FavouriteFacilityViewHolder holder, int position) {
        // A new listener is created per bind; it turns a position into an item only when a click
        // happens.
        holder.bind(facilities.get(position), new ItemActionListener() {
            @Override
            public void onDelete(int position) {
                // The position comes from the holder at click time, so a row that moved since
                // binding still resolves to the item now at that index.
                listener.onDelete(facilities.get(position));
            }

            @Override
            public void onSelect(int position) {
                listener.onSelect(facilities.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    /**
     * A null list simply empties the rows; the whole list is redrawn with notifyDataSetChanged,
     * since no per-item changes are computed.
     */
    public void setFacilities(List<FavouriteFacility> facilityList) {
        facilities.clear();
        if (facilityList != null) {
            facilities.addAll(facilityList);
        }
        notifyDataSetChanged();
    }

    static class FavouriteFacilityViewHolder extends priviza.swipeopenhelper.SwipeViewHolder {

        ViewFavouriteFacilityListItemBinding binding;

        public FavouriteFacilityViewHolder(ViewFavouriteFacilityListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        // view that is swiped to reveal the action view
        @Override
        public View getSwipeView() {
            return binding.itemViewForeground;
        }

        @Override
        public float getOpenThreshold() {
            return 0;
        }

        // width of the action view revealed by the swipe
        @Override
        public float getMaxOffset() {
            // Read on each call, so the offset follows the delete view's measured width, which is
            // 0 until that view has been measured.
            return binding.viewDelete.getMeasuredWidth();
        }

        /**
         * The owner is hidden for PARKING_PAY facilities. Only the first type picks the logo, and
         * with no types the logo is cleared.
         */
        public void bind(FavouriteFacility unBoundFacility, ItemActionListener listener) {
            binding.itemName.setText(unBoundFacility.getName());

            // Types are stored as strings, so the check compares them against the enum's name().
            binding.facilityOwnerName.setVisibility(unBoundFacility.getParkingFacilityTypes().contains(ParkingType.PARKING_PAY.name()) ? View.GONE : View.VISIBLE);
            binding.facilityOwnerName.setText(unBoundFacility.getFacilityOwnerName());

            if (!unBoundFacility.getParkingFacilityTypes().isEmpty()) {
                Context context = binding.getRoot().getContext();
                // Example: types [A, B] show the logo resolved for A; the string is first
                // converted with toParkingType.
                binding.parkingFacilityTypeImageView.setImageResource(
                        ParkingLogoKtKt.resolveLogo(ParkingTypeKtKt.toParkingType(unBoundFacility.getParkingFacilityTypes().get(0)), context, false));
            } else {
                // Holders are recycled, so without this clear a row with no types would keep the
                // previous row's logo.
                binding.parkingFacilityTypeImageView.setImageDrawable(null);
            }

            // Click listeners are set again on every bind so a recycled holder reports to the
            // listener of its current binding.
            binding.itemViewForeground.setOnClickListener(view -> {
                onFacilityClicked(listener, view);
            });

            binding.itemDelete.setOnClickListener(view -> {
                onDeleteClicked(listener, view);
            });
        }

        private void onFacilityClicked(ItemActionListener listener, View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is no longer in the adapter, for example just after
            // removal, so the tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onSelect(position);
            }
        }

        private void onDeleteClicked(ItemActionListener listener, View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onDelete(position);
            }
        }
    }
}
