/*
 * Helpers on Context that push an Activity window to full brightness with the screen kept on and
 * later undo both, and that find the lifecycle owner, view-model store owner and theme resources.
 * The brightness pair is skipped unless the client's automaticallyAdjustBrightness flag is set,
 * and does nothing for non-Activity contexts.
 */
package ch.sbb.spc.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import ch.sbb.swisspass.SwissPassMobileClient

internal fun Context.applyMaxBrightness() {
    if (!SwissPassMobileClient.getInstance().automaticallyAdjustBrightness) return
    if (this is Activity) {
        with(this.window) {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val layoutParams = this.attributes
            layoutParams.screenBrightness = 1f
            // The attributes must be assigned back for the window to apply the new brightness.
            this.attributes = layoutParams
        }
    }
}

/**
 * Looks at most one wrapper deep; if neither the context nor its base context is a LifecycleOwner,
 * the cast throws.
 */
internal fun Context.getLifecycleOwner() =
    this as? LifecycleOwner ?: (this as ContextWrapper).baseContext as LifecycleOwner

internal fun Context.getThemeResources() = ThemeResources(this)

internal fun Context.getViewModelStoreOwner() =
    this as? ViewModelStoreOwner ?: (this as ContextWrapper).baseContext as ViewModelStoreOwner

internal fun Context.restoreBrightness() {
    if (!SwissPassMobileClient.getInstance().automaticallyAdjustBrightness) return
    if (this is Activity) {
        with(this.window) {
            clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val layoutParams = this.attributes
            // A value of -1 hands brightness back to the system setting.
            layoutParams.screenBrightness = -1f
            this.attributes = layoutParams
        }
    }
}
