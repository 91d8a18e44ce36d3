/*
 * Shows a screen asking for media or storage read access and closes itself once that access is
 * settled. onCreate runs the permission check at once, and it runs again on each tap of the allow
 * button. The check picks IMAGE_PERMISSIONS above API 32 and STORAGE_PERMISSIONS otherwise, and
 * requests the missing set under code 3001. onRequestPermissionsResult re-checks the same set,
 * then either shows PermissionFragment, whose button choices come back through handleDialogAction,
 * or sets RESULT_OK with extra result 3005 and finishes.
 */
package com.bn.easypicker.mutils.request_permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.bn.easypicker.R
import dialog.PermissionFragment
import listener.DialogActionListener
import app.media.FilePathResolver
import androidx.core.content.ContextCompat

class RequestStoragePermissionActivity : AppCompatActivity(), DialogActionListener {
    /**
     * Created on first access with this activity as its listener, so one dialog instance is reused
     * for every show and dismiss.
     */
    val permissionDialog by lazy { PermissionFragment(this) }


    fun checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT > 32) {
            val getPermissionRequired = FilePathResolver.IMAGE_PERMISSIONS
            // all stops at the first permission that is not granted, so only that one is logged.
            // An empty permission array counts as all granted.
            val hasPermissions = getPermissionRequired.all { permission ->
                (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) == PackageManager.PERMISSION_GRANTED).also {
                    if (!it) Log.e("SSSs", permission)
                }
            }
            if (!hasPermissions) {
                requestPermissions(getPermissionRequired, 3001)
            } else {
                // When everything is already granted, the activity closes without calling
                // setResult, so the caller receives the default RESULT_CANCELED, unlike the
                // RESULT_OK path in onRequestPermissionsResult.
                finish()
            }
        } else {
            val getPermissionRequired = FilePathResolver.STORAGE_PERMISSIONS
            val hasPermissions = getPermissionRequired.all { permission ->
                (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) == PackageManager.PERMISSION_GRANTED).also {
                    if (!it) Log.e("SSSs", permission)
                }
            }
            if (!hasPermissions) {
                requestPermissions(getPermissionRequired, 3001)
            } else {
                finish()
            }
        }
    }

    /**
     * Receives the dialog's choice. "setting" opens this app's system details page and dismisses
     * the dialog, "cancel" only dismisses it, and any other string is ignored.
     */
    override fun handleDialogAction(data: String) {
        when (data) {
            "setting" -> {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        val uri =
                            Uri.fromParts("package", packageName, null)
                        this.data = uri
                    }
                startActivity(intent)
                permissionDialog.dismiss()
            }

            "cancel" -> {
                permissionDialog.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_storage_permisson)
        // A finish() called inside the check does not stop this method, so the text and click
        // listeners below are still set up.
        checkAndRequestPermissions()
        val msg =
            this.getString(R.string.free_stogare_please_grant) +
                " " +
                resources.getString(R.string.sdk13_allow_label)
        this.findViewById<AppCompatTextView>(R.id.message).text = msg
        this.findViewById<AppCompatButton>(R.id.tvAllow).setOnClickListener {
            checkAndRequestPermissions()
        }
        this.findViewById<AppCompatButton>(R.id.tvDeny).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed only while it is attached.
        if (permissionDialog.isAdded) permissionDialog.dismiss()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        // Only request code 3001 is handled; any other code gets only the superclass call.
        when (requestCode) {
            3001 -> {
                // The outcome is judged by re-checking the granted state rather than reading
                // grantResults, using the same permission set the request used for this API level.
                if (Build.VERSION.SDK_INT > 32) {
                    val hasPermissions = FilePathResolver.IMAGE_PERMISSIONS.all { permission ->
                        (ContextCompat.checkSelfPermission(
                            this,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED).also {
                            if (!it) Log.e("SSSs", permission)
                        }
                    }
                    if (!hasPermissions) {
                        // The dialog is shown only when the system says a rationale for
                        // READ_MEDIA_IMAGES should be shown. Otherwise the activity returns
                        // RESULT_OK with result 3005 and finishes, the same as when everything is
                        // granted.
                        if (shouldShowRequestPermissionRationale(
                                Manifest.permission.READ_MEDIA_IMAGES
                            )
                        ) {
                            // The isAdded check stops the dialog from being shown again while it is
                            // already attached.
                            if (permissionDialog?.isAdded?.let { !it } == true)
                                permissionDialog?.show(supportFragmentManager, "tag")
                        } else {
                            val intent = Intent().apply {
                                putExtra("result", 3005)
                            }
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                        return
                    }
                    val intent = Intent().apply {
                        putExtra("result", 3005)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                    return
                }
                var hasStoragePermission =
                    FilePathResolver.STORAGE_PERMISSIONS.all { permission ->
                        (ContextCompat.checkSelfPermission(
                            this,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED).also {
                            if (!it) Log.e("SSSs", permission)
                        }
                    }
                // On API 32 and below, a missing storage permission shows the dialog directly,
                // without asking about a rationale, and the activity stays open.
                if (!hasStoragePermission) {
                    if (!permissionDialog.isAdded) permissionDialog.show(
                        supportFragmentManager, "tag"
                    )
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    hasStoragePermission = FilePathResolver.STORAGE_PERMISSIONS.all { permission ->
                        (ContextCompat.checkSelfPermission(
                            this,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED).also {
                            if (!it) Log.e("SSSs", permission)
                        }
                    }
                    if (!hasStoragePermission) {
                        if (!permissionDialog.isAdded) permissionDialog.show(
                            supportFragmentManager, "tag"
                        )
                        return
                    }
                }
                // Reached only when every storage permission is granted; the caller gets RESULT_OK
                // with extra result 3005.
                val intent = Intent().apply {
                    putExtra("result", 3005)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

}
