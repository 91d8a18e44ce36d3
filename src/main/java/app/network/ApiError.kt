/*
 * Holds a failed request's optional status code, message and source endpoint.
 */
package app.network

data class ApiError(
    val code: Int? = null,
    val message: String?,
    val from_endpoint: String? = null
) {
    override fun toString(): String = "MyError(code=$code, message=$message, from_endpoint=$from_endpoint)"
}
