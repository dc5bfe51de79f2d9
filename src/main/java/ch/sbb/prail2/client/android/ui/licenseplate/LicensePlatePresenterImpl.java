/*
 * Loads, deletes and returns license plates for LicensePlateFragment through ParkingRepository,
 * reporting progress, list contents and empty state to the view. Each request installs an error
 * handler that offers a retry which re-runs the same operation and prefills feedback with a
 * plate's visible print. attach must run before isSelectableList, because it reads the launch mode
 * from the saved state. The repository's local store is opened in onResume, where a load starts,
 * and removed in onPause. After a plate is added, the selectionMade flag makes the next successful
 * load call showLicensePlates, which scrolls the list down, instead of updateLicensePlates.
 */
package ch.sbb.prail2.client.android.ui.licenseplate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddActivity;
import ch.sbb.prail2.client.android.ui.widget.selectable.Selectable;
import ch.sbb.prail2.client.android.util.ErrorAction;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;
import ch.sbb.prail2.client.android.util.ObserverErrorHandler;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class LicensePlatePresenterImpl extends BasePresenter<LicensePlateView> implements LicensePlatePresenter<LicensePlateView>, Selectable {

  private final ParkingRepository apiClient;
  private final SelectedLicensePlateRepository selectedPlateRepository;
  private String launchMode;
  /**
   * Set only when the add screen returns RESULT_OK and cleared after the next successful load.
   */
  private boolean selectionMade;

  public LicensePlatePresenterImpl(Context context, ParkingRepository apiClient, RemoteConfig remoteConfig,
      SelectedLicensePlateRepository selectedPlateRepository,
      SwissPassRepository swissPassRepository) {
    super(context, remoteConfig, swissPassRepository);

    this.apiClient = apiClient;
    this.selectionMade = false;
    this.selectedPlateRepository = selectedPlateRepository;
  }

  private void loadLicensePlates() {
    getView().showRefreshing(true);

    // Feedback is prefilled with the selected plate's visible print, or "-" when no plate is
    // selected.
    ObserverErrorHandler observerErrorHandler = new ObserverErrorHandler(this,
        new FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.GENERAL,
            Optional.ofNullable(this.selectedPlateRepository.getSelectedLicensePlate()).map(LicensePlateUsageJson::getVisiblePrint).orElse("-")),
        this::onLoadRetry, "Get license plates");
    apiClient.getLicensePlates(
        new ErrorHandlingSingleObserver<List<LicensePlateUsageJson>>(observerErrorHandler) {
          @Override
          public void onSuccess(List<LicensePlateUsageJson> licensePlates) {
            getView().showRefreshing(false);

            // After an add, showLicensePlates also scrolls to the bottom so the new plate is
            // visible; otherwise the rows are just replaced.
            if (selectionMade) {
              getView().showLicensePlates(licensePlates);
            } else {
              getView().updateLicensePlates(licensePlates);
            }

            getView().showEmptyState(licensePlates.isEmpty());

            // Cleared only on success, so after a failed load the next successful one still
            // scrolls down.
            selectionMade = false;
          }

          @Override
          public void onError(Throwable t) {
            getView().showRefreshing(false);
            // Refreshing is stopped before the shared handler reacts, for example by offering a
            // retry.
            super.onError(t);
          }
        });
  }

  private void onLoadRetry(ErrorAction errorAction) {
    if (errorAction == ErrorAction.RETRY) {
      loadLicensePlates();
    }
  }

  private void onDeleteRetry(LicensePlateUsageJson licensePlate, ErrorAction errorAction) {
    if (errorAction == ErrorAction.RETRY) {
      // A retry re-runs the whole request, so the analytics gesture is tracked again.
      onDeleteRequested(licensePlate);
    }
  }

  @Override
  protected String getTag() {
    return this.getClass().getSimpleName();
  }

  @Override
  public void onLoginResult(LoginDialog.LoginResult loginResult) {
    switch (loginResult) {
      // A successful login needs no action here.
      case LOGIN_SUCCESS:
        break;
      case DIALOG_CANCELED:
        getView().finishWithResult(Activity.RESULT_CANCELED, null);
        break;
      default:
        getView().showNoInternetDialog();
        break;
    }
  }

  @Override
  public void onAddPlateRequested() {
    AnalyticsTracker.INSTANCE.trackGesture("Tap", "Autonummern", "",
        "Autonummer hinzufuegen");
    getView().startActivityForResult2(LicensePlateAddActivity.newIntent(getContext2()), 2000);
  }

  @Override
  public LicensePlateUsageJson getSelectedPlate() {
    return selectedPlateRepository.getSelectedLicensePlate();
  }

  @Override
  public boolean isSelectableList() {
    // launchMode is null until attach has run.
    return launchMode.equals("selectable_list");
  }

  @Override
  public void attach(LicensePlateView view, Bundle savedInstanceState) {
    super.attach(view, savedInstanceState);

    // The fragment passes its arguments, so this reads the mode that LicensePlateActivity put into
    // its intent.
    launchMode = getSavedState().getString("LAUNCH_MODE");

    if (isSelectableList()) {
      getView().showCloseIcon();
    }
  }

  @Override
  public void onDeleteRequested(final LicensePlateUsageJson licensePlate) {
    AnalyticsTracker.INSTANCE.trackGesture("Tap", "Autonummern", "",
        "Autonummer loeschen");
    getView().showRefreshing(true);

    ObserverErrorHandler observerErrorHandler = new ObserverErrorHandler(this,
        new FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.GENERAL, licensePlate.getVisiblePrint()),
        errorAction -> this.onDeleteRetry(licensePlate, errorAction), "Delete license plate");
    // The server answers with the remaining plates, so the list is refreshed from the response
    // without a separate load.
    apiClient.deleteLicensePlate(licensePlate.getUsageToken(),
        new ErrorHandlingSingleObserver<List<LicensePlateUsageJson>>(observerErrorHandler) {
          @Override
          public void onSuccess(List<LicensePlateUsageJson> licensePlates) {
            // Remove selection when necessary.
            if (Objects.equals(selectedPlateRepository.getSelectedLicensePlate(), licensePlate)) {
              selectedPlateRepository.clear();
            }

            getView().showRefreshing(false);
            getView().updateLicensePlates(licensePlates);
            getView().showEmptyState(licensePlates.isEmpty());
          }

          @Override
          public void onError(Throwable t) {
            getView().showRefreshing(false);
            super.onError(t);
          }
        });
  }

  @Override
  public void onRefresh() {
    loadLicensePlates();
  }

  @Override
  public void onPlateSelected(LicensePlateUsageJson licensePlate) {
    // Outside picker mode a selection does nothing.
    if (isSelectableList()) {
      // Return result.
      Intent intent = new Intent();
      intent.putExtra("LICENSE_PLATE", licensePlate);
      getView().finishWithResult(Activity.RESULT_OK, intent);
    }
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 2000:
        if (resultCode == Activity.RESULT_OK) {
          // The flag is set before onPlateSelected, which in picker mode finishes at once; in list
          // mode the flag only affects the next load.
          selectionMade = true;
          onPlateSelected((LicensePlateUsageJson) data.getParcelableExtra("LICENSE_PLATE"));
        }
        break;
    }
  }

  @Override
  public void onPause() {
    // The store is removed before super.onPause, mirroring onResume, which opens it after
    // super.onResume and before loading.
    apiClient.deleteRealm();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    apiClient.initRealm();

    AnalyticsTracker.INSTANCE
        .trackScreen("Hinterlegte Autonummern", "Autonummern", "Hinterlegte Autonummern", null);

    // Each resume reloads the list, including after returning from the add screen.
    executeWithErrorHandling(this::loadLicensePlates);
  }
}
