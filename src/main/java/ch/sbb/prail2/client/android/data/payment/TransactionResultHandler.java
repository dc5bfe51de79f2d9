package ch.sbb.prail2.client.android.data.payment;

import ch.datatrans.payment.b;
import ch.datatrans.payment.q;

import io.reactivex.z;
import timber.log.Timber;

/**
 * Bridges transaction callbacks to a single-value emitter; cancellation arrives as a
 * CancelPaymentException, so subscribers can tell it apart from other errors.
 */
public class TransactionResultHandler implements q
{
    private z<b> emitter;

    /**
     * Creates a new handler for transaction callbacks.
     *
     * @param emitter to be notified about transaction result, error or cancellation.
     */
    public TransactionResultHandler(final z<b> emitter)
    {
        this.emitter = emitter;
    }

    @Override
    public void a(ch.datatrans.payment.z session)
    {
        // Only the three listed cases signal the emitter; any other value is just logged and the
        // emitter keeps waiting.
        switch (session.i())
        {
            case COMPLETED:
                Timber.f("Transaction completed successfully!");
                emitter.onSuccess(session.e());
                break;
            case ERROR:
                Timber.f("An error occurred!: %s", session.f().getMessage());
                emitter.a(session.f());
                break;
            case CANCELED:
                Timber.f("Adding Payment Method canceled!");
                emitter.a(new CancelPaymentException("Transaction canceled"));
                break;
            default:
                Timber.f("State: %s", session.i());
        }
    }
}
