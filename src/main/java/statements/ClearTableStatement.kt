package statements

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The DAOs' clear statements: kind 2 empties Sticker, 3 StickerPack, 4 Translation.
 */
class ClearTableStatement(
    database: RoomDatabase,
    private val kind: Int
) : SharedSQLiteStatement(database) {

    override fun createQuery(): String = when (kind) {
        2 -> "DELETE FROM Sticker"
        3 -> "DELETE FROM StickerPack"
        else -> "DELETE FROM Translation"
    }
}
