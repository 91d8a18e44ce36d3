package app.network

import P8.O_2
import P8.W_2
import P8.X_2
import P8.g_2
import Q8.a_2
import o5.o_2
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit

object ApiServiceFactory {


    /**
     * Every client pins the host to two SHA-256 key hashes, and a connection is accepted when
     * either matches; connect and read time out after 60 seconds.
     */
    private fun ok(headers: HashMap<String, String> = hashMapOf()): OkHttpClient {
        // Level NONE keeps the interceptor in the chain but logs nothing.
        val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)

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

        // createService passes no headers, so as called here the header interceptor is never
        // added.
        if (headers.isNotEmpty()) {
            okHttpClientBuilder.addInterceptor(HeaderInterceptor(headers))
        }

        return okHttpClientBuilder.build()
    }
    /**
     * Creates the API service for the given base URL; a blank URL selects the default server.
     */
    fun createService(customBaseUrl: String): ApiService {
        // Nothing is cached: each call builds its own client, converter setup and proxy.
        val client = ok()
        val gson = o_2().apply {
            g = "yyyy-MM-dd"
        }.a()

        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<Any>()
        converterFactories.add(a_2(gson))
        // A blank or whitespace-only URL falls back to the default server on port 7001.
        val baseUrlString = customBaseUrl.ifBlank { "https://server.example:7001/" }
        Objects.requireNonNull(baseUrlString, "baseUrl == null")
        val baseUrl = baseUrlString.toHttpUrl()
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val pathSegments = baseUrl.pathSegments
        // The last path segment must be empty, meaning the URL ends with '/'; for example
        // ".../api/" passes while ".../api" throws.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        Objects.requireNonNull(client, "client == null")

        val callbackExecutor = O_2.a
        val builtInFactories = O_2.c
        val allCallAdapterFactories = ArrayList<Any>(callAdapterFactories)
        val defaultCallAdapterFactories = builtInFactories.c(callbackExecutor)
        allCallAdapterFactories.addAll(defaultCallAdapterFactories)
        val defaultConverterFactories = builtInFactories.d()
        // Capacity covers the one built-in converter, the added converters and the defaults.
        val allConverterFactories = ArrayList<Any>(converterFactories.size + 1 + defaultConverterFactories.size)
        // Built-in converters come first, then the added ones, then the platform defaults
        allConverterFactories.add(g_2(0))
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(defaultConverterFactories)
        val retrofit = X_2(
            client,
            baseUrl,
            Collections.unmodifiableList(allConverterFactories),
            Collections.unmodifiableList(allCallAdapterFactories)
        )

        val service = ApiService::class.java
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // The service and every interface it extends must be free of type parameters
        val check = ArrayDeque<Class<*>>(1)
        check.add(service)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            if (candidate.typeParameters.isNotEmpty()) {
                val message = StringBuilder("Type parameters are unsupported on ")
                message.append(candidate.name)
                if (candidate != service) {
                    message.append(" which is an interface of ")
                    message.append(service.name)
                }
                throw IllegalArgumentException(message.toString())
            }
            // Superinterfaces are queued, so the check walks the whole hierarchy breadth-first.
            Collections.addAll(check, *candidate.interfaces)
        }
        // Only when f is set, each non-static, non-synthetic declared method not filtered out by h
        // is passed to b up front.
        if (retrofit.f) {
            val reflection = O_2.b
            for (method in service.declaredMethods) {
                if (!reflection.h(method) && !Modifier.isStatic(method.modifiers) && !method.isSynthetic) {
                    retrofit.b(service, method)
                }
            }
        }

        // The returned service is a dynamic proxy whose calls are all dispatched through W_2 with
        // this retrofit instance.
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), W_2(retrofit)) as ApiService
    }

}
