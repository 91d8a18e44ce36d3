/*
 * Reads one MediaStore row for a Uri and turns it into a FileResource. The result holds the
 * original Uri, display name, converted size, media type, MIME type and DATA path, plus a
 * whole-second duration for videos. The Uri is first mapped to a MediaStore Files content Uri
 * using its numeric last segment; then six columns are queried and only the first row is read. An
 * unusable Uri, a null cursor and an empty cursor all end in the same "could not be found"
 * exception, which the loaders catch to try their fallbacks.
 */
package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log

internal suspend fun queryMediaInfo(
    ctx: Context,
    uri: Uri,
): FileResource =
    ctx.contentResolver
        .query(
            (
                try {
                    // A numeric last segment, as in .../media/42, becomes the Files Uri for id 42
                    // on the same volume. A null last segment keeps the Uri as is. A non-numeric
                    // segment makes toLong throw, which the catch turns into null and then into
                    // the exception.
                    uri.lastPathSegment?.toLong()?.let { id ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            MediaStore.Files.getContentUri(
                                MediaStore.getVolumeName(uri),
                                id,
                            )
                        } else {
                            MediaStore.Files.getContentUri(uri.pathSegments[0], id)
                        }
                    } ?: uri
                } catch (e: Exception) {
                    Log.e("Nothing", "getResourceByUri: >> Nothing")
                    null
                }
            ) ?: throw Exception("Uri $uri could not be found"),
            arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA,
            ),
            null,
            null,
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                val displayNameIndex =
                    cursor.getColumnIndex(
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                    )
                val sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                val mediaTypeIndex =
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
                val mimeTypeIndex =
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                val pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                FileResource(
                    uri,
                    cursor.getString(displayNameIndex),
                    convertSizeValue(cursor.getLong(sizeIndex)),
                    /* Duration for videos */
                    if (MediaType.Companion
                            .fromValue(cursor.getInt(mediaTypeIndex)) ==
                        MediaType.VIDEO
                    ) {
                        // If this path is null or can't be opened, setDataSource throws. A missing
                        // duration makes parseLong throw. Either way the exception leaves
                        // queryMediaInfo after release, and the caller's fallback runs.
                        val filePath = cursor.getString(pathIndex)
                        val retriever = MediaMetadataRetriever()
                        // METADATA_KEY_DURATION is in milliseconds. Integer division truncates to
                        // whole seconds, so 95800 ms becomes "95". The retriever is released even
                        // when the file or its duration can't be read.
                        val timeDuration = try {
                            retriever.setDataSource(filePath)
                            java.lang.Long.parseLong(
                                retriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION),
                            ) / 1000
                        } finally {
                            retriever.release()
                        }
                        timeDuration.toString()
                    } else {
                        null
                    },
                    MediaType.Companion
                        .fromValue(cursor.getInt(mediaTypeIndex)),
                    cursor.getString(mimeTypeIndex),
                    cursor.getString(pathIndex),
                )
            } else {
                // An empty cursor means there is no row for this Uri. use closes the cursor before
                // the exception propagates.
                throw Exception("Uri $uri could not be found")
            }
        }
        ?: throw Exception("Uri $uri could not be found")
