package app.menu.util

import app.network.ApiError
import app.network.ApiResult
import app.network.FailureResult
import app.network.SuccessResult

/**
 * Reads the payload or the error out of an ApiResult; null when the result is of the other kind.
 */
object ResultUnwrapper {
    @JvmStatic
    fun dataOf(result: ApiResult?): Any? = (result as? SuccessResult)?.data

    @JvmStatic
    fun errorOf(result: ApiResult?): ApiError? = (result as? FailureResult)?.error
}
