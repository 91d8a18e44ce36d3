/*
 * Logs a sessions DataStore CorruptionException, tagged with the name of the current process, and
 * then returns RetryResult(true).
 */
package sessions

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import app.retry.RetryResult
import com.google.android.gms.common.util.ProcessUtils

// ===================== CORRUPTION HANDLER =====================
object CorruptionHandler : (CorruptionException) -> RetryResult {
    override fun invoke(ex: CorruptionException): RetryResult {
        // The process name comes from Process.myProcessName on API 33+. On API 28–32 it comes from
        // Application.getProcessName, falling back to ProcessUtils. Older devices use ProcessUtils
        // only. An empty string is used when no name is found.
        Log.w("FirebaseSessionsRepo", "CorruptionException in sessions DataStore in ${
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ProcessUtils.getMyProcessName() ?: ""
                else -> ProcessUtils.getMyProcessName() ?: ""
            }
        }.", ex)
        return RetryResult(true)
    }
}
