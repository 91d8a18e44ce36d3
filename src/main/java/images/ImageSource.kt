package images

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import gallery.UriState
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The gallery's image list for Observable.create. Kind 2 lists every image in MediaStore, newest
 * first, as content uris; it emits the list once and completes.
 */
class ImageSource(private val kind: Int, private val context: Context) : ObservableOnSubscribe<List<UriState>> {
    override fun subscribe(emitter: ObservableEmitter<List<UriState>>) {
        val images = ArrayList<UriState>()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(
            collection,
            arrayOf(MediaStore.Images.Media._ID),
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC",
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (cursor.moveToNext()) {
                images.add(UriState(ContentUris.withAppendedId(collection, cursor.getLong(idColumn))))
            }
        }
        emitter.onNext(images)
        emitter.onComplete()
    }
}
