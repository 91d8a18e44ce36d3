package us.renlavex.stranger.presentation.feature.login

import androidx.lifecycle.ViewModel
import cache.CacheRepository
import manager.StickerManager

class LoginViewModel(
    private val mCacheRepository: CacheRepository,
    private val mStickerManager: StickerManager
) : ViewModel()  {

    fun isLoggedIn(): Boolean {
        // A missing, empty or whitespace-only cached token counts as logged out.
        return !mCacheRepository.get<String>("token").isNullOrBlank()
    }
}
