/*
 * Dialog fragment with a cancel button, a settings button and a swipeable strip of three images
 * with a tab indicator. Both buttons pass their choice through PermissionClickListener to the
 * activity given as listener. The images are built as ImageFragment pages and served by a
 * FragmentPagerAdapter attached to the ViewPager.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import callback.PermissionCallback
import com.bn.easypicker.R
import com.bn.easypicker.mutils.request_permission.RequestStoragePermissionActivity
import com.google.android.material.tabs.TabLayout
import pager.FragmentPagerAdapter
import pager.ImageFragment

class PermissionFragment(mListener: RequestStoragePermissionActivity) : DialogFragment() {


    /**
     * Typed as PermissionCallback but always set from a RequestStoragePermissionActivity, which is
     * the type PermissionClickListener casts it back to.
     */
    val listener: PermissionCallback

    init {
        this.listener = mListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatTextView>(R.id.btnCancel).setOnClickListener(
            PermissionClickListener(this, 0)
        )
        view.findViewById<AppCompatTextView>(R.id.btnSetting).setOnClickListener(
            PermissionClickListener(this, 1)
        )

        // Each drawable id becomes one ImageFragment page under the "image" argument key, so this
        // array sets both the page count and the page order.
        val images = intArrayOf(R.drawable.ic_permission_gallery_0, R.drawable.ic_permission_gallery_1, R.drawable.ic_permission_gallery_2)

        val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
        for (imgRes in images) {
            val fragment: Fragment = ImageFragment()
            val bundle: Bundle = Bundle()
            bundle.putInt("image", imgRes)
            fragment.arguments = bundle
            fragments.add(fragment)
        }


        // childFragmentManager is used because the pages live inside this fragment. Behavior 0 is
        // FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT.
        val pagerAdapter = FragmentPagerAdapter(
            childFragmentManager,
            0
        )
        pagerAdapter.fragments = ArrayList()
        // The adapter reads this list in getItem and getCount, so it has to be set before the
        // adapter is attached below.
        pagerAdapter.fragments = fragments

        val viewPager: ViewPager = view.findViewById(R.id.viewpager)
        viewPager.adapter = pagerAdapter
        // With autoRefresh false, the tabs are built once from the adapter now, giving three tabs.
        // They won't follow later changes to the adapter.
        view.findViewById<TabLayout>(R.id.tabView).setupWithViewPager(viewPager, false)
        viewPager.currentItem = 0
        // Turns off saving of the pager's state, so a recreated view starts again at the first
        // page.
        viewPager.isSaveEnabled = false
    }
}
