package app.media

/** The picker's result item; FileResource is the name the loaders and callers use for MediaItem. */
typealias FileResource = MediaItem
