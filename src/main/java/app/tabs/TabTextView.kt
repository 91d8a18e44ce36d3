package app.tabs

import M1.w_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * Placeholder view that carries a tab's text, icon and optional text resource for [TextTabLayout].
 */
class TabTextView(context: Context, attrs: AttributeSet?, val textResourceId: Int?) : View(context, attrs) {
    val text: CharSequence?
    val textStyle: Int
    val icon: Drawable?

    init {
        val styledAttributes = w_2.U(context, attrs, N3.a_2.D)
        text = styledAttributes.N(2)
        icon = styledAttributes.C(0)
        textStyle = styledAttributes.K(1, 0)
        // The typed array is released once its three values are read, so text, icon and style
        // never change afterwards.
        styledAttributes.X()
    }
}
