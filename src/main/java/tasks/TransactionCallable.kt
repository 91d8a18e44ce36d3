/*
 * Empties one DAO's table. It picks that DAO's database and shared clear statement by kind, then
 * runs the statement inside a single transaction. Kinds other than 1 and 2 take the translation
 * branch.
 */
package tasks

import app.menu.util.StickerDao
import app.menu.util.StickerPackDao
import app.menu.util.TranslationDao
import java.util.concurrent.Callable

/**
 * Runs a DAO's clear statement in one transaction: kind 1 for stickers, 2 for sticker packs,
 * 3 for translations.
 */
class TransactionCallable(private val kind: Int, private val dao: Any) : Callable<Unit> {

    override fun call() {
        // dao must be the type its kind names, or the cast throws ClassCastException.
        val (database, statement) = when (kind) {
            1 -> (dao as StickerDao).let { it.database to it.clearStatement }
            2 -> (dao as StickerPackDao).let { it.database to it.clearStatement }
            else -> (dao as TranslationDao).let { it.database to it.clearStatement }
        }
        // Released in the outer finally, so the shared statement goes back even if the transaction
        // throws.
        val stmt = statement.acquire()
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                // Without this mark, endTransaction rolls the delete back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }
}
