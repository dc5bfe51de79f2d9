/*
 * Contract through which the facility detail fragment forwards map, e-charging operator and
 * reservation taps to its presenter.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;

public interface FacilityDetailPresenter<T extends View2> extends Presenter<T> {

    void onMapClick();

    void onOperatorClick();

    void onReservationClick();
}
