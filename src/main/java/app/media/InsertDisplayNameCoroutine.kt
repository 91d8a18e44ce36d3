/*
 * Inserts a row at the given content Uri with only DISPLAY_NAME set, and returns the resolver's
 * new Uri or null.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

internal suspend fun insertDisplayName(
    context: Context,
    uri: Uri,
    name: String?,
) = context.contentResolver.insert(
    uri,
    ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, name) },
)
