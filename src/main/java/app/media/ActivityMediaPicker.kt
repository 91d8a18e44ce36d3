/*
 * Wraps a FragmentActivity as a media picker configured from a PickerBuilder. Init copies the
 * builder's values and registers every launcher, each with a ResultHandler whose index picks its
 * branch. AndroidX allows registerForActivityResult only before the activity is STARTED, so the
 * picker must be built before then. A clicked position goes to pickMedia, which starts the camera
 * coroutine or a gallery pick, and checkPermissions leads to the lazily built dialog, either
 * directly or through RequestStoragePermissionActivity. Results return to ResultHandler, which
 * reads this object's fields and calls its listener.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.coroutines.SwitchLambda
import dialog.ActionDialog
import com.bn.easypicker.mutils.request_permission.RequestStoragePermissionActivity
import kotlin.Lazy
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v2.PickerCallback

class ActivityMediaPicker(builder: PickerBuilder) : PickerCallback {

    val activity: FragmentActivity
    val fragment: FragmentActivity
    val listener: ResultListener
    val requestCode: Int
    private val permissionLauncher: ActivityResultLauncher<Intent>
    val galleryIcon: Int
    val galleryLauncher: ActivityResultLauncher<Intent>
    val buttonBackground: Int
    val textColor: Int
    var pickState: Int
    val title: String
    val message: String
    lateinit var mPath: Uri
    /**
     * lazy runs SwitchLambda(7, this) on the first read of value and returns that same dialog
     * afterwards.
     */
    val permissionDialog: Lazy<ActionDialog>
    private val clipDataLauncher: ActivityResultLauncher<Intent>
    private val galleryActivityLauncher: ActivityResultLauncher<Intent>
    val takePictureLauncher: ActivityResultLauncher<Uri>
    val multiLauncher: ActivityResultLauncher<Intent>
    val cameraIcon: Int
    private val cropLauncher: ActivityResultLauncher<Intent>

    init {
        requestCode = builder.startFor
        activity = builder.activity
        fragment = activity
        listener = builder.listener
        cameraIcon = builder.cameraImageView
        galleryIcon = builder.galleryImageView
        buttonBackground = builder.snapImageView
        textColor = builder.circleColor
        pickState = 1
        title = builder.cameraTitle
        message = builder.galleryTitle
        permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 0))
        permissionDialog = lazy(SwitchLambda(7, this))
        galleryLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 1))
        clipDataLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 2))
        galleryActivityLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 3))
        // TakePicture hands its handler a Boolean, not an ActivityResult.
        takePictureLauncher = fragment.registerForActivityResult(ActivityResultContracts.TakePicture(), ResultHandler(this, 4))
        multiLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 5))
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 6))
        cropLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 7))
    }

    /**
     * The position is the mode: 0 starts the camera, 1 the gallery, and any other value only runs
     * the cleanup step.
     */
    override fun onItemClicked(position: Int) = pickMedia(position)

    fun pickMedia(mode: Int) {
        // launchWhenStarted holds ScannerCleanupLambda until the activity is at least STARTED; it
        // is queued on every call, whatever the mode.
        fragment.lifecycleScope.launchWhenStarted { ScannerCleanupLambda(this@ActivityMediaPicker)() }
        when (mode) {
            0 -> { CoroutineScope(Dispatchers.Main).launch(block = CameraCaptureCoroutine(this)) }
            1 -> {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
                intent.type = "image/*"
                // The picked item returns to ResultHandler branch 1.
                galleryLauncher.launch(intent)
            }
        }
    }

    fun hasPermissions(): Boolean {
        val permissions: Array<out String>
        val sdkInt = Build.VERSION.SDK_INT
        // API 33 and later (SDK above 32) check IMAGE_PERMISSIONS; older releases check
        // STORAGE_PERMISSIONS.
        permissions = if (sdkInt > 32) FilePathResolver.IMAGE_PERMISSIONS else FilePathResolver.STORAGE_PERMISSIONS
        for (permission in permissions) {
            // 0 is PERMISSION_GRANTED, so the first permission not granted is logged and returns
            // false; an empty array returns true.
            if (ContextCompat.checkSelfPermission(fragment, permission) != 0) {
                Log.e("SSSs", permission)
                return false
            }
        }
        return true
    }

    fun checkPermissions() {
        pickState = 1
        // Both paths end at the dialog: at once when permissions are held, or after the permission
        // activity returns RESULT_OK to handler 0.
        if (hasPermissions()) {
            permissionDialog.value.show()
        } else {
            permissionLauncher.launch(Intent(fragment, RequestStoragePermissionActivity::class.java))
        }
    }

    /**
     * insertImage returns null when the insert fails, and so does this. The title is a
     * space, a string resource, a colon and a random number from 0 to 1499, for example "
     * <text>:742".
     */
    fun insertBitmapToMediaStore(inContext: Context, inImage: Bitmap): Uri? =
        MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            " " + inContext.getString(2132017196) + ":" + Random.nextInt(0, 1500),
            null
        )?.let { Uri.parse(it) }
}
