/*
 * Shares one OneSignalImp that ServiceFactory builds on first access; initialize passes a context
 * to its initWithContext and returns that result.
 */
package onesignal.provider

import android.content.Context
import com.onesignal.internal.OneSignalImp

object ServiceLocator {
    val serviceProviderLazy = lazy(ServiceFactory)

    fun getServiceProvider(): OneSignalImp {
        return serviceProviderLazy.value
    }

    fun requireServiceProvider(): OneSignalImp {
        return getServiceProvider()
    }

    fun initialize(context: Context): Boolean {
        val serviceProvider = getServiceProvider()
        return serviceProvider.initWithContext(context, null)
    }
}
