package views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

/**
 * Base of the app's compound views: inflates its content in initView, which runs from the
 * constructor, so subclasses can be inflated from layout XML.
 */
abstract class CustomView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context) : super(context) {
        initView(null)
    }

    val layoutInflater: LayoutInflater
        get() = LayoutInflater.from(context)

    abstract fun initView(attrs: AttributeSet?)

    /** Reads the styleable's attributes from attrs against the current theme. */
    fun getAttributes(attrs: AttributeSet?, styleable: IntArray): TypedArray =
        context.theme.obtainStyledAttributes(attrs, styleable, 0, 0)
}
