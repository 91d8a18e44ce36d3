package imaging

/**
 * Limits for ImageCompressor: the output fits width x height pixels. quality picks the side the
 * limit is taken from: 0 the larger side, 1 the smaller side, 2 the width, 3 the height.
 */
class ImageOptions {
    var width = 612f
    var height = 816f
    var keepAspectRatio = true
    var quality = 0
}
