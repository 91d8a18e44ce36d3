/*
 * Pager adapter that serves pages from a list assigned after construction. getItem and getCount
 * throw NullPointerException while fragments is still null.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentPagerAdapter(fragmentManager: FragmentManager, behavior: Int) :
    androidx.fragment.app.FragmentPagerAdapter(fragmentManager, behavior) {
    @JvmField
    var fragments: ArrayList<Fragment>? = null

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments!!.size
    }
}
