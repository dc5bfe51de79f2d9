/*
 * Sorted list of booking tiles that orders them by start date and forwards changes to the given
 * adapter. Two tiles count as the same row when their booking UUIDs match.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;

public class BookingSortedList extends SortedList<TileBookingUiModel> {
    public BookingSortedList(RecyclerView.Adapter adapter, boolean isAscending) {
        super(TileBookingUiModel.class, new SortedListAdapterCallback<TileBookingUiModel>(adapter) {

            @Override
            public boolean areContentsTheSame(TileBookingUiModel sbbValidityTimeRangeItem, TileBookingUiModel otherSbbValidityTimeRangeItem) {
                // A row is redrawn when equals reports a difference between the old and new tile.
                return sbbValidityTimeRangeItem.equals(otherSbbValidityTimeRangeItem);
            }

            @Override
            public boolean areItemsTheSame(TileBookingUiModel timeRangeItem, TileBookingUiModel otherTimeRangeItem) {
                return timeRangeItem.getBookingUuid().equals(otherTimeRangeItem.getBookingUuid());
            }

            @Override
            public int compare(TileBookingUiModel o1, TileBookingUiModel o2) {
                // Descending order negates the result. For start dates 08:00 and 10:00, ascending
                // order puts 08:00 first, while the negated result puts 10:00 first.
                int comparisonResult = o1.getStartDate().compareTo(o2.getStartDate());
                return isAscending ? comparisonResult : -1 * comparisonResult;
            }
        });
    }
}
