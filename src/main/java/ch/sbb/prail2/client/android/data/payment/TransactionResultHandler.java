/*
 * Turns the PaymentSession2 status reported to onResponse into one signal on the SingleEmitter
 * passed in at construction. COMPLETED passes the session result to onSuccess and ERROR passes the
 * session error to onError. CANCELED is reported as a CancelPaymentException, so subscribers can
 * tell a cancel apart from a failure.
 */
package ch.sbb.prail2.client.android.data.payment;

import ch.datatrans.payment.PaymentMethod;
import ch.datatrans.payment.PaymentSession2;
import ch.datatrans.payment.ResponseCallback;

import io.reactivex.SingleEmitter;
import timber.log.Timber;

public class TransactionResultHandler implements ResponseCallback
{
    private SingleEmitter<PaymentMethod> emitter;

    /**
     * Creates a new handler for transaction callbacks.
     *
     * @param emitter to be notified about transaction result, error or cancellation.
     */
    public TransactionResultHandler(final SingleEmitter<PaymentMethod> emitter)
    {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(PaymentSession2 session)
    {
        switch (session.getStatus())
        {
            case COMPLETED:
                Timber.d("Transaction completed successfully!");
                emitter.onSuccess(session.getResult());
                break;
            case ERROR:
                Timber.d("An error occurred!: %s", session.getError().getMessage());
                emitter.onError(session.getError());
                break;
            case CANCELED:
                Timber.d("Adding Payment Method canceled!");
                // Cancellation also arrives through onError, so a subscriber must check for
                // CancelPaymentException to treat a cancel differently from a real failure.
                emitter.onError(new CancelPaymentException("Transaction canceled"));
                break;
            // Any other status is only logged, and the emitter gets no signal from this call.
            default:
                Timber.d("State: %s", session.getStatus());
        }
    }
}
