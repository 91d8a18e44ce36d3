/*
 * Describes one picked media item; only uri and path have no default, and path is the single
 * mutable field.
 */
package app.media

import android.net.Uri
import java.io.Serializable

data class FileResource(
    val uri: Uri?,
    val filename: String? = null,
    val size: String? = null,
    val duration: String? = null,
    val type: MediaType? = null,
    val mimeType: String? = null,
    var path: String?,
    val isSelected: Boolean = false,
    val position: Int? = null
) : Serializable
