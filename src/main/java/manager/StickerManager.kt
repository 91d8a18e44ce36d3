package manager

/** Twin name of the sticker file loader. */
typealias StickerManager = stickers2.StickerLoader
