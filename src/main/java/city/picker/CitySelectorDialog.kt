/*
 * Builds a bottom sheet whose wheel picker lists the given cities, colours the centred entry with
 * selectedColor and the rest with a fixed colour, and opens on the preselected city. setupViews
 * casts the base class's binding to the type inflated in createBinding, and the confirm button
 * gets a ProfileClickListener.
 */
package city.picker

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import base.BaseBottomSheet
import listener.ProfileClickListener
import layout.PickerLayoutListener
import ui.HostActivity
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.City
import us.renlavex.stranger.databinding.PopupCitySelectorBinding

class CitySelectorDialog(
    mContext: HostActivity,
    val cities: List<City>,
    val selectedCity: City?,
    val selectedColor: Int,
    val onCitySelected: (City) -> Unit
) : BaseBottomSheet(mContext, 0) {

    /**
     * Holds the host activity as a plain Context, which getDialogContext returns.
     */
    val ownerContext: Context = mContext

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(): ViewBinding {
        return PopupCitySelectorBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // indexOf gives -1 for a null or unlisted city, which falls back to index 0, while a city
        // at position 3 opens at 3.
        val selectedIndex = cities.indexOf(selectedCity).takeIf { it >= 0 } ?: DEFAULT_INDEX

        (binding as PopupCitySelectorBinding).wheelPicker.apply {
            setSelectedTextColor(selectedColor)
            setUnselectedTextColor(ContextCompat.getColor(context, R.color.black_alpha))
            setMinValue(0)
            setMaxValue(cities.size - 1)
            // Index range of the wheel: from 0 to the last city
            setAdapter(CityWheelAdapter(this@CitySelectorDialog))
            invalidate()
            scrollTo(selectedIndex)
            viewTreeObserver.addOnGlobalLayoutListener(PickerLayoutListener(this, 1))
        }

        (binding as PopupCitySelectorBinding).button.setOnClickListener(ProfileClickListener(17, this))
    }

    override fun getDialogContext(): Context {
        return ownerContext
    }
}
