/*
 * When invoked, reads the picker's galleryLauncher and multiLauncher properties into local values.
 */
package app.media

internal class ScannerCleanupLambda(
    private val scanner: ActivityMediaPicker,
) {
    suspend operator fun invoke() {
        val galleryLauncher = scanner.galleryLauncher
        val multiLauncher = scanner.multiLauncher
    }
}
