package pager

import androidx.viewpager.widget.PagerAdapter

/** A PagerAdapter whose page position answer does not depend on the page object. */
abstract class BasePagerAdapter : PagerAdapter() {
    open fun getItemPosition(): Int = POSITION_UNCHANGED

    override fun getItemPosition(`object`: Any): Int = getItemPosition()
}
