package app.sticker.pack

import kotlinx.coroutines.CoroutineScope
import stickerpacks.StickerPackStore
import us.renlavex.stranger.data.model.StickerPack

/** Empties the stored sticker packs before new ones are stored (run with withContext). */
class StickerPackClearAction(private val store: StickerPackStore) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.clearStickerPacks()
    }
}

/** Stores the given sticker packs (run with withContext). */
class StickerPackReplaceAction(
    private val store: StickerPackStore,
    private val packs: List<StickerPack>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.insertStickerPacks(packs)
    }
}
