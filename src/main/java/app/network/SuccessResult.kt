/*
 * Wraps the parsed reply, which may be null, as a successful ApiResult.
 */
package app.network

data class SuccessResult(val data: Any?) : ApiResult() {
    override fun toString(): String = "Success(data=$data)"
}
