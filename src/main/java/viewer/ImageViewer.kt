package viewer

import android.content.Context
import dialogs.ViewerDialog
import viewerconfig.ViewerConfig

/** A full-screen image viewer over the given settings; dialog.show() opens it. */
class ImageViewer(context: Context, config: ViewerConfig) {
    /** Whether the viewer fades in when opened. */
    var animateOpen = false
    val dialog = ViewerDialog(context, config, this)
}
