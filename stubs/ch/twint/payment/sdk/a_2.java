// Stand-in for the TWINT SDK (ch.twint.payment.sdk): hands a payment token to the TWINT app. The
// TWINT app is not on this machine, so a well-formed token ends with TW_B_APP_NOT_INSTALLED.
package ch.twint.payment.sdk;

import android.app.Activity;

public class a_2 {
    public static a_2 g(b configuration) {
        return new a_2();
    }

    public void k(String token, d callback, Activity activity) {
        if (callback == null) {
            throw new IllegalArgumentException(c.TW_ANDROID_RESULT_HANDLER_IS_NULL.name());
        }
        callback.a(token == null || token.trim().isEmpty() ? c.TW_T_CODE_FORMAT_INVALID : c.TW_B_APP_NOT_INSTALLED);
    }
}
