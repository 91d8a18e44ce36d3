package city.picker

import com.super_rabbit.wheel_picker.WheelAdapter

/** Names the wheel's rows after the dialog's cities, in list order. */
class CityWheelAdapter(private val dialog: CitySelectorDialog) : WheelAdapter() {

    override fun getValue(position: Int): String = dialog.cities.getOrNull(position)?.name ?: ""

    override fun getTextWithMaximumLength(): String =
        dialog.cities.maxByOrNull { it.name?.length ?: 0 }?.name ?: ""

    override fun getSize(): Int = dialog.cities.size
}
