/*
 * Drives the saved licence plate list screen. On each resume it registers the repository, tracks
 * the page and loads the plates; on pause it unregisters. Loads and deletes go through the
 * repository with ApiCallback instances tagged by request ids, and onRetryRequested uses those ids
 * to pick which call to repeat. The LAUNCH_MODE argument read in onViewCreated decides whether
 * tapping a plate hands it back to the caller as an activity result. Adding a plate starts
 * LicencePlateAddActivity with request code 2000; its OK result sets reloadPending and, in
 * selection mode, forwards the new plate straight back to the caller.
 */
package ch.sbb.prail2.client.android.ui.licenceplate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.sbb.prail2.client.android.analytics.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.LicencePlateRepository;
import ch.sbb.prail2.client.android.data.remote.model.LicencePlate;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.ui.base.ApiCallback;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.dialog.SwissPassDialog;
import ch.sbb.prail2.client.android.ui.licenceplateadd.LicencePlateAddActivity;
import ch.sbb.prail2.client.android.ui.widget.selectable.SelectionCallbacks;

import java.util.List;

public class LicencePlatePresenterImpl extends BasePresenter<LicencePlateView>
        implements LicencePlatePresenter<LicencePlateView>, SelectionCallbacks {
    private final LicencePlateRepository repository;
    /**
     * Read once from the fragment arguments in onViewCreated; isSelectableList compares against
     * it, so the argument must be present before any selection or mode check runs.
     */
    private String launchMode;
    // Set after a plate was added, so the next load refreshes the list instead of replacing it.
    private boolean reloadPending;

    public LicencePlatePresenterImpl(Context appContext,
                                     LicencePlateRepository repository,
                                     RemoteConfig remoteConfig) {
        super(appContext, remoteConfig);
        this.repository = repository;
        reloadPending = false;
    }

    @Override
    public void onViewCreated(LicencePlateView view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        launchMode = getArguments().getString("LAUNCH_MODE");
        if (isSelectableList()) {
            getView().showSelectionMode();
        }
    }

    private void loadLicencePlates() {
        getView().showLoading(true);
        // Tagged with request id 1, which is the id onRetryRequested matches to repeat this load.
        repository.getLicencePlates(new ApiCallback<List<LicencePlate>>(LicencePlatePresenterImpl.this, 1, true) {
            @Override
            public void onSuccess(List<LicencePlate> licencePlateList) {
                getView().showLoading(false);
                // On the refresh path the empty view is not toggled; only a normal load updates
                // it.
                if (reloadPending) {
                    getView().refreshLicencePlates(licencePlateList);
                } else {
                    getView().showLicencePlates(licencePlateList);
                    getView().showEmptyView(licencePlateList.isEmpty());
                }
                // Cleared on every success, so only the first load after an add takes the refresh
                // path; on error the flag stays set for the next attempt.
                reloadPending = false;
            }

            @Override
            public void onError(final Throwable e) {
                // Base error handling runs first, then the spinner is hidden so it does not stay
                // visible after a failure.
                super.onError(e);
                getView().showLoading(false);
            }
        });
    }

    @Override
    public void onRetryRequested(final int requestId) {
        // Only the load (id 1) is repeated; a retry for the delete (id 3) or any other id does
        // nothing.
        if (requestId == 1) {
            loadLicencePlates();
        }
    }

    @Override
    public void onLicencePlateSelected(LicencePlate licencePlate) {
        // Outside selection mode a tap on a plate does nothing here.
        if (isSelectableList()) {
            Intent result = new Intent();
            // The key LICENCE_PLATE is the same one the add screen uses for its result, so both
            // directions share one contract.
            result.putExtra("LICENCE_PLATE", licencePlate);
            getView().finishWithResult(Activity.RESULT_OK, result);
        }
    }

    @Override
    public boolean isSelectableList() {
        return launchMode.equals("selectable_list");
    }

    @Override
    public void onReloadRequested() {
        loadLicencePlates();
    }

    @Override
    public void onDeleteLicencePlate(LicencePlate licencePlate) {
        AnalyticsTracker.trackAction("Tap", "Autonummern", "", "Autonummer loeschen");
        getView().showLoading(true);

        // Request id 3. The repository answers with the remaining plates, which replace the shown
        // list directly instead of starting a fresh load.
        repository.deleteLicencePlate(licencePlate.getId(), new ApiCallback<List<LicencePlate>>(LicencePlatePresenterImpl.this, 3) {
            @Override
            public void onSuccess(List<LicencePlate> licencePlateList) {
                getView().showLoading(false);
                getView().showLicencePlates(licencePlateList);
                getView().showEmptyView(licencePlateList.isEmpty());
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                getView().showLoading(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 is the request code used in onAddLicencePlateClick; any other request code or a
        // non-OK result changes nothing here.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // Set before forwarding, so the next load refreshes the list rather than replacing it.
            reloadPending = true;
            onLicencePlateSelected((LicencePlate) data.getParcelableExtra("LICENCE_PLATE"));
        }
    }

    @Override
    public void onAddLicencePlateClick() {
        AnalyticsTracker.trackAction("Tap", "Autonummern", "", "Autonummer hinzufuegen");

        getView().startActivityForResult(LicencePlateAddActivity.createIntent(getContext()), 2000);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onPause() {
        // Unregistering before the base pause mirrors onResume registering after the base resume,
        // so the repository is registered only while the screen is resumed.
        repository.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        repository.register();
        AnalyticsTracker.trackPage("Hinterlegte Autonummern", "Autonummern", "Hinterlegte Autonummern", null);
        loadLicencePlates();
    }

    @Override
    public void onSwissPassDialogResult(SwissPassDialog.Result result) {
        // A successful login keeps the screen open, a cancel finishes with RESULT_CANCELED and no
        // data, and every other result just closes the view.
        switch (result) {
            case LOGIN_SUCCESS:
                break;
            case DIALOG_CANCELED:
                getView().finishWithResult(Activity.RESULT_CANCELED, null);
                break;
            default:
                getView().close();
                break;
        }
    }
}
