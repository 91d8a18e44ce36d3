package us.renlavex.stranger.profile

import android.widget.TextView
import app.menu.util.TranslationDao
import city.picker.CitySelectorDialog
import com.orhanobut.hawk.Hawk
import common.Gender
import dialogs.TermsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import us.renlavex.stranger.AppHarness
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.PopupCitySelectorBinding
import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.presentation.feature.login.LoginFragment
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment
import us.renlavex.stranger.toWaitingScreen
import us.renlavex.stranger.serverField
import us.renlavex.stranger.screen

/** Terms and login, the profile form and the language against the chat server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileFlowTest {

    @Test
    fun termsThenLoginThenProfileSaveMovesToAvatar() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        AppHarness.idle()
        assertEquals(R.id.loginFragment, activity.currentDestinationId)
        AppHarness.waitUntil("socket") { activity.viewModel.mSocketRepository.socket.connected() }

        // First login shows the terms; agreeing stores it and sends the login.
        val login = AppHarness.screen(activity) as LoginFragment
        login.binding!!.loginButton.performClick()
        AppHarness.waitUntil("terms dialog") { ShadowDialog.getLatestDialog() is TermsDialog }
        val terms = ShadowDialog.getLatestDialog() as TermsDialog
        terms.findViewById<android.view.View>(R.id.btnContinue)!!.performClick()
        AppHarness.idle()
        assertEquals(true, Hawk.get<Boolean>("agreed-terms-conditions"))
        AppHarness.waitUntil("update profile") { activity.currentDestinationId == R.id.updateProfileFragment }
        assertTrue(!Hawk.get<String>("token").isNullOrBlank())

        // Countries load, the IP lookup (stand-in: SG) preselects Singapore's first city.
        val profile = AppHarness.screen(activity) as UpdateProfileFragment
        val b = profile.binding!!
        AppHarness.waitUntil("save enabled") { b.saveButton.isEnabled }
        assertEquals("sg", profile.viewModel.countryCode.value)
        assertEquals("Central", b.citySelector.mSelectedCity?.name)

        b.genderSelector.findViewById<android.view.View>(R.id.femaleImage).performClick()
        assertEquals(Gender.FEMALE, profile.viewModel.genderSelection.value)
        val year = b.birthdaySelector.mSelectedYear
        b.birthdaySelector.findViewById<android.view.View>(R.id.nextImage).performClick()
        assertEquals(year + 1, profile.viewModel.age.value)
        b.nameEdit.setText("Lan")
        assertEquals("Lan", profile.viewModel.inputText.value)

        // City dialog: the wheel's OK hands back the city under the middle row.
        b.citySelector.findViewById<android.view.View>(R.id.cityInput).performClick()
        AppHarness.idle()
        val dialog = ShadowDialog.getLatestDialog() as CitySelectorDialog
        val wheel = (dialog.binding as PopupCitySelectorBinding).wheelPicker
        wheel.scrollTo(1)
        (dialog.binding as PopupCitySelectorBinding).button.performClick()
        AppHarness.idle()
        assertEquals("Jurong East", profile.viewModel.selectedCity.value?.name)
        assertEquals("Jurong East", b.citySelector.mSelectedCity?.name)

        b.saveButton.performClick()
        AppHarness.waitUntil("upload avatar") { activity.currentDestinationId == R.id.uploadAvatarFragment }
        val me = activity.viewModel.user.value
        assertNotNull(me)
        assertEquals("F", me!!.gender)
        assertEquals(year + 1, me.year)
        assertEquals("102", me.city_id)
        assertEquals("Lan", me.name)

        // Editing the current user (sidebar item 1): the stored city id preselects its city.
        activity.navController.navigate(R.id.updateProfileFragment, android.os.Bundle().apply { putBoolean("update-current-user", true) })
        AppHarness.idle()
        val edit = AppHarness.screen(activity) as UpdateProfileFragment
        AppHarness.waitUntil("edit form loaded") { edit.binding!!.saveButton.isEnabled }
        assertEquals(android.view.View.VISIBLE, edit.binding!!.labelText.visibility)
        assertEquals(android.view.View.INVISIBLE, edit.binding!!.languageSelector.visibility)
        assertEquals("Jurong East", edit.binding!!.citySelector.mSelectedCity?.name)
    }

    @Test
    fun languageFlagOnLoginStoresTheLanguage() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        AppHarness.idle()
        // The content sync stores the server's app_translation in Room, and the activity's strings show it.
        val dao = activity.viewModel.mLanguageManager.translationRepository.dao as TranslationDao
        AppHarness.waitUntil("translations in Room") {
            dao.database.openHelper.readableDatabase.query("SELECT lang FROM Translation WHERE name = ?", arrayOf("stranger_left")).use { it.count == 2 }
        }
        assertEquals("Người lạ đã rời cuộc trò chuyện.", activity.getString(R.string.stranger_left))
        val login = AppHarness.screen(activity) as LoginFragment
        login.binding!!.languageSelector.findViewById<android.view.View>(R.id.firstButton).performClick()
        AppHarness.idle()
        assertEquals("en", Hawk.get<String>("lang-code"))
        // The activity is recreated in the new language, still on the login screen.
        val recreated = controller.get()
        assertNotSame(activity, recreated)
        assertEquals("Add a photo so strangers can see you.", recreated.getString(R.string.upload_avatar_desc))
        assertEquals(R.id.loginFragment, recreated.currentDestinationId)
        val login2 = AppHarness.screen(recreated) as LoginFragment
        login2.binding!!.languageSelector.findViewById<android.view.View>(R.id.secondButton).performClick()
        AppHarness.idle()
        assertEquals("vi", Hawk.get<String>("lang-code"))
        // The layout's own texts follow: the login title and button come from the server's Vietnamese.
        val vi = AppHarness.screen(controller.get()) as LoginFragment
        assertEquals("Người Lạ", vi.view!!.findViewById<TextView>(R.id.tvLoginTitleGradient).text.toString())
        assertEquals("Bắt đầu", (vi.binding!!.loginButton.getChildAt(0) as TextView).text.toString())
    }

    /** The stand-in's record of user [id]'s language (it has no accessor). */
    private fun serverLang(id: Long): String? {
        val hub = AppHarness.serverField(null, "hub")!!
        return synchronized(hub) { AppHarness.serverField((AppHarness.serverField(hub, "users") as Map<*, *>)[id]!!, "lang") as String? }
    }

    @Test
    fun storedTokenLandsOnWaitingThenTopBarLanguageTellsTheServer() {
        val first = AppHarness.launch()
        AppHarness.toWaitingScreen(first.get())
        val id = first.get().viewModel.user.value!!.id!!
        first.pause().stop().destroy()
        // The next start logs in with the stored token; the full profile goes straight to the waiting screen.
        com.onesignal.internal.OneSignalImp.tags.clear()
        val controller = AppHarness.launch()
        val activity = controller.get()
        AppHarness.waitUntil("waiting screen") { activity.currentDestinationId == R.id.waitingStartChatFragment }
        assertEquals(id, activity.viewModel.user.value!!.id)
        // The login's push tags hold the id, lang, gender and age.
        assertEquals(mapOf("user_id" to id.toString(), "lang" to "en", "gender" to "male", "age" to (java.time.Year.now().value - 1990).toString()),
            com.onesignal.internal.OneSignalImp.tags.toMap())
        // The waiting screen's title and button are in the language chosen (vi by default), then in English.
        fun waitingTexts(a: MainActivity) = (AppHarness.screen(a) as WaitingStartChatFragment).binding!!
            .let { listOf(it.statusText.text.toString(), (it.button.getChildAt(0) as TextView).text.toString()) }
        assertEquals(listOf("Đang chờ người lạ…", "Tìm người lạ"), waitingTexts(activity))
        // The top bar's selector (en, then vi) stores the code, recreates in Vietnamese and sends update-info.
        activity.binding.languageSelector.findViewById<android.view.View>(R.id.firstButton).performClick()
        AppHarness.idle()
        val en = controller.get()
        assertEquals(listOf("Waiting for strangers…", "Find a stranger"), waitingTexts(en))
        en.binding.languageSelector.findViewById<android.view.View>(R.id.secondButton).performClick()
        AppHarness.idle()
        assertEquals("vi", Hawk.get<String>("lang-code"))
        assertNotSame(en, controller.get())
        assertEquals("Người lạ đã rời cuộc trò chuyện.", controller.get().getString(R.string.stranger_left))
        AppHarness.waitUntil("update-info lang vi") { serverLang(id) == "vi" }
    }
}
