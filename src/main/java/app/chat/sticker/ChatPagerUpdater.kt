package app.chat.sticker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickers.StickerRepositoryImpl
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

suspend fun updateChatPager(fragment: ChatFragment) {
    val stickerSource = (fragment.viewModel.stickerRepository as StickerRepositoryImpl).dataSource
    val recentStickers = withContext(Dispatchers.IO) { stickerSource.getRecentStickers().first() }
    // With no recently used stickers the pager moves to page 1, the first pack; the delayed reset
    // runs either way.
    if (recentStickers.isEmpty()) fragment.binding?.viewPager?.setCurrentItem(1)
    fragment.resetPagerDelayed()
}
