package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.n0_2

class FragmentPagerAdapter(fragmentManager: FragmentManager, behavior: Int) : n0_2(fragmentManager, behavior) {
    /**
     * Must be set before the pager queries the adapter, because both overrides dereference it with
     * !!.
     */
    @JvmField
    var fragments: ArrayList<Fragment>? = null

    override fun l(position: Int): Fragment {
        return fragments!![position]
    }

    override fun c(): Int {
        return fragments!!.size
    }
}
