/*
 * Connects a fragment to a camera/gallery chooser. The constructor copies settings from the
 * builder and registers eight activity-result callbacks, each tagged with an index for
 * PickerResultCallback. openMediaChooser shows a lazily built dialog. A click on its item passes
 * the position to requestMediaPermissions, which asks Dexter for permissions and reports to
 * PermissionResultListener under the same code. The loaders in this package read mPath and context
 * and deliver their lists to callback. saveBitmapToGallery stores a bitmap through MediaStore.
 */
package app.media

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.karumi.dexter.Dexter
import dialog.ActionDialog
import kotlin.random.Random
import app.coroutines.SwitchLambda
import android.content.Intent
import ui.toast.ToastHelper
import v2.PickerCallback

class MediaPicker(
    builder: MediaPickerBuilder,
) : PickerCallback {
    /**
     * Must be assigned before deleteMediaPaths or loadMediaFromPath read it, because reading it
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var mPath: Uri
    /**
     * Passed back unchanged with each list sent to callback.
     */
    val requestCode: Int
    val fragment: Fragment
    internal val context: Context
    internal val callback: ResultListener
    val cameraIcon: Int
    val galleryIcon: Int
    val buttonBackground: Int
    val textColor: Int
    val title: String?
    val message: String?
    val settings: ToastHelper
    val bannerColor: Int

    /**
     * Built on first access through lazy, so the dialog is created only when openMediaChooser
     * first calls dialog.value.
     */
    val dialog =
        lazy(SwitchLambda<ActionDialog>(8, this@MediaPicker))

    val pickImageLauncher: ActivityResultLauncher<Intent>
    val takePictureLauncher: ActivityResultLauncher<Uri>
    val recordAudioLauncher: ActivityResultLauncher<Intent>

    init {
        callback = builder.callback
        fragment = builder.fragment
        requestCode = builder.requestCode
        // requireContext throws if the fragment is not attached, so a picker can only be built for
        // an attached fragment.
        context = builder.fragment.requireContext()
        cameraIcon = builder.cameraIcon
        galleryIcon = builder.galleryIcon
        buttonBackground = builder.buttonBackground
        textColor =
            builder.textColor
        title = builder.title
        message =
            builder.message
        settings = builder.settings
        bannerColor =
            2131100754

        // registerForActivityResult must be called before the fragment is started, so all eight
        // registrations happen in the constructor. Only indices 1, 4 and 5 keep their launchers.
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 0))

        pickImageLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 1))

        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 2))

        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 3))

        // TakePicture writes the photo to the Uri passed at launch and returns a Boolean success
        // flag rather than an Intent.
        takePictureLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.TakePicture(), PickerResultCallback(this, 4))

        recordAudioLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 5))

        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 6))

        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 7))
    }

    /** Shows the camera / gallery sheet. */
    fun openMediaChooser() {
        dialog.value.show()
    }

    override fun onItemClicked(position: Int) = requestMediaPermissions(position)

    fun requestMediaPermissions(permissionType: Int) {
        // Launched on every call. The task runs once the fragment's lifecycle is at least STARTED,
        // separately from the permission request below.
        fragment.lifecycleScope.launchWhenStarted { ReadOwnerFieldsTask(this@MediaPicker).run() }
        // Code 0 asks for camera plus a storage permission, and code 1 asks for the storage
        // permission alone. Any other value requests nothing.
        when (permissionType) {
            0 -> {
                val permissions = mutableListOf(Manifest.permission.CAMERA)
                // On API 33 (TIRAMISU) and above READ_MEDIA_IMAGES is requested; below it,
                // WRITE_EXTERNAL_STORAGE.
                permissions.addAll(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        listOf(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    },
                )
                // Dexter reports the combined grant result for the whole list to
                // PermissionResultListener with code 0.
                Dexter
                    .withContext(context)
                    .withPermissions(permissions)
                    .withListener(
                        PermissionResultListener(
                            this@MediaPicker,
                            0,
                        ),
                    ).check()
            }
            // Same as code 0 but without CAMERA, and the listener is told code 1.
            1 ->
                Dexter
                    .withContext(context)
                    .withPermissions(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            listOf(Manifest.permission.READ_MEDIA_IMAGES)
                        } else {
                            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        },
                    )
                    .withListener(
                        PermissionResultListener(
                            this@MediaPicker,
                            1,
                        ),
                    ).check()
        }
    }

    /**
     * The title is a space, a string resource, ":" and a random number from 0 to 1499, so repeated
     * saves usually get different titles. A refused insert gives null.
     */
    fun saveBitmapToGallery(
        inContext: Context,
        inImage: Bitmap,
    ): Uri? {
        val path =
            MediaStore.Images.Media.insertImage(
                inContext.contentResolver,
                inImage,
                " " + inContext.getString(2132017196) +
                    ":" +
                    Random.Default.nextInt(
                        0,
                        1500,
                    ),
                null,
            )
        return path?.let { Uri.parse(it) }
    }
}
