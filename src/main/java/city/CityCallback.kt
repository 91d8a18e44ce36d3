package city

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import common.Gender
import us.renlavex.stranger.data.model.City
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment

/**
 * The profile form's callbacks, picked by code: 0 cities, 1 countries, 2 default city and 3 error
 * message are the view model observers; 4 a tapped link in the label, 5 a picked language,
 * 6 a picked gender, 7 a picked city, 8 a picked birth year.
 */
class CityCallback(
    private val fragment: UpdateProfileFragment,
    private val code: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (code) {
            // Any of the three lists arriving may complete what the save button waits for.
            0, 1 -> fragment.updateSubmitButton()
            2 -> {
                val city = value as City?
                fragment.viewModel.selectedCity.value = city
                fragment.binding?.citySelector?.mSelectedCity = city
                fragment.updateSubmitButton()
            }
            3 -> {
                val message = value as String?
                val context = fragment.context
                if (context != null && !message.isNullOrBlank()) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
            4 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value as String)))
            5 -> {
                // The language is stored and the activity recreated; the server gets it with the
                // saved profile's update-info.
                fragment.mainViewModel.mLanguageManager.changeLanguage(fragment.activity, value as String)
            }
            6 -> {
                val gender = value as Gender
                fragment.viewModel.genderSelection.value = gender
                // The year and city follow the gender's colour, as the city wheel does.
                val colorResId = if (gender == Gender.FEMALE) 2131099884 else 2131100404
                fragment.binding?.birthdaySelector?.mTextColorResId = colorResId
                fragment.binding?.citySelector?.mTextColorResId = colorResId
            }
            7 -> {
                val city = value as City
                fragment.viewModel.selectedCity.value = city
                fragment.binding?.citySelector?.mSelectedCity = city
            }
            8 -> fragment.viewModel.age.value = value as Int
        }
    }
}
