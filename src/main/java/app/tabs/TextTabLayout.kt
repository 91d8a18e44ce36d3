/*
 * Tab layout whose addView overloads each pass the view to b and then copy the view's tag and
 * optional text resource onto the tab at the matching index.
 */
package app.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

class TextTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    override fun addView(view: View?) {
        b(view)
        // Without an index, the last tab is targeted; tabCount is read after b has run.
        syncTabText(view, tabCount - 1)
    }

    override fun addView(view: View?, index: Int) {
        b(view)
        syncTabText(view, index)
    }

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        b(view)
        syncTabText(view, tabCount - 1)
    }

    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        b(view)
        syncTabText(view, index)
    }

    fun syncTabText(view: View?, tabIndex: Int) {
        // The tag is copied even when the view has none, so the tab's tag becomes null.
        g(tabIndex)?.g?.setTag(2131362581, view?.getTag(2131362581))
        (view as? TabTextView)?.textResourceId?.let { text ->
            g(tabIndex)?.a(context.resources.getText(text))
        }
    }
}
