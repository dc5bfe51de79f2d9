/*
 * Hides or shows the soft keyboard for a given view through the system InputMethodManager.
 */
package ch.sbb.prail2.client.android.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ImeUtils {
    /**
     * Uses the view's window token, so the view must be attached to a window; HIDE_NOT_ALWAYS
     * hides unless the keyboard was shown with SHOW_FORCED.
     */
    @JvmStatic
    fun hideSoftInput(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS,
        )
    }

    /**
     * SHOW_IMPLICIT marks the request as not coming directly from the user.
     */
    @JvmStatic
    fun showSoftInput(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT,
        )
    }
}
