/*
 * Implements the suspend insert by running a DispatchCallable through Room's
 * CoroutinesRoom.execute on this DAO's database. Both insertion adapters are built over the same
 * database when the DAO is constructed.
 */
package dao;

import androidx.room.CoroutinesRoom;

import app.menu.util.RecentlyUsedStickerInsertionAdapter;

import concurrency.DispatchCallable;

import kotlin.coroutines.Continuation;

import us.renlavex.stranger.data.model.RecentlyUsedSticker;
import us.renlavex.stranger.data.source.local.MyRoomDatabase;

/**
 * The recently used stickers DAO: the database and the row's INSERT OR IGNORE and INSERT OR REPLACE
 * adapters.
 */
public final class RecentlyUsedStickerDao extends RecentlyUsedStickerAccess {
    /**
     * Typed as Object, so a use needs a cast back, as insert does for the database.
     */
    public final Object database;
    public final Object insertOrIgnoreAdapter;
    public final Object insertOrReplaceAdapter;

    public RecentlyUsedStickerDao(final MyRoomDatabase _database) {
        this.database = _database;
        // The two adapters differ only in the second argument, 0 or 1.
        this.insertOrIgnoreAdapter = new RecentlyUsedStickerInsertionAdapter(_database, 0);
        this.insertOrReplaceAdapter = new RecentlyUsedStickerInsertionAdapter(_database, 1);
    }

    @Override
    public final Object insert(final RecentlyUsedSticker recentlyUsedSticker, final Continuation $completion) {
        // true runs the callable inside a transaction; from Java the return value is either the
        // result or COROUTINE_SUSPENDED while the work waits.
        return CoroutinesRoom.execute((MyRoomDatabase) database, true, new DispatchCallable(4, this, recentlyUsedSticker), $completion);
    }
}
