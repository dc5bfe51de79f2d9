/*
 * Shows a front and a back side in a ViewPager whose page count switches between one and two on
 * onToggle, with indicator dots rebuilt to match. Customer data from a shared view model is bound
 * to both sides on every change. As a lifecycle observer, the view raises screen brightness and
 * listens for manager changes on resume, and undoes both on pause.
 */
package ch.sbb.swisspass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ch.sbb.spc.databinding.SwissPassMobileBinding
import ch.sbb.spc.extensions.applyMaxBrightness
import ch.sbb.spc.extensions.lifecycleOwner
import ch.sbb.spc.extensions.restoreBrightness
import ch.sbb.spc.extensions.themeResources
import ch.sbb.spc.extensions.viewModelStoreOwner
import org.slf4j.LoggerFactory

internal class SwissPassMobileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ToggleListener,
    ViewPager.OnPageChangeListener,
    LifecycleObserver {
    /**
     * Number of dots shown: 0 while only the front page exists, 2 once the back page is added. It
     * also lets repeated toggles to the same side be skipped.
     */
    private var dotCount = 0
    /**
     * Fetched from the context's ViewModelStoreOwner, so views with the same owner share one
     * instance.
     */
    private val viewModel: SwissPassMobileViewModel = ViewModelProvider(context.viewModelStoreOwner)
        .get(SwissPassMobileViewModel::class.java)
    private val binding = SwissPassMobileBinding.inflate(LayoutInflater.from(context), this, true)
    private val pagerAdapter = FrontBackPagerAdapter(binding)

    companion object {
        private val LOGGER = LoggerFactory.getLogger(SwissPassMobileView::class.java)
        private const val ICON_SIZE = 32
    }

    init {
        context.lifecycleOwner.lifecycle.addObserver(this)

        val spcThemeResources = context.themeResources
        binding.dots.setBackgroundColor(spcThemeResources.accentColor)
        binding.boldText.typeface = spcThemeResources.fontBold
        binding.regularText.typeface = spcThemeResources.fontRegular

        binding.front.setParent(this)
        binding.back.setParent(this)

        with(binding.viewPager) {
            // With at most two pages, this keeps both sides alive, so the pager does not ask to
            // destroy either of them.
            offscreenPageLimit = 2
            adapter = pagerAdapter
            addOnPageChangeListener(this@SwissPassMobileView)

            // Posted so observation starts only after construction finishes; each CustomerData
            // emitted, including any value already held, is bound to both sides.
            post {
                viewModel.customerData.observe(context.lifecycleOwner) { state: CustomerData ->
                    applyState(state)
                }
            }
        }
    }

    private fun applyState(state: CustomerData) {
        binding.front.bind(state)
        binding.back.bind(state)
    }

    /**
     * true adds the back page, and false trims the pager back to the front only.
     */
    override fun onToggle(toggled: Boolean) {
        if (toggled) {
            showBackSide()
        } else {
            showFrontSide()
        }
    }

    private fun showFrontSide() {
        // Coming from the back side (dotCount 2), this sets one page, makes the pager rebuild its
        // pages and removes every dot.
        if (dotCount != 0) {
            dotCount = 0
            targetPage = 1
            pagerAdapter.pageCount = targetPage
            pagerAdapter.notifyDataSetChanged()
            rebuildDots()
        }
    }

    private fun showBackSide() {
        // Coming from the front, this sets two pages. Because getItemPosition returns
        // POSITION_NONE, the pager rebuilds both, and two dots appear with the first one active.
        if (dotCount != 2) {
            dotCount = 2
            targetPage = 2
            pagerAdapter.pageCount = targetPage
            pagerAdapter.notifyDataSetChanged()
            rebuildDots()
        }
    }

    private fun rebuildDots() {
        binding.dots.removeAllViews()

        if (dotCount > 0) {
            for (i in 0 until dotCount) {
                val imageView = ImageView(context)
                imageView.layoutParams = ViewGroup.LayoutParams(ICON_SIZE, ICON_SIZE)
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        ThemeIcons.dotInactive
                    )
                )
                binding.dots.addView(imageView)
            }
        }

        updateDots(0)
    }

    private fun updateDots(selected: Int) {
        val count = binding.dots.childCount

        if (count > 0) {
            for (i in 0 until count) {
                (binding.dots.getChildAt(i) as ImageView).setImageDrawable(
                    if (selected == i) ContextCompat.getDrawable(context, ThemeIcons.dotActive) else ContextCompat.getDrawable(
                        context,
                        ThemeIcons.dotInactive
                    )
                )
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // NOOP
    }

    /**
     * Keeps the active dot in step with the page; for example, position 1 highlights the second of
     * two dots.
     */
    override fun onPageSelected(position: Int) {
        updateDots(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // NOOP
    }

    private var targetPage = 1

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        context.applyMaxBrightness()
        viewModel.immediateSwissPassUpdate(false)
        // Each change reported by the manager requests an update with true, while the request made
        // on resume passes false.
        SwissPassMobileManager.getInstance().setOnChangeListener {
            viewModel.immediateSwissPassUpdate(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        context.restoreBrightness()
        // Passes null to undo the listener set in onResume.
        SwissPassMobileManager.getInstance().setOnChangeListener(null)
    }

    /**
     * Serves the two existing bound views as pages rather than inflating new ones: position 0 is
     * the front, and any other position is the back.
     */
    private class FrontBackPagerAdapter(private val binding: SwissPassMobileBinding) : PagerAdapter() {

        var pageCount = 1

        override fun getCount(): Int {
            return pageCount
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the view itself as its key, so an identity comparison
            // matches each page.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = if (position == 0) binding.front else binding.back

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // NOOP
        }
    }
}
