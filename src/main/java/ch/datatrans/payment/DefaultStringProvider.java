/*
 * Supplies the dialog labels that StringProvider asks for from the app's string resources. Each
 * method looks its string up through the given context on every call, so the context's current
 * locale and configuration decide the text, and the context must not be null.
 */
package ch.datatrans.payment;

import android.content.Context;

import ch.sbb.prail2.R;

/**
 * The labels of the payment dialogs, from the app's resources.
 */
public class DefaultStringProvider implements StringProvider {

    @Override
    public String getCancelLabel(Context context) {
        return context.getString(R.string.datatrans_cancel_label);
    }

    @Override
    public String getRetryLabel(Context context) {
        return context.getString(R.string.datatrans_retry_label);
    }

    @Override
    public String getOkLabel(Context context) {
        return context.getString(R.string.datatrans_ok_label);
    }

    @Override
    public String getErrorLabel(Context context) {
        return context.getString(R.string.datatrans_error_label);
    }

    @Override
    public String getTitleLabel(Context context) {
        return context.getString(R.string.datatrans_title_label);
    }
}
