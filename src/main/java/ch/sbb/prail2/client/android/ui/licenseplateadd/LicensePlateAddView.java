/*
 * Callbacks the license-plate presenter invokes: showPlateError for blank input and onPlateAdded
 * with the saved plate.
 */
package ch.sbb.prail2.client.android.ui.licenseplateadd;

import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.ui.base.View2;

public interface LicensePlateAddView extends View2 {

    void showPlateError();

    void onPlateAdded(LicensePlateUsageJson licensePlate);

}
