/*
 * Turns each ApiResult from the login content sync into fragment UI changes. Loading hides the
 * views, and failure shows them again and toasts the error. On success, every Lottie pack whose
 * icon file is absent from the cache starts a parallel IO download. The fragment proceeds only
 * after all those downloads finish.
 */
package app.login

import android.widget.Toast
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

/**
 * Reacts to login content state: on success prefetches missing Lottie sticker icons before
 * proceeding.
 */
class LoginStateCollector(
    private val fragment: LoginFragment
) : FlowCollector<ApiResult> {

    override suspend fun emit(value: ApiResult) {
        handleState(value)
    }

    private suspend fun handleState(state: ApiResult) {
        val loginFragment = fragment

        when (state) {
            is SuccessResult -> {
                // Unchecked cast: null data, or a null second element, lands in the no-packs
                // branch and proceeds at once.
                val syncResponse = state.data as Pair<*, AppContent?>?
                val appContent = syncResponse?.second
                val stickerPacks = appContent?.sticker_packs
                if (stickerPacks == null) {
                    loginFragment.checkTermsAndProceed()
                } else {
                    val fetchJobs = mutableListOf<Deferred<*>>()
                    val viewModel = loginFragment.viewModel

                    // A download starts only for a Lottie pack with a non-blank icon URL whose
                    // cache file does not yet exist.
                    for (pack in stickerPacks) {
                        if (pack.isLottieSticker()) {
                            val url = pack.icon_file_url
                            if (!url.isNullOrBlank()) {
                                val loader = viewModel.stickerLoader
                                val parsedResult = loader.parseStickerUrl(url)
                                // parseStickerUrl's pair supplies the parent directory first and
                                // the file name second.
                                val cacheFile = File(parsedResult.first, parsedResult.second)
                                if (!cacheFile.exists()) {
                                    val scope = viewModel.viewModelScope
                                    // The jobs belong to viewModelScope, not to this collection,
                                    // so cancelling the collector cancels only the await, not the
                                    // downloads.
                                    val job = scope.async(Dispatchers.IO) {
                                        viewModel.downloadStickerIcon(url)
                                    }
                                    fetchJobs.add(job)
                                }
                            }
                        }
                    }
                    // With nothing to fetch, it skips awaiting and goes straight on.
                    if (fetchJobs.isNotEmpty()) {
                        // A failed download comes back as a FailureResult, not thrown, so
                        // checkTermsAndProceed is reached either way.
                        fetchJobs.awaitAll()
                    }
                    loginFragment.checkTermsAndProceed()
                }
            }

            is FailureResult -> {
                // Reverses the hiding done on ApiLoading.
                loginFragment.setViewsHidden(false)
                val cause = state.error.message
                // A detached fragment has no activity, and then no toast is shown.
                val hostContext = loginFragment.activity
                if (hostContext != null) {
                    // A generic string resource stands in when the error carries no message.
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
