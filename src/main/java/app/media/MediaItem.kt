package app.media

import android.net.Uri
import java.io.Serializable

/**
 * Only uri and path must be supplied; every other field has a default.
 */
data class MediaItem(
    val uri: Uri?,
    val filename: String? = null,
    val size: String? = null,
    val duration: String? = null,
    val type: MediaType? = null,
    val mimeType: String? = null,
    var path: String?,
    val isSelected: Boolean = false,
    val position: Int? = null
) : Serializable {

    /**
     * Prints under the label FileResource, so logs show that name instead of MediaItem.
     */
    override fun toString(): String =
        "FileResource(uri=$uri, filename=$filename, size=$size, duration=$duration, type=$type" +
            ", mimeType=$mimeType, path=$path, isSelected=$isSelected, position=$position)"
}
