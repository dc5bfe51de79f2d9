package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.app.Activity;

import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.ui.base.View2;

import java.util.List;

/**
 * Screen contract for listing payment methods. Progress and content visibility are set
 * independently, so the presenter decides whether both may show at once.
 */
public interface PaymentMethodsView extends View2 {

    /**
     * Set the visibility of the progress bar.
     *
     * @param visible flag whether the progress view is visible
     */
    void setProgressVisible(boolean visible);

    /**
     * Set the visibility of the content.
     *
     * @param visible flag whether the content view is visible
     */
    void setContentVisible(boolean visible);

    /**
     * Hide the progress bar.
     */
    void hideProgress();

    /**
     * Returns the current activity.
     *
     * @return the activity
     */
    Activity getActivity();

    /**
     * Show the payment methods.
     *
     * @param paymentMethods list of payment methods to show
     */
    void showPaymentMethods(List<PaymentMethodJson> paymentMethods);

    void showCloseIcon();

    void setEmptyViewVisible(boolean visible);

}
