package ch.sbb.prail2.client.android.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Reads values of the current theme's attributes.
 */
object ThemeUtils {

    /** The resource id (or plain data) that the theme gives the attribute. */
    @JvmStatic
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) value.resourceId else value.data
    }

    /** The colour that the theme gives a colour attribute. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
