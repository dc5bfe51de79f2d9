/*
 * Contract for the overview's presenter. On top of the generic presenter, it observes lifecycle
 * events, receives login results, and handles row taps and reload requests.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import androidx.lifecycle.LifecycleObserver;

import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;

public interface BookingOverviewPresenter<T extends View2> extends Presenter<T>,LifecycleObserver, LoginDialog.LoginResultListener {

    void onBookingClicked(TileBookingUiModel bookingUiModel);

    void onRetry();
}
