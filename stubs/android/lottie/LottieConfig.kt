// Stand-in for AXrLottie's global settings (renamed lottie.LottieConfig in this tree): the converted-file cache and the
// file converters. Plain Lottie JSON needs no conversion, so no converter is registered.
package lottie

import converter.FileFormat
import java.io.File

object LottieConfig {

    /** Converts a sticker file of another format (by extension) into Lottie JSON. */
    interface Converter {
        val extension: String
        fun convert(cacheName: String, source: File, keepOriginal: Boolean): File?
    }

    class CacheManager(private val dir: File) {
        /** Where a converted copy named cacheName is kept; it may not exist yet. */
        fun getCachedFile(cacheName: String, format: FileFormat, temporary: Boolean, create: Boolean): File {
            if (create) dir.mkdirs()
            return File(dir, cacheName + (if (temporary) ".temp" else "") + format.extension)
        }
    }

    val converters: MutableMap<String, Converter> = LinkedHashMap()

    private val cache by lazy { CacheManager(File(System.getProperty("java.io.tmpdir"), "lottie_cache")) }

    fun cacheManager() = cache
}
