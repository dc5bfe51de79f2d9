/*
 * Holds three independent status values for the booking flow (facility, booking and DataTrans
 * state), each starting at NONE. Every setter stores its value, logs all three current values and
 * then calls the single listener, even when the value did not change. The listener therefore sees
 * every assignment and must read the getters to learn what changed. Nothing is synchronized, so
 * setters and the listener run on whichever thread calls them.
 */
package ch.sbb.prail2.client.android.ui.booking;

import timber.log.Timber;

public class BookingStateHolder {

    private FacilityState facilityState = FacilityState.NONE;
    private BookingState bookingState = BookingState.NONE;
    private DataTransState dataTransState = DataTransState.NONE;
    /**
     * May be null; notifyStateChanged then only logs that no listener is registered.
     */
    private final StateListener listener;

    public BookingStateHolder(StateListener stateListener) {
        this.listener = stateListener;
    }

    private void notifyStateChanged() {
        Timber.d("[Facility:%1$s] - [Booking:%2$s] - [DataTrans:%3$s]",
                facilityState.toString(), bookingState.toString(), dataTransState.toString());

        // Copied to a local before the null check, so the check and the call use the same
        // reference.
        StateListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged();
        } else {
            Timber.d("No State-Listener registered.");
        }
    }

    public BookingState getBookingState() {
        return bookingState;
    }

    public DataTransState getDataTransState() {
        return dataTransState;
    }

    public FacilityState getFacilityState() {
        return facilityState;
    }

    public void setBookingState(BookingState bookingState) {
        this.bookingState = bookingState;
        notifyStateChanged();
    }

    public void setDataTransState(DataTransState dataTransState) {
        this.dataTransState = dataTransState;
        notifyStateChanged();
    }

    public void setFacilityState(FacilityState facilityState) {
        this.facilityState = facilityState;
        notifyStateChanged();
    }

    public enum FacilityState {
        NONE,
        PROCESSING,
        ERROR
    }

    public enum BookingState {
        NONE,
        PROMOCODE_CHECKING,
        PROCESSING_PRICE,
        PROCESSING_BOOKING,
        DATA_FETCHED,
        ERROR
    }

    public enum DataTransState {
        NONE,
        ACTIVE
    }

    public interface StateListener {

        void onStateChanged();
    }
}
