package us.renlavex.stranger.profile

import app.menu.util.TranslationDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renlavex.stranger.AppHarness
import us.renlavex.stranger.R

/** J3: the content sync stores the server's app_translation in Room, and the activity's strings show it for the current language. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    @Test
    fun serverTranslationsAreStoredAndReplaceTheAppsStrings() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        val dao = activity.viewModel.mLanguageManager.translationRepository.dao as TranslationDao
        fun stored(): Map<String, String> = dao.database.openHelper.readableDatabase
            .query("SELECT lang, value FROM Translation WHERE name = ?", arrayOf("stranger_left"))
            .use { c -> buildMap { while (c.moveToNext()) put(c.getString(0), c.getString(1)) } }
        AppHarness.waitUntil("translations in Room") { stored().size == 2 }
        assertEquals("The stranger has left the chat.", stored()["en"])

        // Default language vi: the server's text replaces the bundled one.
        assertEquals(stored()["vi"], activity.getString(R.string.stranger_left))
        assertEquals("Người lạ #7", activity.getString(R.string.temp_name_id, "7"))

        // Switching to English recreates the activity with the English texts.
        activity.viewModel.mLanguageManager.changeLanguage(activity, "en")
        AppHarness.idle()
        assertEquals("Add a photo so strangers can see you.", controller.get().getString(R.string.upload_avatar_desc))
    }
}
