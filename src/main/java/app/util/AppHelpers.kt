package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import dev.b3nedikt.viewpump.Interceptor
import dev.b3nedikt.viewpump.ViewPump
import io.reactivex.rxjava3.exceptions.Exceptions
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import text.LinkTouchHandler

/**
 * Shared helpers: coroutine builders with their defaults, the html text with tappable links, the
 * device id and two precondition checks.
 */
object AppHelpers {

    /** The view-inflation interceptors the app installs at start (null until then): ViewPump's list. */
    @JvmStatic
    var interceptors: List<Interceptor>? = null
        set(value) {
            field = value
            ViewPump.init(*value.orEmpty().toTypedArray())
        }

    /**
     * launch with defaults: bit 1 of mask leaves context empty, bit 2 leaves start DEFAULT.
     */
    @JvmStatic
    fun launchWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block
    )

    /** withContext: runs block on context and returns its result. */
    @JvmStatic
    suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /**
     * Shows html in textView with its links made tappable: a tap on a link calls onLinkClick with
     * the link's URL instead of opening it.
     */
    @JvmStatic
    fun setHtmlWithLinks(textView: TextView, html: String, onLinkClick: (String) -> Unit) {
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val text = SpannableStringBuilder(spanned)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLinkClick(span.url)
            }, start, end, flags)
        }
        textView.text = text
        textView.movementMethod = LinkTouchHandler.instance ?: LinkTouchHandler().also { LinkTouchHandler.instance = it }
    }

    /**
     * The device id sent as uuid and device_uuid: the Android id, or a random one kept in Hawk
     * when the system gives none.
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun deviceId(context: Context?, prefs: Any?): String? {
        val androidId = context?.let {
            Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
        }
        if (!androidId.isNullOrBlank()) return androidId
        val stored = Hawk.get<String>(DEVICE_UUID_KEY)
        if (!stored.isNullOrBlank()) return stored
        return UUID.randomUUID().toString().also { Hawk.put(DEVICE_UUID_KEY, it) }
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T {
        if (value == null) throw NullPointerException(message)
        return value
    }

    /** Rethrows errors that must never be swallowed (VirtualMachineError, ThreadDeath, LinkageError). */
    @JvmStatic
    fun throwIfFatal(throwable: Throwable) = Exceptions.throwIfFatal(throwable)

    private const val DEVICE_UUID_KEY = "device_uuid"
}
