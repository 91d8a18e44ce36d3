package loading

import android.content.Context

/** Where the full-screen viewer loads its images from: Glide, with this context. */
open class ImageLoader(val context: Context)
