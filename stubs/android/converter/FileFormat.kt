// Stand-in for AXrLottie's file-extension type (renamed converter.FileFormat in this tree): the kinds of cached Lottie files.
package converter

enum class FileFormat(val extension: String) {
    DEFAULT(".json"),
}
