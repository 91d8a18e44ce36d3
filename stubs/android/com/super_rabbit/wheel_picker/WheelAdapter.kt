// Stand-in for WheelPicker (com.super_rabbit:wheel_picker): the adapter that names each wheel row.
package com.super_rabbit.wheel_picker

abstract class WheelAdapter {
    /** The picker this adapter is set on; set by [WheelPicker.setAdapter]. */
    var picker: WheelPicker? = null

    /** Text shown for the row at [position]. */
    abstract fun getValue(position: Int): String

    /** The longest row text, used to measure the wheel's width. */
    abstract fun getTextWithMaximumLength(): String

    /** Number of rows; -1 leaves the index range to setMinValue/setMaxValue. */
    open fun getSize(): Int = -1
}
