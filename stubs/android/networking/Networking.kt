// Stand-in for Fast Android Networking's setup: keeps the shared OkHttpClient the Application builds, and the image memory cache slot.
package networking

import okhttp3.OkHttpClient

object HttpClientHolder {
    @JvmStatic
    var client: OkHttpClient? = null
}

object HttpClient {
    @JvmStatic
    var initialized = false

    @JvmStatic
    fun initialize() {
        initialized = true
    }
}

class MemoryCache {
    companion object {
        @JvmStatic
        var instance: MemoryCache? = null

        /** Bytes the bitmap cache may hold. */
        @JvmStatic
        var maxSize: Int = 4 * 1024 * 1024
    }
}
