package gallery

import b8.a_2
import com.bn.easypicker.multiChoose.GalleryActivity
import app.media2.UriState

class ImageListUpdater(val activity: GalleryActivity) : a_2{
    override fun a(value: Any) {
        val list = value as List<UriState>

        val images : MutableList<UriState>  = activity.imagesAdapter.getImages()

        // The size is read before clear(), which would make it 0; this list is the adapter's own.
        val size = images.size
        images.clear()

        activity.imagesAdapter.a.f(0, size)

        images.addAll(list)
        activity.imagesAdapter.a.e(0, images.size)
    }

}
