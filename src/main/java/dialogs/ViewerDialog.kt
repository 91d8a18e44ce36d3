/*
 * Builds the viewer's whole content in onCreate: a MultiTouchViewPager coloured from the config
 * and paged by an ImagesPagerAdapter over the config's image URLs and loader. Its scroll state is
 * forwarded to a PageScrollStateListener. The pager fills the window and opens at the config's
 * start position.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.viewpager.widget.ViewPager
import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager
import images.ImagesPagerAdapter
import viewer.ImageViewer
import viewer.PageScrollStateListener
import viewerconfig.ViewerConfig

/**
 * The full-screen viewer window: the images in a pager over the configured backdrop, starting at
 * startPosition. Back or closing calls the config's handler.
 */
class ViewerDialog(context: Context, private val config: ViewerConfig, private val viewer: ImageViewer) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val pager = MultiTouchViewPager(context)
        pager.setBackgroundColor(config.backgroundColor)
        // true is the adapter's viewsEnabled flag.
        pager.adapter = ImagesPagerAdapter(context, config.images, config.imageLoader, true)
        val scrollStateListener = PageScrollStateListener(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) = scrollStateListener(state)
        })
        // Set only after the adapter exists, because ViewPager ignores a current item chosen
        // before it has pages.
        pager.currentItem = config.startPosition
        setContentView(pager, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (viewer.animateOpen) window?.setWindowAnimations(android.R.style.Animation_Dialog)
        // A null handler or a null onDismiss does nothing when the window closes.
        setOnDismissListener { config.handler?.onDismiss?.invoke() }
    }
}
