// Stand-in for the view-inflation library's configuration: holds the interceptor chain builder the Application installs.
package config

import android.content.Context
import interceptors.InterceptorChainBuilder

object ConfigStore {
    @JvmStatic
    val instance: ConfigStore get() = this

    @JvmStatic
    var chainBuilder: InterceptorChainBuilder? = null
}

class NetworkInterceptorFactory(val kind: Int, val context: Context)
