package us.renlavex.stranger.presentation.feature.login

import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.storage.HawkPrefs
import stickers2.StickerLoader

class LoginViewModel(
    private val mCacheRepository: HawkPrefs,
    private val mStickerManager: StickerLoader
) : ViewModel()  {

    val stickerLoader: StickerLoader
        get() = mStickerManager

    fun isLoggedIn(): Boolean {
        // A missing, empty or whitespace-only cached token counts as logged out.
        return !mCacheRepository.get<String>("token").isNullOrBlank()
    }

    /** Downloads a sticker pack's icon into the file parseStickerUrl names for it. */
    suspend fun downloadStickerIcon(url: String): ApiResult = mStickerManager.fetchStickerFile(url)
}
