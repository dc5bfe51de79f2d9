/*
 * Injects shared services into dialogs. A builder takes AppDependencies and yields a
 * DialogComponent whose four inject methods each forward to a helper, which fetches values from
 * AppDependencies and passes them to a static injector. Rating dialogs get a preferences store and
 * a SwissPass service. Both action dialogs share ActionDialogInjector and, like the login dialog,
 * get only the SwissPass service. Every value is null-checked and fetched again on each call.
 */
package ch.sbb.prail2.client.android.inject.component;

import ch.sbb.prail2.client.android.ui.dialog.ActionDialogInjector;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialogInjector;
import ch.sbb.prail2.client.android.ui.dialog.RatingDialog;
import ch.sbb.prail2.client.android.ui.dialog.RatingDialogInjector;
import ch.sbb.prail2.client.android.ui.dialog.SingleButtonActionDialog;
import ch.sbb.prail2.client.android.ui.dialog.TwoButtonActionDialog;
import dagger.internal.Preconditions;

public final class DaggerDialogComponent {

    public static DialogComponentBuilder builder() {
        return new DialogComponentBuilder();
    }

    public static final class DialogComponentBuilder {
        private AppDependencies appComponent;

        private DialogComponentBuilder() {
        }

        /**
         * Throws NullPointerException on null; a second call replaces the stored dependencies.
         */
        public DialogComponentBuilder setAppComponent(AppDependencies appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if setAppComponent was not called first. Unlike the app
         * builder, this returns a component that is ready to inject.
         */
        public DialogComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppDependencies.class);
            return new DialogComponentImpl(appComponent);
        }
    }

    /**
     * Holds AppDependencies directly, with no parent component, and reads from it on every
     * injection.
     */
    private static final class DialogComponentImpl implements DialogComponent {
        private final DialogComponentImpl self = this;
        private final AppDependencies appComponent;

        /**
         * Sets the preferences store before the SwissPass service. If either provider call returns
         * null, it throws at that step and the injection stops there.
         */
        private RatingDialog injectInfoDialog2(RatingDialog infoDialog) {
            RatingDialogInjector.injectRatingPrefs(infoDialog, Preconditions.checkNotNullFromComponent(appComponent.providePreferencesStore()));
            RatingDialogInjector.injectSwisspassManager(infoDialog, Preconditions.checkNotNullFromComponent(appComponent.provideSwissPassService()));
            return infoDialog;
        }

        private SingleButtonActionDialog injectConfirmDialog2(SingleButtonActionDialog singleButtonActionDialog) {
            ActionDialogInjector.injectSwisspassManager(singleButtonActionDialog, Preconditions.checkNotNullFromComponent(appComponent.provideSwissPassService()));
            return singleButtonActionDialog;
        }

        private LoginDialog injectPickerDialog2(LoginDialog loginDialog) {
            LoginDialogInjector.injectSwisspassManager(loginDialog, Preconditions.checkNotNullFromComponent(appComponent.provideSwissPassService()));
            return loginDialog;
        }

        /**
         * Uses the same ActionDialogInjector as the single-button dialog, so both action dialogs
         * receive their SwissPass service the same way.
         */
        private TwoButtonActionDialog injectAlertDialog2(TwoButtonActionDialog alertDialog) {
            ActionDialogInjector.injectSwisspassManager(alertDialog, Preconditions.checkNotNullFromComponent(appComponent.provideSwissPassService()));
            return alertDialog;
        }

        @Override
        public void injectInfoDialog(RatingDialog ratingDialog) {
            injectInfoDialog2(ratingDialog);
        }

        @Override
        public void injectAlertDialog(TwoButtonActionDialog twoButtonActionDialog) {
            injectAlertDialog2(twoButtonActionDialog);
        }

        @Override
        public void injectConfirmDialog(SingleButtonActionDialog singleButtonActionDialog) {
            injectConfirmDialog2(singleButtonActionDialog);
        }

        @Override
        public void injectPickerDialog(LoginDialog loginDialog) {
            injectPickerDialog2(loginDialog);
        }

        private DialogComponentImpl(AppDependencies appComponent) {
            this.appComponent = appComponent;
        }
    }
}
