package app.login

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.ContentFrameLayout
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import app.network.ApiLoading
import app.network.ApiResult
import app.network.FailureResult
import app.network.SuccessResult
import us.renlavex.stranger.data.model.AppContent
import us.renlavex.stranger.presentation.feature.login.LoginFragment
import viewtags.RegistryHolder

/**
 * Reacts to login content state: on success applies the tagged view hooks and
 * prefetches missing Lottie sticker icons before proceeding.
 */
class LoginStateCollector(
    private val fragment: LoginFragment
) : FlowCollector<ApiResult<Pair<*, AppContent?>>> {

    override suspend fun emit(value: ApiResult<Pair<*, AppContent?>>) {
        handleState(value)
    }

    private suspend fun handleState(state: ApiResult<Pair<*, AppContent?>>) {
        val loginFragment = fragment

        when (state) {
            is SuccessResult -> {
                // A detached fragment has no activity, so the view pass is skipped but sticker
                // handling still runs.
                val context = loginFragment.activity
                if (context != null) {
                    val root = context.window?.decorView
                        ?.findViewById<ContentFrameLayout>(android.R.id.content)
                    if (root != null) {
                        val registry = RegistryHolder.registry.value
                        // Breadth-first walk over the content view tree.
                        val stack = mutableListOf<View>(root)
                        while (stack.isNotEmpty()) {
                            // Taking from the front makes the list a queue, so parents are visited
                            // before their children.
                            val view = stack.removeAt(0)
                            @Suppress("UNCHECKED_CAST")
                            val payload = view.getTag(2131362581) as? Map<String, Any?>
                            if (payload != null) {
                                // Views with no registered hook keep their payload unapplied.
                                registry.hookFor(view)?.bind(view, payload)
                            }
                            if (view is ViewGroup) {
                                val childCount = view.childCount
                                for (i in 0 until childCount) {
                                    stack.add(view.getChildAt(i))
                                }
                            }
                        }
                    }
                }

                val syncResponse = state.data
                val appContent = syncResponse?.second
                val stickerPacks = appContent?.sticker_packs
                // Without sticker packs the login proceeds at once.
                if (stickerPacks == null) {
                    LoginFragment.checkTermsAndProceed(loginFragment)
                } else {
                    val fetchJobs = mutableListOf<Deferred<*>>()
                    val viewModel = loginFragment.viewModel

                    for (pack in stickerPacks) {
                        if (pack.isLottieSticker()) {
                            val url = pack.icon_file_url
                            // Packs with a null or blank icon URL are not fetched.
                            if (!url.isNullOrBlank()) {
                                val loader = viewModel.stickerLoader
                                val parsedResult = loader.parseStickerUrl(url)
                                val cacheFile = File(parsedResult.first, parsedResult.second)
                                // Only icons missing from the cache are downloaded.
                                if (!cacheFile.exists()) {
                                    val scope = viewModel.viewModelScope
                                    // Each download is started on IO before any is awaited, so
                                    // they run in parallel.
                                    val job = scope.async(Dispatchers.IO) {
                                        viewModel.downloadStickerIcon(url)
                                    }
                                    fetchJobs.add(job)
                                }
                            }
                        }
                    }
                    if (fetchJobs.isNotEmpty()) {
                        // awaitAll throws on the first failed download, and then
                        // checkTermsAndProceed is not reached.
                        fetchJobs.awaitAll()
                    }
                    LoginFragment.checkTermsAndProceed(loginFragment)
                }
            }

            is FailureResult -> {
                // Views hidden during loading are shown again so the user can retry.
                loginFragment.setViewsHidden(false)
                val cause = state.error.message
                val hostContext = loginFragment.activity
                if (hostContext != null) {
                    // A failure with a null message shows the string resource instead.
                    val displayText = cause ?: loginFragment.getString(2132017253)
                    Toast.makeText(hostContext, displayText, Toast.LENGTH_LONG).show()
                }
            }

            is ApiLoading -> {
                loginFragment.setViewsHidden(true)
            }

            else -> Unit
        }
    }
}
