/*
 * Resolves the fonts, colors and icons used for drawing, picking day or night variants from the
 * context's night-mode flag. Every value is read once, when the object is created, so a new
 * instance is needed after the configuration changes.
 */
package ch.sbb.spc.extensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import ch.sbb.swisspass.ThemeColors
import ch.sbb.swisspass.ThemeFonts
import ch.sbb.swisspass.ThemeIcons

internal class ThemeResources(context: Context) {
    /**
     * Only UI_MODE_NIGHT_YES counts as night; an undefined night mode falls to the day variants.
     */
    private val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private val colorOnDark = ResourcesCompat.getColor(context.resources, ThemeColors.onDark, null)
    private val colorOnLight = ResourcesCompat.getColor(context.resources, ThemeColors.onLight, null)
    private var colorAccent = ResourcesCompat.getColor(context.resources, ThemeColors.accent, null)

    /**
     * The !! turns a font that cannot be loaded into a NullPointerException during construction;
     * the drawables below do the same.
     */
    val fontRegular: Typeface = ResourcesCompat.getFont(context, ThemeFonts.regular)!!
    val fontBold: Typeface = ResourcesCompat.getFont(context, ThemeFonts.bold)!!
    val textColor = if (nightMode) colorOnDark else colorOnLight
    val accentColor = colorAccent

    val iconLight: Drawable = if (nightMode) {
        ResourcesCompat.getDrawable(context.resources, ThemeIcons.lightNight, null)!!
    } else {
        ResourcesCompat.getDrawable(context.resources, ThemeIcons.lightDay, null)!!
    }
    val iconDark: Drawable = if (nightMode) {
        ResourcesCompat.getDrawable(context.resources, ThemeIcons.darkNight, null)!!
    } else {
        ResourcesCompat.getDrawable(context.resources, ThemeIcons.darkDay, null)!!
    }

    val buttonColor = if (nightMode) {
        ResourcesCompat.getColor(context.resources, ThemeColors.buttonNight, null)
    } else {
        ResourcesCompat.getColor(context.resources, ThemeColors.buttonDay, null)
    }
}
