/*
 * One generic GET whose encoded path and query map come from the caller, returning the raw JSON
 * reply.
 */
package app.network

import com.google.gson.JsonElement
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import kotlin.jvm.JvmSuppressWildcards

@JvmSuppressWildcards
interface ApiService {
    @GET("{url}")
    suspend fun fetch(
        @Path("url", encoded = true) url: String,
        @QueryMap params: Map<String, String>
    ): JsonElement
    

}
