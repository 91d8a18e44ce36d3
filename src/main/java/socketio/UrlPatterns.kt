package socketio

import java.util.regex.Pattern

/**
 * Schemes whose default port is 80 (http, ws) and 443 (https, wss).
 */
object UrlPatterns {
    @JvmField
    val httpPattern: Pattern = Pattern.compile("^http|ws$")

    @JvmField
    val httpsPattern: Pattern = Pattern.compile("^(http|ws)s$")
}
