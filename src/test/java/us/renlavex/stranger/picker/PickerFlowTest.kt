/*
 * Drives the media picker end to end under Robolectric. A host activity builds an
 * ActivityMediaPicker whose listener records each result, a fragment registers a MediaPicker that
 * collects files, and FakeMedia answers the "media" authority. Each test clicks a button in the
 * picker's ActionDialog, catches the activity started for result through the activity shadow, and
 * feeds a result back with receiveResult. Results arrive only after main-looper work runs, so
 * several steps poll with idle() and short sleeps for up to five seconds. The other tests call the
 * permission screen's callback directly and drive GalleryActivity's list and done button.
 */
package us.renlavex.stranger.picker

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import app.media.MediaPicker
import extension.registerForMediaPicker
import org.robolectric.RuntimeEnvironment
import app.media.FileResource
import app.media.ActivityMediaPicker
import app.media.PickerBuilder
import app.media.ResultListener
import gallery.UriState
import com.bn.easypicker.R
import com.bn.easypicker.multiChoose.GalleryActivity
import com.bn.easypicker.mutils.request_permission.RequestStoragePermissionActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import dialog.ActionDialog
import gallery.ImageListUpdater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickerFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Runs every task queued on the main looper. Robolectric's paused looper does not run posted
     * work until it is idled, so clicks and results need this before their effects can be checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Activity that owns an ActivityMediaPicker. It also hosts the fragment in the camera test, so
     * that test's activity starts are seen on the host's shadow.
     */
    class Host : AppCompatActivity() {
        lateinit var picker: ActivityMediaPicker
        // One entry per listener call: the request code and the items, which may be null.
        val results = ArrayList<Pair<Int, ArrayList<FileResource>?>>()
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so AppCompat views created later resolve
            // their attributes.
            setTheme(us.renlavex.stranger.R.style.AppTheme)
            super.onCreate(savedInstanceState)
            val b = PickerBuilder().apply {
                // The gallery test checks that this number comes back as the request code in
                // results.
                startFor = 384648
                activity = this@Host
                cameraImageView = us.renlavex.stranger.R.drawable.ic_baseline_camera_24
                galleryImageView = 2131230945
                snapImageView = us.renlavex.stranger.R.drawable.ic_baseline_insert_emoticon_24
                circleColor = us.renlavex.stranger.R.color.white_30
                cameraTitle = "Camera"; galleryTitle = "Gallery"
                listener = object : ResultListener {
                    override fun onResult(requestCode: Int, items: ArrayList<FileResource>?) { results.add(requestCode to items) }
                }
            }
            // Built in onCreate, so the picker exists as soon as setup() returns.
            picker = ActivityMediaPicker(b)
        }
    }

    /** MediaStore as the camera and the loaders see it: inserts get ids, rows carry a file path. */
    class FakeMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every insert returns the given uri with id 7 appended. Whatever uri the camera flow
         * creates therefore points to the single row that query serves.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 7)
        /**
         * Returns one row whatever the uri or selection. Each requested column gets a fixed value
         * for a JPEG image with id 7, and any other column, DATA included, gets the path
         * /sdcard/DCIM/shot.jpg.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            val c = MatrixCursor(p ?: arrayOf(MediaStore.MediaColumns.DATA))
            c.addRow(p!!.map {
                when (it) {
                    MediaStore.Files.FileColumns._ID -> 7L
                    MediaStore.Files.FileColumns.DISPLAY_NAME -> "shot.jpg"
                    MediaStore.Files.FileColumns.SIZE -> 2048L
                    MediaStore.Files.FileColumns.MEDIA_TYPE -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    MediaStore.Files.FileColumns.MIME_TYPE -> "image/jpeg"
                    else -> "/sdcard/DCIM/shot.jpg"
                }
            }.toTypedArray())
            return c
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * A fragment that registers the picker in onCreate and appends each file the callback
     * delivers, null included.
     */
    class PickFragment : Fragment() {
        lateinit var picker: MediaPicker
        val files = ArrayList<File?>()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The registration runs in onCreate, before the fragment is started.
            picker = registerForMediaPicker({ files.add(it) }, 534531)
        }
    }

    @Test
    fun fragmentPickerCameraGivesFile() {
        // Registers FakeMedia for the "media" authority, so the picker's MediaStore inserts and
        // queries reach it.
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        // Granted before the activity starts, so no permission screen comes between the sheet and
        // the camera.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val f = PickFragment()
        // commitNow runs onCreate at once, so f.picker is set on the next line.
        host.supportFragmentManager.beginTransaction().add(f, "pick").commitNow()
        f.picker.openMediaChooser()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as ActionDialog
        // The test expects the sheet's cancelLayout to lead to the camera, which the assertion on
        // ACTION_IMAGE_CAPTURE below checks.
        sheet.findViewById<LinearLayoutCompat>(R.id.cancelLayout)!!.performClick()
        var started: Intent? = null
        val end = System.currentTimeMillis() + 5000
        // Polls rather than checking once, because the start can come after later main-looper
        // work. If five seconds pass with no start, started stays null and the !! below throws.
        while (started == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(10); started = shadowOf(host).nextStartedActivityForResult?.intent }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started!!.action)
        // The result intent carries no data. The file expected below is the path FakeMedia returns
        // for its row.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, Intent())
        val end2 = System.currentTimeMillis() + 5000
        while (f.files.isEmpty() && System.currentTimeMillis() < end2) { idle(); Thread.sleep(10) }
        assertEquals(File("/sdcard/DCIM/shot.jpg"), f.files.single())
    }

    @Test
    fun permissionScreenReturns3005OnGrant() {
        // setup() runs the activity to resumed, and it requests its permissions during that time.
        val c = Robolectric.buildActivity(RequestStoragePermissionActivity::class.java).setup()
        val a = c.get()
        val req = shadowOf(a).lastRequestedPermission
        // The test expects the permission screen to use request code 3001.
        assertEquals(3001, req.requestCode)
        // Denied with a rationale due: the explanation dialog shows.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        // -1 is PackageManager.PERMISSION_DENIED for each permission. With the rationale flag set,
        // the screen shows its explanation dialog instead of finishing.
        a.onRequestPermissionsResult(3001, req.requestedPermissions.map { it }.toTypedArray(), IntArray(req.requestedPermissions.size) { -1 })
        idle()
        assertTrue(a.permissionDialog.isAdded)
        shadowOf(app).grantPermissions(*req.requestedPermissions)
        // IntArray defaults to zeros, which is PERMISSION_GRANTED. This second callback makes the
        // activity finish with a result.
        a.onRequestPermissionsResult(3001, req.requestedPermissions.map { it }.toTypedArray(), IntArray(req.requestedPermissions.size))
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The outcome travels as the "result" extra. 0 is only the default if the extra is
        // missing.
        assertEquals(3005, shadowOf(a).resultIntent.getIntExtra("result", 0))
    }

    @Test
    fun galleryReturnsSelectionToActivityPicker() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // With both permissions already granted, checkPermissions goes straight to the sheet.
        host.picker.checkPermissions()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as ActionDialog
        assertTrue(sheet.isShowing)

        // The in-app gallery: three images, pick all (the third is over the limit: a toast), done.
        val intent = Intent(host, GalleryActivity::class.java).putExtra("maxSelectionLimit", 2)
        // The intent's limit of 2 is what makes the third tap be refused.
        val g = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        val u1 = Uri.parse("content://media/external/images/media/1")
        val u2 = Uri.parse("content://media/external/images/media/2")
        // The device list (empty here: no MediaStore provider) arrives first from the io thread.
        Thread.sleep(300); idle()
        // Feeds the three uris straight to the gallery's list updater, on top of the empty device
        // list that arrived first.
        ImageListUpdater(g).accept(listOf(UriState(u1), UriState(u2), UriState(Uri.parse("content://media/external/images/media/3"))))
        idle()
        val list = g.binding.galleryList
        // The list is measured and laid out by hand at 1080x1920 so the RecyclerView creates child
        // views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.childCount)
        // Clicks the parent of each item image, since the item's click handling sits there.
        for (i in 0 until 3) list.getChildAt(i).findViewById<View>(R.id.item_image).let { (it.parent as View).performClick() }
        assertEquals(2, g.imagesAdapter.getSelectedCount())
        // The refused third tap shows the limit string formatted with 2.
        assertEquals(String.format(g.getString(R.string.you_can_choose_only_n_items), 2), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        g.binding.pickerToolbarBinding.doneButton.performClick()
        val result = shadowOf(g).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(g).resultCode)
        // Only the first two picks, in tap order, are returned under "selectedImageResult".
        assertEquals(listOf(u1, u2), result.getParcelableArrayListExtra<Uri>("selectedImageResult"))

        // Picked through the system picker instead: the sheet's gallery choice.
        sheet.findViewById<LinearLayoutCompat>(R.id.confirmLayout)!!.performClick()
        idle()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        // Returns u1 as the picked uri. The listener should then report it with the host's request
        // code.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(u1))
        val end = System.currentTimeMillis() + 5000
        // Polls for the listener call the same way the camera test polls.
        while (host.results.isEmpty() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        assertEquals(384648, host.results.single().first)
        assertEquals(u1, host.results.single().second!!.single().uri)
    }
}
