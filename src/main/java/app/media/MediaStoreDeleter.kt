package app.media

import android.content.ContentResolver
import android.net.Uri
import java.util.Locale

/** Removes the MediaStore row made for a camera shot that was cancelled. */
internal object MediaStoreDeleter {
    fun deleteMedia(resolver: ContentResolver, uri: Uri): Int = resolver.delete(uri, null, null)
}

/** File size for display, e.g. 2048 -> "2.0 KB". */
internal fun convertSizeValue(size: Long): String {
    if (size < 1024) return "$size B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = size / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.US, "%.1f %s", value, units[unit])
}
