/*
 * Declares the four entry points that dialogs use to receive their dependencies;
 * DialogComponentImpl implements each by passing AppDependencies values to the matching dialog's
 * injector.
 */
package ch.sbb.prail2.client.android.inject.component;

import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.dialog.RatingDialog;
import ch.sbb.prail2.client.android.ui.dialog.SingleButtonActionDialog;
import ch.sbb.prail2.client.android.ui.dialog.TwoButtonActionDialog;

public interface DialogComponent {

    void injectInfoDialog(RatingDialog ratingDialog);

    void injectAlertDialog(TwoButtonActionDialog twoButtonAction);

    void injectConfirmDialog(SingleButtonActionDialog singleButtonAction);

    void injectPickerDialog(LoginDialog loginDialog);
}
