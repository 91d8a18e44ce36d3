/*
 * Builds a Retrofit ApiService whose calls go through a new OkHttp client and Gson converter, made
 * on each createService call. The client uses 60-second connect and read timeouts, logs nothing,
 * and pins certificates for server.example.
 */
package app.network

import com.google.gson.GsonBuilder
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Objects
import java.util.concurrent.TimeUnit

object ApiServiceFactory {


    private fun buildClient(headers: HashMap<String, String> = hashMapOf()): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)

        // A TLS connection to server.example is refused unless its chain matches one of these two
        // pins; other hosts are not pinned.
        okHttpClientBuilder
            .certificatePinner(
                CertificatePinner.Builder()
                    .add(
                        "server.example",
                        "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys=",
                        "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="
                    )
                    .build()
            )

        // An empty map, the default, adds no header interceptor.
        if (headers.isNotEmpty()) {
            okHttpClientBuilder.addInterceptor(HeaderInterceptor(headers))
        }

        return okHttpClientBuilder.build()
    }
    /**
     * Creates the API service for the given base URL; a blank URL selects the default server.
     */
    fun createService(customBaseUrl: String): ApiService {
        val client = buildClient()
        val gson = GsonBuilder().apply {
            // Gson uses this pattern only for java.util.Date fields.
            setDateFormat("yyyy-MM-dd")
        }.create()

        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<Any>()
        converterFactories.add(GsonConverterFactory.create(gson))
        val baseUrlString = ServerConfig.url(customBaseUrl.ifBlank { "https://server.example:7001/" })
        Objects.requireNonNull(baseUrlString, "baseUrl == null")
        // toHttpUrl throws IllegalArgumentException for a string that is not a valid http or https
        // URL.
        val baseUrl = baseUrlString.toHttpUrl()
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        Objects.requireNonNull(client, "client == null")

        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .apply { converterFactories.forEach { addConverterFactory(it as Converter.Factory) } }
            .build()

        // The returned service is a dynamic proxy whose calls are all dispatched through this
        // retrofit instance.
        return retrofit.create(ApiService::class.java)
    }

}
