/*
 * Wraps an ApiError as the failed outcome of an ApiResult.
 */
package app.network

data class FailureResult(val error: ApiError) : ApiResult() {
    override fun toString(): String = "Failure(error=$error)"
}
