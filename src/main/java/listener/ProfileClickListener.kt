package listener

import android.view.View
import city.picker.CitySelectorDialog
import us.renlavex.stranger.databinding.PopupCitySelectorBinding
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment

/**
 * Click listener of the profile form, picked by kind: 7 the save button of UpdateProfileFragment,
 * 17 the OK button of the city wheel (CitySelectorDialog).
 */
class ProfileClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            7 -> (target as UpdateProfileFragment).saveProfile()
            17 -> {
                val dialog = target as CitySelectorDialog
                // The city under the wheel's middle row is handed back, then the sheet closes.
                val wheelPicker = (dialog.binding as PopupCitySelectorBinding).wheelPicker
                dialog.cities.firstOrNull { it.name == wheelPicker.getCurrentItem() }?.let(dialog.onCitySelected)
                dialog.dismiss()
            }
        }
    }
}
