package viewer

import android.content.Context
import loading.ImageLoader
import viewerconfig.ViewerConfig

/** Collects the viewer's settings in data; ImageViewer opens them. */
class ImageViewerBuilder(val context: Context, images: List<String>, imageLoader: ImageLoader) {
    val data = ViewerConfig(images, imageLoader)
}
