/*
 * Returns ImageScaler.compressImage's result for the owner's context, the prefix and the current
 * epoch milliseconds as text.
 */
package app.media


internal class BuildTimestampNameTask(
    private val owner: MediaPicker,
    private val prefix: String
) {
    suspend fun run(): String {
        return ImageScaler.compressImage(owner.context, prefix, System.currentTimeMillis().toString())
    }

}
