/*
 * Rendering calls LicensePlatePresenterImpl makes on the license plate screen; showLicensePlates
 * also scrolls down, while updateLicensePlates only replaces rows.
 */
package ch.sbb.prail2.client.android.ui.licenseplate;

import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.ui.base.View2;

import java.util.List;

public interface LicensePlateView extends View2 {

  void showCloseIcon();

  void showRefreshing(boolean loading);

  void showLicensePlates(List<LicensePlateUsageJson> plates);

  void showEmptyState(boolean showEmptyState);

  void updateLicensePlates(List<LicensePlateUsageJson> plates);
}
