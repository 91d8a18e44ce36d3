package app.media

import android.provider.MediaStore

/** Kind of a picked file, from the MediaStore MEDIA_TYPE column. */
enum class MediaType(val value: Int) {
    NONE(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE),
    IMAGE(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
    AUDIO(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO),
    VIDEO(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

    companion object {
        fun fromValue(value: Int): MediaType = values().firstOrNull { it.value == value } ?: NONE
    }
}
