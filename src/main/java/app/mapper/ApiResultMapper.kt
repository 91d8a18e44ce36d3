package app.mapper

import app.network.ApiError
import app.network.ApiResult
import app.network.FailureResult

/**
 * Wraps an error as the failure result emitted to the screens.
 */
object ApiResultMapper {
    @JvmStatic
    fun toFailure(error: ApiError): ApiResult = FailureResult(error)
}
