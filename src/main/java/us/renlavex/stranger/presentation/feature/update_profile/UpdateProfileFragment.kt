/*
 * Runs the profile form for name, gender, city, birth year and language, with each widget
 * reporting through a numbered callback object. Opening the view starts a job that reads the
 * countries resource together with the current user. Once the activity is created, the fragment
 * records which screen it started from and observes the view model's cities, countries, default
 * city and error. The UPDATE_CURRENT_USER argument decides whether the form acts as an edit, with
 * a visible label and a Save title, or as a first setup, with a language selector and a Continue
 * title.
 */
package us.renlavex.stranger.presentation.feature.update_profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.util.AppHelpers
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.coroutines.SwitchLambda
import app.chat.sticker.EditorActionHandler
import app.util.ChannelSupport
import app.util.ViewHelpers
import city.CityCallback
import city.LoadCountriesJob
import city.ProfileBaseFragment
import listener.ProfileClickListener
import factories.ViewModelFactory
import kotlinx.coroutines.launch
import listeners.TextChangeDispatcher
import listeners.TouchDispatcher
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.databinding.FragmentUpdateProfileBinding

class UpdateProfileFragment : ProfileBaseFragment<FragmentUpdateProfileBinding>() {

    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: UpdateProfileViewModel by viewModels()

    /**
     * Pan mode moves the window instead of resizing it, so the focused name field stays in view
     * while the keyboard is up.
     */
    override val softInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.formLayout?.setOnTouchListener(TouchDispatcher(1, this))

        binding?.labelText?.apply {
            AppHelpers.setHtmlWithLinks(this, getString(R.string.msg_edit_profile), CityCallback(this@UpdateProfileFragment, 4))
            // The label and the language selector below use opposite visibility rules: with no
            // arguments or a false flag, the label is invisible and the selector is shown.
            if (arguments?.getBoolean(UPDATE_CURRENT_USER) == true) ViewHelpers.show(this) else visibility = View.INVISIBLE
        }
        binding?.languageSelector?.apply {
            mOnLanguageSelected = CityCallback(this@UpdateProfileFragment, 5)

            if (arguments?.getBoolean(UPDATE_CURRENT_USER) == true) visibility = View.INVISIBLE else ViewHelpers.show(this)
        }

        binding?.genderSelector?.mOnGenderSelected = CityCallback(this, 6)
        binding?.citySelector?.mOnCityClickListener = SwitchLambda(18, this)
        binding?.birthdaySelector?.mOnYearSelected = CityCallback(this, 8)
        binding?.nameEdit?.apply {
            addTextChangedListener(TextChangeDispatcher(2, this@UpdateProfileFragment))
            setOnEditorActionListener(EditorActionHandler(1, this))
        }
        binding?.saveButton?.apply {
            mTitleResId =
                if (arguments?.getBoolean(UPDATE_CURRENT_USER) == true) R.string.label_save else R.string.label_continue

            setOnClickListener(ProfileClickListener(7, this@UpdateProfileFragment))
        }

        // The stream is not closed here; it is handed to the job still open. The job runs in the
        // view model's scope, which outlives this view and ends only when the view model is
        // cleared.
        val countriesStream = resources.openRawResource(R.raw.addresses)
        val userInfo: UserInfo? = mainViewModel.user.value
        viewModel.viewModelScope.launch(block = LoadCountriesJob(countriesStream, viewModel, userInfo))
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentUpdateProfileBinding =
        FragmentUpdateProfileBinding.bind(inflater.inflate(R.layout.fragment_update_profile, group, false))

    fun hideKeyboard() {
        binding?.nameEdit?.clearFocus()
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val view: View? = binding?.nameEdit
        // Focus is cleared even when the keyboard cannot be hidden, because this guard comes only
        // after that step.
        if (context == null || view == null || imm == null) return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getInt returns 0 when arguments exist but lack the key, so null is stored only when
        // there are no arguments at all.
        viewModel.startFragmentIdLazy.value.value = arguments?.getInt(START_FROM_ID)

        observe(viewModel.citiesLiveData, CityCallback(this, 0))
        observe(viewModel.countriesLiveData, CityCallback(this, 1))
        observe(viewModel.defaultCityLazy.value, CityCallback(this, 2))
        observe(viewModel.errorLazy.value, CityCallback(this, 3))
    }

    fun updateSubmitButton() {
        // The button is disabled first and turned back on only when all three values are loaded.
        // For example, with countries and a default city present but cities still null, it stays
        // disabled.
        binding?.saveButton?.isEnabled = false

        if (viewModel.countriesLiveData.value == null ||
            viewModel.defaultCityLazy.value.value == null ||
            viewModel.citiesLiveData.value == null
        )
            return

        binding?.saveButton?.isEnabled = true
    }

    /**
     * Sends the form as update-info; the server's reply moves the app on to the next screen. The
     * year shown counts even when its arrows were never used, and the language goes along.
     */
    fun saveProfile() {
        hideKeyboard()
        ChannelSupport.updateUserInfo(
            mainViewModel.mSocketRepository,
            year = viewModel.age.value ?: binding?.birthdaySelector?.mSelectedYear,
            gender = viewModel.genderSelection.value,
            city = viewModel.selectedCity.value,
            countryCode = viewModel.countryCode.value,
            name = viewModel.inputText.value,
            lang = mainViewModel.mLanguageManager.getLanguageCode()
        )
    }

    companion object {
        const val START_FROM_ID = "start-from-fragment-id"
        private const val UPDATE_CURRENT_USER = "update-current-user"
    }
}
