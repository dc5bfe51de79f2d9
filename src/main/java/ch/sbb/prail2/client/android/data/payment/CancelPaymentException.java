/*
 * Unchecked exception type marking a canceled payment, carrying only a message.
 */
package ch.sbb.prail2.client.android.data.payment;

public class CancelPaymentException extends IllegalStateException
{
    public CancelPaymentException(String s)
    {
        super(s);
    }
}
