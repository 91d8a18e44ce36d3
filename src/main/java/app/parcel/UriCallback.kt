package app.parcel

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** The pickers' launcher for an Intent started for its result (AndroidX ActivityResultLauncher). */
typealias UriCallback = ActivityResultLauncher<Intent>
