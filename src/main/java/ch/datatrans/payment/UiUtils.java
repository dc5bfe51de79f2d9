/*
 * Guarded UI helpers, plus logging through Logger2.
 */
package ch.datatrans.payment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

class UiUtils {
    static void dismissDialog(Dialog dialog) {
        // Only a showing dialog is dismissed; the dialog itself must not be null.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static void removeView(View view, ViewGroup container) {
        // A null view or container makes this do nothing.
        if (view != null && container != null) {
            container.removeView(view);
        }
    }

    static void logError(String message, Throwable throwable) {
        Logger2.logErrorWithThrowable(message, throwable);
    }
}
