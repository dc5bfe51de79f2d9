/*
 * Connects the six row views of BookingOverviewViewHolder to an inflated row. The constructor
 * looks up each resource id in source through Utils.d with the expected widget class and stores
 * the result on target, and unbind releases those references again.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class BookingOverviewViewHolder_ViewBinding implements Unbinder {
  private BookingOverviewViewHolder target;

  public BookingOverviewViewHolder_ViewBinding(BookingOverviewViewHolder target, View source) {
    this.target = target;

    // The quoted field name travels with each id as a label for that lookup.
    target.facilityNameTextView = Utils.d(source, R.id.booking_overview_item_facility_name_text_view, "field 'facilityNameTextView'", TextView.class);
    target.dateTextView = Utils.d(source, R.id.booking_overview_item_date_text_view, "field 'dateTextView'", TextView.class);
    target.licencePlateTextView = Utils.d(source, R.id.booking_overview_item_licence_plate_text_view, "field 'licencePlateTextView'", TextView.class);
    target.parkAndRideIcon = Utils.d(source, R.id.park_and_ride_icon, "field 'parkAndRideIcon'", ImageView.class);
    target.parkingPayIcon = Utils.d(source, R.id.parkingpay_icon, "field 'parkingPayIcon'", ImageView.class);
    target.constraintLayout = Utils.d(source, R.id.tile_booking_layout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BookingOverviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so unbind succeeds only once; a second call finds null and throws
    // IllegalStateException.
    this.target = null;

    // Nulling the fields leaves the holder with no references to the row's views.
    target.facilityNameTextView = null;
    target.dateTextView = null;
    target.licencePlateTextView = null;
    target.parkAndRideIcon = null;
    target.parkingPayIcon = null;
    target.constraintLayout = null;
  }
}
