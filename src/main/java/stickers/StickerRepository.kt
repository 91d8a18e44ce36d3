package stickers

import stickerdata.StickerDataSource
import us.renlavex.stranger.data.model.Sticker

/** The stickers the app knows, read from Room through the data source. */
interface StickerRepository {
    suspend fun getSticker(id: Long): Sticker?
}

class StickerRepositoryImpl(val dataSource: StickerDataSource) : StickerRepository {
    override suspend fun getSticker(id: Long): Sticker? = dataSource.getSticker(id)
}
