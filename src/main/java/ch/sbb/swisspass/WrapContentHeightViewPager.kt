/*
 * Sizes a ViewPager to the height of its tallest child page instead of the height the parent
 * offers. It does this by measuring every child first and then passing that height on as an exact
 * constraint.
 */
package ch.sbb.swisspass

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.max

class WrapContentHeightViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childrenCount: Int = childCount
        // Measure every child without a height limit to find the tallest one
        var height = 0
        for (i in 0 until childrenCount) {
            // An UNSPECIFIED height spec lets each child report its natural height regardless of
            // the parent's limit.
            getChildAt(i).measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            getChildAt(i).measuredHeight.also {
                if (it > height) height = it
            }
        }

        // With no children, or all of them zero tall, the original height spec is kept unchanged.
        super.onMeasure(
            widthMeasureSpec,
            if (height != 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }
}
