/*
 * Stores and reads stickers through Room: each method builds a SQL query and wraps it in a
 * callable, or wraps a task, and hands it to CoroutinesRoom. Suspending methods go through
 * CoroutinesRoom.execute and complete through the given Continuation; the observe methods return a
 * Flow that re-runs its query when a listed table changes. Writes pass true for the transaction
 * flag and reads pass false. The callables are handed this DAO, whose public fields hold the
 * replace adapter and the clear statement.
 */
package app.menu.util;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import dao.StickerAccess;

import java.util.List;

import statements.ClearTableStatement;

import kotlinx.coroutines.flow.Flow;

import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import concurrency.DispatchCallable;

import us.renlavex.stranger.data.source.local.MyRoomDatabase;

public final class StickerDao extends StickerAccess {
    public final RoomDatabase database;

    public final StickerInsertionAdapter insertionAdapterOfSticker;

    public final ClearTableStatement clearStatement;

    public StickerDao(final MyRoomDatabase _database) {
        this.database = _database;
        // Only the REPLACE adapter and the clear statement are kept.
        new StickerInsertionAdapter(_database, 0);
        this.insertionAdapterOfSticker = new StickerInsertionAdapter(_database, 1);
        this.clearStatement = new ClearTableStatement(_database, 2);
    }



    @Override
    public final Object deleteAll(final Continuation $completion) {
        final tasks.TransactionCallable _runCallable = new tasks.TransactionCallable(1, this);
        return CoroutinesRoom.execute(database, true, _runCallable, $completion);
    }

    @Override
    public final Object loadRecentStickers(final Continuation $completion) {
        // The inner join returns only stickers that have a RecentlyUsedSticker row, newest
        // modified_timestamp first.
        final String _sql = "SELECT * FROM Sticker INNER JOIN RecentlyUsedSticker ON Sticker.id = RecentlyUsedSticker.sticker_id ORDER BY RecentlyUsedSticker.modified_timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final StickerQueryCallable _runCallable = new StickerQueryCallable(this, _statement, 3);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _runCallable, $completion);
    }

    @Override
    public final Flow observeRecentStickers() {
        final String _sql = "SELECT * FROM Sticker INNER JOIN RecentlyUsedSticker ON Sticker.id = RecentlyUsedSticker.sticker_id ORDER BY RecentlyUsedSticker.modified_timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both joined tables are listed so that a change to either one re-emits; leaving one out
        // would miss its updates.
        return CoroutinesRoom.createFlow(database, false,
            new String[]{"Sticker", "RecentlyUsedSticker"}, new StickerQueryCallable(this, _statement, 2));
    }

    @Override
    public final Object getSticker(final long id, final
                             Continuation $completion) {
        final String _sql = "SELECT * FROM Sticker WHERE id = ? LIMIT 1";
        // The argument count of 1 matches the single placeholder, and bind indices start at 1, not
        // 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final StickerQueryCallable _runCallable = new StickerQueryCallable(this, _statement, 0);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _runCallable, $completion);
    }

    @Override
    public final Flow observeStickersByPack(
            final long stickerPackId) {
        final String _sql = "SELECT * FROM Sticker WHERE sticker_pack_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stickerPackId);
        // Only Sticker is observed, since this query reads no other table.
        return CoroutinesRoom.createFlow(database, false, new String[]{"Sticker"}, new StickerQueryCallable(this, _statement, 1));
    }

    @Override
    public final Object insertAll(final List stickers, final Continuation $completion) {
        // The true flag runs the whole batch in one transaction.
        return CoroutinesRoom.execute(database, true, new DispatchCallable(5, this, stickers), $completion);
    }
}
