// Stand-in for WheelPicker (com.super_rabbit:wheel_picker): a vertical wheel drawing the adapter's rows
// around the selected one; dragging or tapping a row moves the selection.
package com.super_rabbit.wheel_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Holds the selection as one index, which setAdapter and scrollTo clamp into mMinIndex..mMaxIndex;
 * an adapter whose size is not -1 resets that range to 0..size-1. Each draw paints the rows at
 * offsets -2..2 around the selection, itemHeight apart (a third of the height once laid out),
 * shifted by the live drag offset. Each full row dragged is one step the other way: at height 300,
 * dragging down 230 px lowers the index by two if the range allows and leaves 30 px, which release
 * drops as under half a row.
 */
class WheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mSelectorItemCount = 3
    private var mMinIndex = 0
    private var mMaxIndex = 0
    private var mCurSelectedItemIndex = 0
    private var mAdapter: WheelAdapter? = null
    private var mSelectedTextColor = Color.BLACK
    private var mUnselectedTextColor = Color.GRAY
    private var mTouchStartY = 0f
    private var mScrollOffset = 0f
    private var mDragged = false

    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }

    private val itemHeight: Float
        get() = if (height > 0) height.toFloat() / mSelectorItemCount else mTextPaint.textSize * 2

    /** Takes a colour resource, as the library does. */
    fun setSelectedTextColor(colorId: Int) {
        mSelectedTextColor = ContextCompat.getColor(context, colorId)
        invalidate()
    }

    /** Takes a colour value, as the library does. */
    fun setUnselectedTextColor(color: Int) {
        mUnselectedTextColor = color
        invalidate()
    }

    fun setMinValue(min: Int) {
        mMinIndex = min
    }

    fun setMaxValue(max: Int) {
        mMaxIndex = max
    }

    /** An adapter with a size takes the index range 0..size-1. */
    fun setAdapter(adapter: WheelAdapter?) {
        mAdapter = adapter
        if (adapter != null && adapter.getSize() != -1) {
            mMaxIndex = adapter.getSize() - 1
            mMinIndex = 0
        }
        adapter?.picker = this
        mCurSelectedItemIndex = mCurSelectedItemIndex.coerceIn(mMinIndex, maxOf(mMinIndex, mMaxIndex))
        requestLayout()
        invalidate()
    }

    fun scrollTo(position: Int) {
        if (mCurSelectedItemIndex == position) return
        mCurSelectedItemIndex = position.coerceIn(mMinIndex, maxOf(mMinIndex, mMaxIndex))
        invalidate()
    }

    fun getValue(position: Int): String = mAdapter?.getValue(position) ?: position.toString()

    fun getCurrentItem(): String = getValue(mCurSelectedItemIndex)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val longest = mAdapter?.getTextWithMaximumLength() ?: mMaxIndex.toString()
        val wantedWidth = (mTextPaint.measureText(longest) + paddingLeft + paddingRight).toInt()
        val wantedHeight = (mTextPaint.textSize * 2 * mSelectorItemCount).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(wantedWidth, widthMeasureSpec),
            resolveSize(wantedHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mMaxIndex < mMinIndex) return
        val centerX = width / 2f
        val centerY = height / 2f
        val half = mSelectorItemCount / 2 + 1
        for (offset in -half..half) {
            val index = mCurSelectedItemIndex + offset
            if (index < mMinIndex || index > mMaxIndex) continue
            val y = centerY + offset * itemHeight + mScrollOffset
            mTextPaint.color = if (offset == 0) mSelectedTextColor else mUnselectedTextColor
            // Text is drawn on its baseline: shift down by half the glyph height to centre it.
            val baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2
            canvas.drawText(getValue(index), centerX, baseline, mTextPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                mTouchStartY = event.y
                mDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                mScrollOffset = event.y - mTouchStartY
                if (Math.abs(mScrollOffset) > itemHeight / 4) mDragged = true
                // Each full row dragged moves the selection one row the other way.
                while (mScrollOffset >= itemHeight && mCurSelectedItemIndex > mMinIndex) {
                    mCurSelectedItemIndex--
                    mScrollOffset -= itemHeight
                    mTouchStartY += itemHeight
                }
                while (mScrollOffset <= -itemHeight && mCurSelectedItemIndex < mMaxIndex) {
                    mCurSelectedItemIndex++
                    mScrollOffset += itemHeight
                    mTouchStartY -= itemHeight
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!mDragged && event.actionMasked == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below the middle selects that row.
                    val rows = Math.round((event.y - height / 2f) / itemHeight)
                    scrollTo(mCurSelectedItemIndex + rows)
                    performClick()
                } else if (Math.abs(mScrollOffset) > itemHeight / 2) {
                    scrollTo(mCurSelectedItemIndex + if (mScrollOffset < 0) 1 else -1)
                }
                mScrollOffset = 0f
                invalidate()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
