/*
 * Turns a content, document or file Uri into a path on device storage. getFilePath chooses a route
 * by document authority or Uri scheme, builds a query Uri and selection where one is needed, and
 * passes them to queryDataColumn. queryDataColumn reads the media data column of the first row
 * that matches. A Uri that fits none of the routes yields null. The object also holds two
 * permission lists, one for storage access and one for image access.
 */
package app.media

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object FilePathResolver {

    val STORAGE_PERMISSIONS: Array<out String>
    val IMAGE_PERMISSIONS: Array<out String>
    init {
        STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        IMAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
    }

    /**
     * Returns the data column of the first matching row. It returns null when the query gives no
     * cursor or no rows, and it closes the cursor whenever one was opened.
     */
    fun queryDataColumn(
        context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null //游標
        val columnName = MediaStore.Images.Media.DATA
        val projection = arrayOf(columnName)
        try {
            // A null uri is queried as Uri.EMPTY instead.
            cursor = context.contentResolver.query(uri ?: Uri.EMPTY,
                projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) { //防止沒有檔案
                // getColumnIndexOrThrow throws if the provider doesn't return the data column.
                val columnIndex = cursor.getColumnIndexOrThrow(columnName)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    fun getFilePath(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents" == uri.authority) {
                // For example, primary:DCIM/a.jpg splits into type primary and relative path
                // DCIM/a.jpg.
                val docId = DocumentsContract.getDocumentId(uri) //得到文件Id 格式：type:id
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                // Only the primary volume is mapped. Any other volume type falls through to the
                // final return null.
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() +
                            "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                // Here the document id must be numeric, because toLong throws
                // NumberFormatException otherwise.
                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                return queryDataColumn(context, contentUri, null, null)
            } else if ("com.android.providers.media.documents" == uri.authority) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                // A type other than image, video or audio leaves contentUri null, and
                // queryDataColumn then queries Uri.EMPTY.
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                // split[1] is the row id after the colon, so image:42 selects the row with _id 42.
                val selectionArgs = arrayOf(
                    split[1]
                )

                return queryDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // MediaStore (and general)
            return if ("com.google.android.apps.photos.content" == uri.authority)
                // For this authority the last path segment is returned as the path, and no query
                // is made.
                uri.lastPathSegment
            else queryDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // File
            return uri.path
        }

        return null
    }
}
