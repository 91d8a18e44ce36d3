// Stand-in for the library initializer the Application runs at start: remembers the application context.
package startup

import android.content.Context
import display.DeviceInfo

class AppInitializerLegacy {
    fun initialize(context: Context) {
        DeviceInfo.appContext = context.applicationContext
    }
}
