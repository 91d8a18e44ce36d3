package app.sticker

import kotlinx.coroutines.CoroutineScope
import stickerdata.StickerDataSource
import us.renlavex.stranger.data.model.Sticker

/** Empties the stored stickers (run with withContext). */
class StickerClearAction(private val dataSource: StickerDataSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dataSource.clearStickers()
    }
}

/** Stores the given stickers (run with withContext). */
class StickerReplaceAction(
    private val dataSource: StickerDataSource,
    private val stickers: List<Sticker>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dataSource.insertStickers(stickers)
    }
}
