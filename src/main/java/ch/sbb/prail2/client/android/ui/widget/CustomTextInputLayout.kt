/*
 * Reads three private members of the TextInputLayout by reflection, once, at construction: its
 * collapsing text helper, that helper's collapsed bounds Rect and its no-argument recalculate
 * method. After every layout pass it moves that Rect's left edge to the edit text's left and calls
 * recalculate so the helper picks up the change. If a lookup throws one of the caught exceptions,
 * all three references are cleared and the layout update turns into a no-op.
 */
package ch.sbb.prail2.client.android.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// Aligns the collapsed hint with the edit text's left edge via reflection on the collapsing text helper.
class CustomTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * These strings must match the declared member names exactly; a mismatch throws during
         * lookup and disables the alignment.
         */
        private const val FIELD_COLLAPSING_TEXT_HELPER = "collapsingTextHelper"
        private const val FIELD_COLLAPSED_BOUNDS = "collapsedBounds"
        private const val METHOD_RECALCULATE = "recalculate"
    }

    /**
     * The three fields are set together and cleared together; a null helper is the only check
     * updateCollapsedBounds makes.
     */
    private var collapsingTextHelper: Any? = null
    private var collapsedBoundsRect: Rect? = null
    private var recalculateMethod: Method? = null

    init {
        // Runs after the superclass constructor, so the superclass field already holds its helper
        // instance.
        reflectCollapsingHelper()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super.onLayout so editText.left reflects this pass's positions before the
        // Rect is changed.
        updateCollapsedBounds()
    }

    /**
     * Update collapsed bounds.
     */
    private fun updateCollapsedBounds() {
        if (collapsingTextHelper == null) return

        try {
            // Writes into the helper's own Rect object, not a copy, so the helper sees the new
            // left; with no edit text, left becomes 0.
            collapsedBoundsRect?.left = editText?.left ?: 0
            recalculateMethod?.invoke(collapsingTextHelper)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun reflectCollapsingHelper() {
        try {
            val collapsingHelperField =
                TextInputLayout::class.java.getDeclaredField(FIELD_COLLAPSING_TEXT_HELPER)
            collapsingHelperField.isAccessible = true

            // Get collapsing text helper.
            collapsingTextHelper = collapsingHelperField[this]

            // Get collapsed bounds.
            val collapsedBoundsField: Field? =
                collapsingTextHelper?.javaClass?.getDeclaredField(FIELD_COLLAPSED_BOUNDS)
            collapsedBoundsField?.isAccessible = true
            collapsedBoundsRect = collapsedBoundsField?.get(collapsingTextHelper) as Rect

            // Get recalculate method.
            recalculateMethod = collapsingTextHelper?.javaClass?.getDeclaredMethod(METHOD_RECALCULATE)
        } catch (e: NoSuchFieldException) {
            // Clearing all three makes later updateCollapsedBounds calls return at once.
            collapsingTextHelper = null
            collapsedBoundsRect = null
            recalculateMethod = null
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            collapsingTextHelper = null
            collapsedBoundsRect = null
            recalculateMethod = null
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            collapsingTextHelper = null
            collapsedBoundsRect = null
            recalculateMethod = null
            e.printStackTrace()
        }
    }

}
