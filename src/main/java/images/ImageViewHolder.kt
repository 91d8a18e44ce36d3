package images

import photo.DraggableImageView
import viewer.ViewHolder

/** One viewer page: the image view RecyclingPagerAdapter loads the page's URL into. */
class ImageViewHolder(val adapter: ImagesPagerAdapter, val imageView: DraggableImageView) : ViewHolder(imageView)
