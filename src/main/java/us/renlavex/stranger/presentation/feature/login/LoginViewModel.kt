/*
 * Reports whether a session exists, based on the cached token, and passes sticker downloads to the
 * sticker manager, which it also exposes directly.
 */
package us.renlavex.stranger.presentation.feature.login

import androidx.lifecycle.ViewModel
import app.network.ApiResult
import cache.CacheRepository
import manager.StickerManager

class LoginViewModel(
    private val mCacheRepository: CacheRepository,
    private val mStickerManager: StickerManager
) : ViewModel()  {

    val stickerLoader: StickerManager
        get() = mStickerManager

    fun isLoggedIn(): Boolean {
        // A null, empty or whitespace-only token counts as logged out.
        return !mCacheRepository.get<String>("token").isNullOrBlank()
    }

    /** Downloads a sticker pack's icon into the file parseStickerUrl names for it. */
    suspend fun downloadStickerIcon(url: String): ApiResult = mStickerManager.fetchStickerFile(url)
}
