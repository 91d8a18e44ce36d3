package app.network

/**
 * Emitted before a call starts, so screens can show their progress view.
 */
object ApiLoading : ApiResult() {
    override fun toString(): String = "Loading"
}
