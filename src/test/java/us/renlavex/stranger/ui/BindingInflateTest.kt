/*
 * Loads each listed view-binding class by name, calls its static inflate(LayoutInflater) through
 * reflection with a themed inflater, and collects every failure. The test then fails once, listing
 * all broken layouts rather than only the first.
 */
package us.renlavex.stranger.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.FragmentChatBinding
import us.renlavex.stranger.databinding.ViewTopBarBinding

/** Every generated binding inflates its layout and finds all the views it requires. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    /**
     * The inflater is wrapped in the app theme so themed attributes and AppCompat widgets in the
     * layouts resolve as they would in the app.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    // ActivityMainBinding holds the nav host (a FragmentContainerView needs an activity to inflate);
    // the app-start test inflates it.
    private val bindings = listOf(
        "DialogAppInfo", "DialogLoading", "DialogReportUser", "DialogTermsConditions",
        "FragmentChat", "FragmentLogin", "FragmentStickerPack", "FragmentTesting", "FragmentUpdateProfile",
        "FragmentUploadAvatar", "FragmentWaitingStartChat", "ItemCity", "ItemMessageImage",
        "ItemMessageLeaveChat", "ItemMessageSticker", "ItemMessageSystem", "ItemMessageText",
        "ItemMessageTyping", "ItemSidebarMenu", "ItemStickerImage", "ItemStickerLottie",
        "ItemStickerPackHeader", "LayoutStickerPack", "PopupCitySelector", "TabRecentlyUsedSticker",
        "TabStickerImage", "TabStickerLottie", "ViewAvatar", "ViewBirthdaySelector", "ViewCitySelector",
        "ViewGenderSelector", "ViewGradientButton", "ViewLanguageSelector", "ViewTopBar"
    ).map { "us.renlavex.stranger.databinding.${it}Binding" } + listOf(
        "ActivityGallery", "ActivityRequestGenericPermission", "FragmentViewpagerItem",
        "LayoutGalleryPickerToolbar", "LayoutImageItem", "MediaPermissionDialog", "SelectAttatchmentSheet"
    ).map { "com.bn.easypicker.databinding.${it}Binding" }

    @Test
    fun everyBindingInflates() {
        val failures = ArrayList<String>()
        for (name in bindings) {
            try {
                // Class.forName also throws for a listed name that has no generated class. The
                // catch below records that like any other failure.
                val inflate = Class.forName(name).getMethod("inflate", LayoutInflater::class.java)
                // null receiver because inflate is static on each binding class.
                val binding = inflate.invoke(null, inflater) as ViewBinding
                assertNotNull(name, binding.root)
            } catch (e: Throwable) {
                // Reflection wraps errors thrown inside inflate in InvocationTargetException, so
                // the real inflation error is unwrapped to make the message useful.
                val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
                failures.add("$name: $cause")
            }
        }
        // The joined failure list is the assertion message, one binding per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
