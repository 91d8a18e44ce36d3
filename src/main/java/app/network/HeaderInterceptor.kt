/*
 * Adds each map entry as a request header before passing the request on; addHeader keeps any
 * existing header of the same name rather than replacing it.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val headers: HashMap<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
