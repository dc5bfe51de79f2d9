/*
 * Supplies five UI label strings, each resolved from a Context.
 */
package ch.datatrans.payment;

import android.content.Context;

public interface StringProvider {

    String getCancelLabel(Context context);

    String getRetryLabel(Context context);

    String getOkLabel(Context context);

    String getErrorLabel(Context context);

    String getTitleLabel(Context context);
}
