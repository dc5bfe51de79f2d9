/*
 * Writes the given update enforcer presenter straight into the fragment's package-visible
 * presenter field.
 */
package ch.sbb.prail2.client.android.ui.updateenforcer;

public final class UpdateEnforcerPresenterBinder {

    public static void setPresenter(UpdateEnforcerFragment fragment, UpdateEnforcerPresenter presenter) {
        fragment.presenter = presenter;
    }
}
