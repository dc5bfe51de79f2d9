package ch.sbb.prail2.client.android.ui.bookingdetail;

import androidx.lifecycle.LifecycleObserver;

import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;

/**
 * Presenter of the booking detail screen; receives the user actions of the view.
 */
public interface BookingDetailPresenter<T extends View2> extends Presenter<T>, LifecycleObserver {
    /**
     * The fragment's click handlers call these actions.
     */
    void openSbbMobile();

    void openFacilityInfo();

    /**
     * opened is the submenu state before the toggle, not after it.
     */
    void onSubmenuToggled(boolean opened);

    void openRefund();

    void openMaps();

    void extendTicket();
}
