/*
 * Room access for sticker packs, built like the sticker DAO: deleteAll and insertAll run through
 * CoroutinesRoom.execute inside a transaction, and observeAllStickerPacks returns a Flow over the
 * StickerPack table. The constructor sets the public adapter and clear-statement fields before any
 * callable given this DAO can run.
 */
package app.menu.util;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import dao.StickerPackAccess;

import java.util.List;

import statements.ClearTableStatement;

import kotlinx.coroutines.flow.Flow;

import concurrency.DispatchCallable;

import kotlin.coroutines.Continuation;

import us.renlavex.stranger.data.source.local.MyRoomDatabase;

public final class StickerPackDao extends StickerPackAccess {
    public final RoomDatabase database;

    public final StickerPackInsertionAdapter insertionAdapterOfStickerPack;

    public final ClearTableStatement clearStatement;

    public StickerPackDao(final MyRoomDatabase _database) {
        this.database = _database;
        // Only the REPLACE adapter and the clear statement are kept.
        new StickerPackInsertionAdapter(_database, 0);
        this.insertionAdapterOfStickerPack = new StickerPackInsertionAdapter(_database, 1);
        this.clearStatement = new ClearTableStatement(_database, 3);
    }


    @Override
    public final Object deleteAll(final Continuation $completion) {
        // Passing true makes Room wrap the clear in a transaction.
        final tasks.TransactionCallable _runCallable = new tasks.TransactionCallable(2, this);
        return CoroutinesRoom.execute(database, true, _runCallable, $completion);
    }

    @Override
    public final Flow observeAllStickerPacks() {
        // Packs come back sorted by display_order, lowest first.
        final String _sql = "SELECT * FROM StickerPack ORDER BY display_order ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow re-runs the query each time StickerPack is invalidated, such as after deleteAll
        // or insertAll commit.
        return CoroutinesRoom.createFlow(database, false,
            new String[]{"StickerPack"}, new DispatchCallable(6, this, _statement));
    }

    @Override
    public final Object insertAll(final List packs, final Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new DispatchCallable(7, this, packs), $completion);
    }
}
