/*
 * Runs one of several actions, chosen by the integer kind, as a no-argument function, casting
 * target to the type that kind expects. invoke dispatches the work: kinds 7 and 8 build an
 * ActionDialog from a media picker, 17 and 18 run a fragment action and return Unit, and 16 wraps
 * the fragment's activity in ActivityHelper. Any other kind makes invoke throw
 * IllegalStateException.
 */
package app.coroutines

import app.media.MediaPicker
import app.media.ActivityMediaPicker
import app.storage.HawkPrefs
import app.support.BaseViewBindingFragment
import city.CityCallback
import city.picker.CitySelectorDialog
import common.Gender
import dialog.ActionDialog
import helpers.ActivityHelper
import us.renlavex.stranger.R
import us.renlavex.stranger.presentation.feature.login.LoginFragment
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment
import kotlin.jvm.internal.Lambda
import ui.HostActivity

/**
 * kind and target must agree, or the cast in the chosen branch throws ClassCastException.
 */
class SwitchLambda<T>(val kind: Int, val target: Any?) : Lambda<T>(0), Function0<T> {
	fun createBottomSheet(): ActionDialog {
		when (kind) {
			// Unlike the other branch, this passes a fixed white colour instead of the picker's
			// bannerColor.
			7 -> {
				val activityPicker = target as ActivityMediaPicker
				// The builder's camera, gallery and snap icons and its circle colour.
				return ActionDialog(
					activityPicker.activity, activityPicker, activityPicker.cameraIcon, activityPicker.galleryIcon, R.color.white,
					activityPicker.buttonBackground, activityPicker.textColor, activityPicker.title, activityPicker.message
				)
			}
			else -> {
				// Every kind except 7 lands here, but invoke only sends kind 8.
				val picker = target as MediaPicker
				// The builder's camera, gallery and third icons and its tint colour.
				return ActionDialog(
					picker.context, picker, picker.cameraIcon, picker.galleryIcon, picker.bannerColor, picker.buttonBackground,
					picker.textColor, picker.title, picker.message
				)
			}
		}
	}

	fun invokeAction() {
		when (kind) {
			17 -> {
				val loginFragment = target as LoginFragment
				HawkPrefs.putNonNull(true, "agreed-terms-conditions")
				// With the terms agreed this sends the login; its reply decides the next screen.
				loginFragment.checkTermsAndProceed()
			}
			18 -> {
				val updateProfileFragment = target as UpdateProfileFragment
				updateProfileFragment.hideKeyboard()
				val cities = updateProfileFragment.viewModel.cities.value
				// A null or empty list opens no dialog, though the keyboard is already hidden.
				if (cities.isNullOrEmpty()) return
				// A fragment that is not attached has no context, so nothing opens.
				val context = updateProfileFragment.context ?: return
				val selectedCity = updateProfileFragment.viewModel.selectedCity.value
				// Only FEMALE gets the female colour; any other value, null included, gets the
				// male colour.
				val colorResId = if (updateProfileFragment.viewModel.genderSelection.value == Gender.FEMALE) {
					R.color.female_color
				} else {
					R.color.male_color
				}
				val onClickItem = CityCallback(updateProfileFragment, 7)
				// The cast throws unless the fragment's context is a HostActivity.
				CitySelectorDialog(context as HostActivity, cities, selectedCity, colorResId, { city -> onClickItem(city) }).show()
			}
		}
	}


	@Suppress("UNCHECKED_CAST")
	override fun invoke(): T {
		when (kind) {
			// The casts are unchecked, so the caller's T must match what the kind returns.
			7, 8 -> return createBottomSheet() as T
			17, 18 -> {
				invokeAction()
				return Unit as T
			}
			16 -> {
				val fragment = target as BaseViewBindingFragment<*>
				// Returns null when the fragment is not attached to an activity.
				return fragment.activity?.let { ActivityHelper(it) } as T
			}
			else -> error("SwitchLambda kind $kind")
		}
	}
}
