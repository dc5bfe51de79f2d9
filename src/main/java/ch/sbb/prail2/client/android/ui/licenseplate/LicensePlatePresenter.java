/*
 * Handles the license plate screen's user actions, login results and add-plate results, and
 * observes the lifecycle so it can load on resume.
 */
package ch.sbb.prail2.client.android.ui.licenseplate;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;

public interface LicensePlatePresenter<V extends View2> extends Presenter<V>, LifecycleObserver, LoginDialog.LoginResultListener {

  void onAddPlateRequested();

  /**
   * Returns the plate held by the selected plate repository, which the fragment returns when its
   * close icon is tapped in picker mode.
   */
  LicensePlateUsageJson getSelectedPlate();

  void onDeleteRequested(
      LicensePlateUsageJson licensePlate);

  void onRefresh();

  void onPlateSelected(LicensePlateUsageJson item);

  void handleActivityResult(int requestCode, int resultCode, Intent data);
}
