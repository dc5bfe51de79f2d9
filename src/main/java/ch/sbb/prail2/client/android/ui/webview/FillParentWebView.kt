package ch.sbb.prail2.client.android.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

/**
 * Both arguments go straight to WebView, so the view can be inflated from a layout file.
 */
class FillParentWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    // Measures with EXACTLY mode so the view takes the full size it is offered.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, View.MeasureSpec.EXACTLY)
        )
    }
}
