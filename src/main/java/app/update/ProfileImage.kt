package app.update

import android.webkit.URLUtil
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import common.Gender
import transformations.BorderTransformation

/**
 * A null view does nothing. A 200 px wide view without borderWidth gets a 6 px border; a view not
 * yet laid out has width 0 and gets none.
 */
fun RequestManager.loadProfileImage(
    imageUrl: String?,
    thumbnailUrl: String?,
    view: ImageView?,
    gender: Gender?,
    borderWidth: Int?
) {
    val model: Any? = imageUrl
    if (view != null) {
        // Cancels the view's previous request before the new load.
        clear(view)
        // Without an explicit width the border takes 3% of the view width
        val width = borderWidth ?: (view.width * 0.03).toInt()
        val context = view.context
        val female = Gender.FEMALE
        // Any gender other than FEMALE, including null, gets the second color.
        val colorRes = if (gender == female) 2131099884 else 2131100404
        val color = ContextCompat.getColor(context, colorRes)
        // Non-network addresses fall back to a placeholder drawable chosen by gender
        val request = load(
            if (!URLUtil.isNetworkUrl(imageUrl)) {
                if (gender == female) 2131230894 else 2131230895
            } else {
                model
            }
        )
        // A network thumbnail URL is loaded as the preview; otherwise the main request at a
        // quarter of its size serves as the thumbnail. The preview is a request of its own:
        // request.load would replace the main image's address.
        if (URLUtil.isNetworkUrl(thumbnailUrl)) {
            request.thumbnail(load(thumbnailUrl))
        } else {
            request.thumbnail(0.25f)
        }
        val border = BorderTransformation(width, color)
        request.apply(RequestOptions().transform(border)).into(view)
    }
}
