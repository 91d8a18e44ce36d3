package app.network

import R8.f_2
import R8.s_2
import R8.u_2
import kotlin.jvm.JvmSuppressWildcards
import o5.q_2

/**
 * Keeps Map<String, String> free of wildcards in the JVM signature read by reflection.
 */
@JvmSuppressWildcards
interface ApiService {
    @f_2("{url}")
    suspend fun fetch(
        @s_2("url", encoded = true) url: String,
        @u_2 params: Map<String, String>
    ): q_2
    

}
