package loaders

import android.content.Context
import loading.ImageLoader

/** The chat's image loader for the full-screen viewer (image URLs through Glide). */
class ViewerImageLoader(context: Context) : ImageLoader(context)
