package checks

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user lets the app post notifications, so a found stranger can be announced while
 * the app is in the background.
 */
class SettingChecker(private val context: Context) {
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
