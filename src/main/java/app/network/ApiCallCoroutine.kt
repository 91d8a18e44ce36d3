package app.network

import app.di2.ApiDependencies
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import java.lang.reflect.Type

/**
 * Performs one API request inside a coroutine and wraps the outcome in an [ApiResult].
 */
class ApiCallCoroutine(
    private val url: String,
    private val endpoint: String,
    private val type: Type,
    private val params: HashMap<String, String>,
    private val dependencies: BaseRequestParams
) : suspend (CoroutineScope) -> ApiResult {

    override suspend fun invoke(scope: CoroutineScope): ApiResult = call()

    /**
     * Ordinary exceptions never escape (cancellation does); HTTP errors keep their code and
     * message, while others carry only the exception message.
     */
    suspend fun call(): ApiResult {
        return try {
            // A new client and service are built on every call.
            val apiService = ApiServiceFactory.createService(url)
            // Mutates the caller's params map in place before it is sent.
            dependencies.addCommonParams(params)

            // Parse the response with the appropriate type
            val response = apiService.fetch(endpoint, params)
            // If dependencies is not an ApiDependencies, this cast throws and the failure is
            // returned as an ApiError.
            val d = dependencies as ApiDependencies
            ResponseParser.parseResponse(response, type, d.mGson, d.mServerTimeOffset)
            
        } catch (e: CancellationException) {
            // A cancelled caller stops here; cancellation is not a failed request.
            throw e
        } catch (e: Exception) {
            // Handle exceptions and return failure result
            FailureResult(
                when (e) {
                    is HttpException -> {
                        ApiError(
                            code = e.code(),
                            message = e.message()
                        )
                    }
                    else -> ApiError(message = e.message)
                }
            )
        }
    }
}
