/*
 * Validates and saves a new licence plate. onSaveClicked rejects null or whitespace-only input
 * with showEmptyNumberError. Otherwise it builds a LicencePlate holding only the number and asks
 * the repository to add it, passing the plate returned on success to the view. The repository is
 * registered in onCreate and unregistered in onDestroy, so it stays registered through pauses,
 * unlike the list screen.
 */
package ch.sbb.prail2.client.android.ui.licenceplateadd;

import android.content.Context;

import ch.sbb.prail2.client.android.analytics.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.LicencePlateRepository;
import ch.sbb.prail2.client.android.data.remote.model.LicencePlate;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.ui.base.ApiCallback;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;

public class LicencePlateAddPresenterImpl extends BasePresenter<LicencePlateAddView> implements LicencePlateAddPresenter<LicencePlateAddView> {
    private final LicencePlateRepository repository;

    public LicencePlateAddPresenterImpl(final Context appContext,
                                        final LicencePlateRepository repository,
                                        final RemoteConfig remoteConfig) {
        super(appContext, remoteConfig);
        this.repository = repository;
    }

    @Override
    public void onSaveClicked(final String licencePlateNumber) {
        if (isValidNumber(licencePlateNumber)) {
            saveLicencePlate(licencePlateNumber);
        } else {
            getView().showEmptyNumberError();
        }
    }

    private boolean isValidNumber(String number){
        // Trimming applies only to the check: "   " fails, while " AB 1 " passes and is saved with
        // its spaces.
        return number != null && number.trim().length() > 0;
    }

    private void saveLicencePlate(String number) {
        LicencePlate.Builder builder = LicencePlate.builder();
        builder.number(number);
        // Request id 2. With no onError override here, failures get only ApiCallback's default
        // handling.
        repository.addLicencePlate(builder.build(), new ApiCallback<LicencePlate>(LicencePlateAddPresenterImpl.this, 2) {
            @Override
            public void onSuccess(LicencePlate licencePlate) {
                getView().onLicencePlateAdded(licencePlate);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        repository.register();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base destroy mirrors onCreate registering after the base
        // create.
        repository.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackPage("Autonummer hinterlegen", "Autonummern", "Autonummer hinterlegen", null);
    }
}
