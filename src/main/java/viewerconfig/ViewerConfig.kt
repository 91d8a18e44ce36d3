package viewerconfig

import android.graphics.Color
import handlers.ViewerHandler
import loading.ImageLoader

/** The full-screen viewer's settings: the image URLs, the first one shown and the backdrop. */
class ViewerConfig(val images: List<String>, val imageLoader: ImageLoader) {
    var startPosition = 0
    var backgroundColor = Color.BLACK
    var handler: ViewerHandler? = null
}
