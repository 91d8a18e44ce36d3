/*
 * Runs the avatar screen's full job against the harness's chat server. toAvatarScreen logs in and
 * saves a profile until the avatar screen is current. pickAndStartCrop answers the chooser and
 * camera and returns the uCrop intent. Each test then feeds uCrop a result file. A real JPEG must
 * be stored byte for byte on the server and lead to the waiting screen, while an empty file must
 * bring back the server's error text and keep the avatar screen.
 */
package us.renlavex.stranger.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.LinearLayoutCompat
import com.orhanobut.hawk.Hawk
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import dialog.ActionDialog
import dialog.MessageDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.renlavex.stranger.AppHarness
import us.renlavex.stranger.R
import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.presentation.feature.upload_avatar.UploadAvatarFragment
import us.renlavex.stranger.screen
import us.renlavex.stranger.serverField
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The avatar screen's pick -> uCrop (321) -> avatar-upload -> update-info avatar_file, against the chat server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AvatarJobTest {

    /** Login without skip-avatar and a saved profile: the app asks for an avatar. */
    private fun toAvatarScreen(activity: MainActivity): UploadAvatarFragment {
        // Login needs a connected socket. The terms flag is set and skip-avatar removed in Hawk
        // before the click so the login path leads to the avatar request.
        AppHarness.waitUntil("socket") { activity.viewModel.mSocketRepository.socket.connected() }
        Hawk.put("agreed-terms-conditions", true)
        Hawk.delete("skip-avatar")
        (AppHarness.screen(activity) as us.renlavex.stranger.presentation.feature.login.LoginFragment).binding!!.loginButton.performClick()
        AppHarness.waitUntil("update profile") { activity.currentDestinationId == R.id.updateProfileFragment }
        // Saving the profile straight over the socket, instead of filling the form, is what moves
        // the app on to the avatar screen.
        app.util.ChannelSupport.updateUserInfo(activity.viewModel.mSocketRepository, year = 1990, gender = common.Gender.MALE,
            city = us.renlavex.stranger.data.model.City("101", "Central"), countryCode = "sg", name = "Tom", lang = "en")
        AppHarness.waitUntil("avatar screen") { activity.currentDestinationId == R.id.uploadAvatarFragment }
        return AppHarness.screen(activity) as UploadAvatarFragment
    }

    /** The button's chooser, camera shot, then uCrop started by the screen with 321; returns uCrop's intent. */
    private fun pickAndStartCrop(activity: MainActivity, avatar: UploadAvatarFragment): Intent {
        // The media provider is registered under the authority "media" and both permissions are
        // granted, so no permission prompt interrupts the flow.
        Robolectric.setupContentProvider(PickerFlowTest.FakeMedia::class.java, "media")
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        avatar.binding!!.button.performClick()
        AppHarness.waitUntil("chooser") { ShadowDialog.getLatestDialog() is ActionDialog }
        ShadowDialog.getLatestDialog().findViewById<LinearLayoutCompat>(com.bn.easypicker.R.id.cancelLayout)!!.performClick()
        var camera: Intent? = null
        // The next activity started for result after cancelLayout's click is taken as the camera
        // and answered with an empty RESULT_OK intent.
        AppHarness.waitUntil("camera") { camera = shadowOf(activity).nextStartedActivityForResult?.intent; camera != null }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent())
        var crop: Intent? = null
        AppHarness.waitUntil("uCrop") { crop = shadowOf(activity).nextStartedActivityForResult?.intent; crop != null }
        // The crop activity must be uCrop's UCropActivity.
        assertEquals(UCropActivity::class.java.name, crop!!.component!!.className)
        return crop!!
    }

    /**
     * The server's dataDir field is a Path where uploaded files land under the part of the URL
     * after /files/.
     */
    private fun serverDataDir(): File = (AppHarness.serverField(null, "dataDir") as java.nio.file.Path).toFile()

    @Test
    fun croppedAvatarIsUploadedAndLeadsToWaiting() {
        val activity = AppHarness.launch().get()
        val avatar = toAvatarScreen(activity)
        val crop = pickAndStartCrop(activity, avatar)

        // uCrop's answer: the square JPEG it wrote.
        val jpeg = File(activity.filesDir, "avatar_crop.jpg")
        // ImageIO writes a 64x64 JPEG that serves as uCrop's cropped output.
        ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(jpeg)))

        AppHarness.waitUntil("waiting screen") { activity.currentDestinationId == R.id.waitingStartChatFragment }
        val url = activity.viewModel.user.value!!.avatar_file_url!!
        val stored = File(serverDataDir(), url.substringAfter("/files/"))
        assertTrue(url.contains("/files/avatars/"))
        // The stored bytes must equal the cropped JPEG, so the file went up unchanged, and the
        // view model must keep that same file.
        assertArrayEquals(jpeg.readBytes(), stored.readBytes())
        assertEquals(jpeg, avatar.viewModel.avatarFile.value)
    }

    @Test
    fun refusedUploadShowsTheServerError() {
        val activity = AppHarness.launch().get()
        val avatar = toAvatarScreen(activity)
        val crop = pickAndStartCrop(activity, avatar)

        // An empty file makes the server refuse the upload. Its error text must reach the dialog
        // as sent, and the app must stay on the avatar screen.
        val empty = File(activity.filesDir, "avatar_empty.jpg").apply { writeBytes(ByteArray(0)) }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(empty)))

        AppHarness.waitUntil("error dialog") { (ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true }
        val text = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tvAppInfoVersion).text.toString()
        assertEquals("No file in field \"filepond\"", text)
        assertEquals(R.id.uploadAvatarFragment, activity.currentDestinationId)
    }
}
