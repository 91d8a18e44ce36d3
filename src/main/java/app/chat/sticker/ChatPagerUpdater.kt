package app.chat.sticker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

suspend fun updateChatPager(fragment: ChatFragment) {
    val stickerSource = fragment.viewModel.value.stickerDataSource
    val packs = withContext(Dispatchers.IO) { stickerSource.fetchPacks() }
    // With no sticker packs the pager moves to page 1; the delayed reset runs either way.
    if (packs.isEmpty()) fragment.binding?.viewPager?.setCurrentItem(1)
    fragment.resetPagerDelayed()
}
