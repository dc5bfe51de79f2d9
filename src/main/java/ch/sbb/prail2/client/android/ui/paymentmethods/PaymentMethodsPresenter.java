/*
 * Declares what the payment method screen asks of its presenter: loading and refreshing, adding
 * and deleting methods, returning a chosen method, and handling login results while observing the
 * lifecycle.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import androidx.lifecycle.LifecycleObserver;

import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;

public interface PaymentMethodsPresenter<T extends View2>
    extends Presenter<T>, LifecycleObserver, LoginDialog.LoginResultListener {

    void finishWithResult(PaymentMethodJson paymentMethod);

    PaymentMethodJson getSelectedPaymentMethod();

    void addPaymentMethod();

    void deletePaymentMethod(PaymentMethodJson paymentMethod);

    void refresh();
}
