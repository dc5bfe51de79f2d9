/*
 * Feeds a ViewPager with one tile per current booking or parking session. Each page inflates
 * view_current_booking and fills it from one BookingOverviewItem. ButterKnife rebinds the
 * adapter's view fields to every newly inflated page, so click handlers capture their booking in
 * lambdas instead of reading fields later. Taps go to CurrentBookingsListener: PARKING_PAY items
 * are handled as stoppable sessions, and all other items as bookings that can be extended or
 * opened.
 */
package ch.sbb.prail2.client.android.ui.main.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.FacilityType;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DateTimeUtils;
import ch.sbb.prail2.client.android.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentBookingsPagerAdapter extends PagerAdapter {

    private final Context context;

    /**
     * Set by ButterKnife.bind in instantiateItem and overwritten for each new page, so these
     * fields refer to the page currently being built.
     */
    @BindView(R.id.tile_booking_layout)
    ConstraintLayout clBooking;

    @BindView(R.id.tile_facility_textView)
    TextView tvFacility;

    @BindView(R.id.tile_dates_textView)
    TextView tvDates;

    @BindView(R.id.tile_licencePlate_textView)
    TextView tvLicencePlate;

    @BindView(R.id.tile_extend_booking_textView)
    TextView tvExtend;

    @BindView(R.id.parkingFacilityType_imageView)
    ImageView providerImageView;

    /**
     * May be null; every click handler checks it before calling.
     */
    private final CurrentBookingsListener listener;

    /**
     * Callbacks for the actions a tile offers; the adapter only forwards the booking data and does
     * not act itself.
     */
    public interface CurrentBookingsListener {
        void onExtendBooking(BookingOverviewItem bookingOverviewItem);

        void onShowBookingDetails(String bookingId, String parkingFacilityName);

        void onStopParkingSession(String bookingId, String facilityId, String zoneId, String sessionId);
    }

    private List<BookingOverviewItem> bookings;

    /**
     * Starts with an empty list so getCount returns 0 until setBookings is called.
     */
    public CurrentBookingsPagerAdapter(Context context, CurrentBookingsListener Listener) {
        this.context = context;
        this.listener = Listener;
        bookings = new ArrayList<>();
    }

    public void setBookings(List<BookingOverviewItem> bookingOverviewItems) {
        // Stores the given list as it is, without copying it, so later changes to that list are
        // read on the next page build.
        bookings = bookingOverviewItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bookings.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated layout returned by instantiateItem is itself the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates with attachToRoot false and then adds the view explicitly, so the layout itself
        // can be returned as the page key.
        ViewGroup layout = (ViewGroup) LayoutInflater
                .from(context).inflate(R.layout.view_current_booking, container, false);
        container.addView(layout);
        ButterKnife.bind(this, layout);

        final BookingOverviewItem booking = bookings.get(position);

        tvFacility.setText(booking.getName());
        // Each of the start and end times goes through DATE_TIME_FORMATTER.b, and the results are
        // inserted into the general_timeSpan string.
        tvDates.setText(context.getString(R.string.general_timeSpan, DateFormats.DATE_TIME_FORMATTER.b(booking.getStartTime()), DateFormats.DATE_TIME_FORMATTER.b(booking.getEndTime())));

        tvLicencePlate.setText(booking.getLicencePlate());

        providerImageView.setImageResource(booking.getFacilityType().getLogo(context));
        // Only tintable facility types get the colorText1 tint; the others keep the logo's own
        // colours.
        if (booking.getFacilityType().isTintable()) {
            int colorAccent = ThemeUtils.getColorFromAttr(context, R.attr.colorText1);
            ImageViewCompat.setImageTintList(providerImageView, ColorStateList.valueOf(colorAccent));
        }

        // Sessions keep the action text at its layout visibility. Only normal bookings pass
        // through updateExtendVisibility.
        if (booking.getFacilityType() == FacilityType.PARKING_PAY) {
            // its a session
            tvExtend.setText(R.string.booking_stop_session);
            tvExtend.setOnClickListener(v -> onStopSessionClick(booking, v));
        } else {
            // its a normal booking
            tvExtend.setText(R.string.booking_extend);
            tvExtend.setOnClickListener(v -> onExtendClick(booking, v));
            updateExtendVisibility(booking);
        }

        clBooking.setOnClickListener(v -> onBookingClick(booking, v));

        return layout;
    }

    /**
     * Forwards the booking, facility, zone and session ids so the listener can stop the session.
     */
    private void onStopSessionClick(BookingOverviewItem booking, View view) {
        if (this.listener != null) {
            this.listener.onStopParkingSession(
                booking.getBookingId(),
                booking.getFacilityId(),
                booking.getZoneId(),
                booking.getSessionId()
            );
        }
    }

    private void onExtendClick(BookingOverviewItem booking, View view) {
        if (this.listener != null) {
            this.listener.onExtendBooking(booking);
        }
    }

    /**
     * For PARKING_PAY items, tapping the whole tile also stops the session, just like the action
     * text; all other tiles open the details.
     */
    private void onBookingClick(BookingOverviewItem booking, View view) {
        if (this.listener != null) {
            if (booking.getFacilityType() == FacilityType.PARKING_PAY) {
                listener.onStopParkingSession(
                    booking.getBookingId(),
                    booking.getFacilityId(),
                    booking.getZoneId(),
                    booking.getSessionId()
                );
            } else {
                listener.onShowBookingDetails(booking.getBookingId(), booking.getName());
            }
        }
    }

    /**
     * Hides the extend action for expired or non-extendable bookings. Otherwise, when the f.P().r
     * check against the end time holds, the action shows only if minutesBetween(end, f.P()) gives
     * 15 or less: 10 shows it, 40 hides it. When that check fails, the action is shown. INVISIBLE
     * keeps the view's space in the layout.
     */
    private void updateExtendVisibility(BookingOverviewItem booking) {
        if (booking.isExpired() || !booking.isExtendable()) {
            tvExtend.setVisibility(View.INVISIBLE);
        } else {
            if (org.threeten.bp.f.P().r((booking.getEndTime()))) {
                long remainingMinutes = DateTimeUtils.minutesBetween(booking.getEndTime(), org.threeten.bp.f.P());
                if (remainingMinutes <= 15) {
                    tvExtend.setVisibility(View.VISIBLE);
                } else {
                    tvExtend.setVisibility(View.INVISIBLE);
                }
            } else {
                tvExtend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the layout that instantiateItem added, which is the object it returned.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so replaced bookings are drawn again.
        return POSITION_NONE;
    }
}
