package viewer

import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager

/**
 * Z0 is true only while the scroll state is idle.
 */
class PageScrollStateListener(private val pager: MultiTouchViewPager) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // 0 is the idle scroll state
        pager.Z0 = it == 0
    }
}
