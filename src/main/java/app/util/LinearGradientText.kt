package app.util

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import compat.ContextColors
import us.renlavex.stranger.R

/**
 * Sets text and paints it with the app's purple gradient across the text's width, then calls
 * onApplied once the view has laid the new text out.
 */
fun TextView.setLinearGradient(text: String, onApplied: () -> Unit) {
    this.text = text
    val width = paint.measureText(text)
    paint.shader = LinearGradient(
        0f, 0f, width, textSize,
        intArrayOf(
            ContextColors.getColor(context, R.color.purple_100),
            ContextColors.getColor(context, R.color.purple_200),
            ContextColors.getColor(context, R.color.purple_10)
        ),
        null,
        Shader.TileMode.CLAMP
    )
    invalidate()
    post { onApplied() }
}
