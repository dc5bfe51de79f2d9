/*
 * Callback the presenter uses to hand the loaded facility model to the screen.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail;

import ch.sbb.prail2.client.android.ui.base.View2;

public interface FacilityDetailView extends View2 {

    void showFacility(FacilityDetailUiModel facility);
}
