package image.gallery

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import gallery.UriState
import com.bn.easypicker.databinding.LayoutImageItemBinding
import dialogs.ViewerDialog
import gallery.ImagesAdapter
import handlers.ViewerHandler
import loaders.ViewerImageLoader
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.ChatMessage
import viewer.ImageViewer
import viewer.ImageViewerBuilder
import viewerconfig.ViewerConfig

/**
 * One listener type serves two click actions; kind picks the branch and how first, second and
 * third are cast.
 */
class ImageClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Toggles the selection of a gallery image, up to the adapter's limit
            0 -> {
                val item = first as UriState
                val binding = second as LayoutImageItemBinding
                val adapter = third as ImagesAdapter
                // Unselecting is always allowed and hides the overlay.
                if (item.isSelected) {
                    item.isSelected = false
                    binding.frameLayout.visibility = View.GONE
                    adapter.updateTitle()
                } else {
                    // A new selection is allowed only while fewer than maxSelectionLimit images are
                    // selected; at the limit a toast is shown and nothing changes.
                    if (adapter.getSelectedCount() < adapter.maxSelectionLimit) {
                        item.isSelected = true
                        binding.frameLayout.visibility = View.VISIBLE
                        adapter.updateTitle()
                    } else {
                        Toast.makeText(
                            adapter.activity,
                            String.format(
                                adapter.activity.getString(R.string.you_can_choose_only_n_items),
                                adapter.activity.maxSelectionLimit
                            ), Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            // Opens the message image in a full-screen viewer
            else -> {
                // Any kind other than 0 lands here.
                val closeListener = first as () -> Unit
                val photoView = second as AppCompatImageView
                val image = third as ChatMessage?
                closeListener.invoke()
                val context = photoView.context
                val urls = listOf(image?.image_url ?: "")
                var builder: ImageViewerBuilder? = null
                if (context != null && urls.isNotEmpty()) {
                    builder = ImageViewerBuilder(context, urls, ViewerImageLoader(context))
                    val config = builder.data as ViewerConfig
                    config.startPosition = 0
                    config.backgroundColor = Color.BLACK
                    config.handler = ViewerHandler(null)
                }
                // builder stays null only when the view has no context, and then no viewer opens.
                if (builder != null) {
                    val viewerContext = builder.context as Context
                    val config = builder.data as ViewerConfig
                    val viewer = ImageViewer(viewerContext, config)
                    if (config.images.isNotEmpty()) {
                        viewer.animateOpen = true
                        viewer.dialog.show()
                    } else {
                        Log.w(viewerContext.getString(2132017299), "Images list cannot be empty! Viewer ignored.")
                    }
                }
            }
        }
    }
}
