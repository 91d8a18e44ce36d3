/*
 * Adds device, app, session and language fields to a request parameter map in place, overwriting
 * any same-named keys.
 */
package app.network

import android.os.Build
import app.util.AppHelpers
import app.di2.ApiDependencies
import com.orhanobut.hawk.Hawk

abstract class BaseRequestParams {
    fun addCommonParams(map: HashMap<String, String>) {
        map["os_type"] = "android"
        map["os_version"] = Build.VERSION.RELEASE
        map["model"] = Build.MODEL
        map["manufacturer"] = Build.MANUFACTURER
        map["ver"] = "3.0"
        map["app_version"] = "30"
        // Any subclass other than ApiDependencies fails here with ClassCastException.
        val d = (this as ApiDependencies)
        val uuid = AppHelpers.deviceId(d.mContext, d.mCacheRepository) ?: ""
        map["uuid"] = uuid
        map["device_uuid"] = uuid
        // The token is added only when one is stored and not blank.
        Hawk.get<String>("token")?.let { token ->
            if (token.isNotBlank()) map["token"] = token
        }
        map["lang"] = Hawk.get<String>("lang-code") ?: "en"
    }
}
