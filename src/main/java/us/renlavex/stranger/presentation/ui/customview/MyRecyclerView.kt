/*
 * A RecyclerView that adds one vertical divider between items. It reads the divider drawable from
 * the MyRecyclerViewLineDrawable attribute and uses divider_8 when the attribute is missing.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import us.renlavex.stranger.R

class MyRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    @DrawableRes
    private var mLineDrawableId: Int = R.drawable.divider_8
        set(value) {
            field = value
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(context, value)?.let { drawable ->
                divider.setDrawable(drawable)
            }
            addItemDecoration(divider)
        }

    init {
        val styleables = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MyRecyclerView,
            0,
            0
        )
        mLineDrawableId = styleables.getResourceId(
            R.styleable.MyRecyclerView_MyRecyclerViewLineDrawable,
            R.drawable.divider_8
        )
        // The styled attributes are recycled once the resource id has been read.
        styleables.recycle()
    }
}
