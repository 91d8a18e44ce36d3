package images

import android.content.Context
import loading.ImageLoader
import viewer.RecyclingPagerAdapter

/** The viewer's pages: one zoomable image per URL. */
class ImagesPagerAdapter(
    val context: Context,
    val images: List<String>,
    val imageLoader: ImageLoader,
    val viewsEnabled: Boolean,
) : RecyclingPagerAdapter() {
    val viewHolders: MutableList<ImageViewHolder> = ArrayList()
}
