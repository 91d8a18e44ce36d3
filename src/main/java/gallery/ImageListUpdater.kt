/*
 * Replaces the adapter's whole image list each time a value is emitted. Removal is announced for
 * the old items before the new ones are inserted.
 */
package gallery

import io.reactivex.rxjava3.functions.Consumer
import com.bn.easypicker.multiChoose.GalleryActivity

class ImageListUpdater(val activity: GalleryActivity) : Consumer<Any>{
    override fun accept(value: Any) {
        val list = value as List<UriState>

        val images : MutableList<UriState>  = activity.imagesAdapter.getImages()

        // The size is taken before clear() so the removal notice covers the old count.
        val size = images.size
        images.clear()

        activity.imagesAdapter.notifyItemRangeRemoved(0, size)

        images.addAll(list)
        activity.imagesAdapter.notifyItemRangeInserted(0, images.size)
    }

}
