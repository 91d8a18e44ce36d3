package viewer

import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager

/**
 * isIdle is true only while the scroll state is idle.
 */
class PageScrollStateListener(private val pager: MultiTouchViewPager) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // 0 is the idle scroll state
        pager.isIdle = it == 0
    }
}
