package app.network

import java.net.URI

/**
 * Where the servers are. The app's own addresses are the default; the Java system property
 * stranger.server (for example http://127.0.0.1:7001) sends every one of them to that server
 * instead, keeping each URL's path and query.
 */
object ServerConfig {
    const val PROPERTY = "stranger.server"

    @JvmStatic
    fun url(url: String): String {
        val server = System.getProperty(PROPERTY)?.trim()?.trimEnd('/')
        if (server.isNullOrEmpty()) return url
        val uri = URI(url)
        val rest = (uri.rawPath ?: "") +
            (if (uri.rawQuery != null) "?${uri.rawQuery}" else "") +
            (if (uri.rawFragment != null) "#${uri.rawFragment}" else "")
        return server + rest
    }
}
