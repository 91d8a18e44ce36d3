package app.network

/**
 * The outcome of a server call: SuccessResult, FailureResult, or ApiLoading while it runs.
 */
sealed class ApiResult
