// Stand-in for the display/locale info holder the Application fills at start: plain fields only.
package display

import android.content.Context

object DeviceInfo {
    @JvmStatic
    var appContext: Context? = null

    @JvmStatic
    var refreshRate: Float = 60f

    @JvmStatic
    val localeMap: MutableMap<String, Any> = LinkedHashMap()
}
