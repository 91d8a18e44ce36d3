package app.media

internal class ReadOwnerFieldsTask(
    private val owner: MediaPicker
) {
    /**
     * This has no effect beyond reading the two owner properties.
     */
    suspend fun run() {
        // The launchers are read but not used.
        val doc = owner.takePictureLauncher
        val pick = owner.pickImageLauncher
    }

}
