/*
 * Presenter contract for the license-plate screen. Besides what Presenter supplies,
 * submitLicensePlate takes the field's raw text, which may be null or blank.
 */
package ch.sbb.prail2.client.android.ui.licenseplateadd;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;

public interface LicensePlateAddPresenter<T extends View2> extends Presenter<T>, LifecycleObserver {

    void submitLicensePlate(final @Nullable String plate);
}
