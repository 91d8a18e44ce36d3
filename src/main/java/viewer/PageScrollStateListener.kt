package viewer

import androidx.viewpager.widget.ViewPager
import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager

/**
 * isIdle is true only while the scroll state is idle.
 */
class PageScrollStateListener(private val pager: MultiTouchViewPager) : (Int) -> Unit {
    override fun invoke(it: Int) {
        pager.isIdle = it == ViewPager.SCROLL_STATE_IDLE
    }
}
