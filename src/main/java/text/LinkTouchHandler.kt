/*
 * Link movement method that behaves exactly like LinkMovementMethod on some preview platform
 * builds. On other builds, it clears the selection for down and up touches that land outside the
 * text's lines and hands them to plain Touch scrolling. Only touches on laid-out text reach the
 * link handling.
 */
package text

import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchHandler:LinkMovementMethod() {
    companion object{
        @JvmField
        var instance:LinkTouchHandler ?=null
    }

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent): Boolean {
        // This is cleared only when the SDK is at least UPSIDE_DOWN_CAKE, the codename is not
        // "REL", and the uppercased codename sorts at or after "VANILLAICECREAM". Release builds
        // always keep it true.
        var isFinishedPreview = true
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ){
            val codeName = Build.VERSION.CODENAME
            if(!"REL".equals(other = codeName)){
                if (codeName.uppercase().compareTo("VanillaIceCream".uppercase()) >= 0){
                    isFinishedPreview = false
                }
            }
        }
        if( isFinishedPreview ){
            val action = event.action
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Converts view coordinates to layout coordinates. For example, x = 250 with
                // totalPaddingLeft = 10 and scrollX = 0 gives sX = 240.
                val  xS = x - widget!!.totalPaddingLeft
                val yS = y - widget.totalPaddingTop
                val sX = widget.scrollX + xS
                val sY = widget.scrollY + yS

                val layout = widget.layout
                // A touch above or below the layout has no line, so it is rejected here, before
                // getLineForVertical would clamp it to the first or last line.
                if((sY >= 0) && (sY <= layout.height)){
                    val line = layout.getLineForVertical(sY)
                    // A touch beyond the line's left or right edge counts as empty space, for
                    // example sX = 240 on a line that ends at 200.
                    if ((sX.toFloat() < layout.getLineLeft(line)) || (sX.toFloat() > layout.getLineRight(line))) {
                        Selection.removeSelection(buffer)
                        return Touch.onTouchEvent(widget, buffer, event)
                    }
                }else{
                    Selection.removeSelection(buffer)
                    return Touch.onTouchEvent(widget, buffer, event)
                }
            }
        }
        // Moves, cancels and touches on the text itself fall through to LinkMovementMethod's link
        // handling.
        return super.onTouchEvent(widget, buffer, event)
    }

}
