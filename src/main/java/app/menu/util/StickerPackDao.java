package app.menu.util;

import runner.Logger2;

import statements.DeletionAdapter;
import statements.MediaType2;

import app.coroutines.ScopedFlow;
import app.database.BaseDatabase;
import app.database.Recorder;
import app.database.TableFlow;

import concurrency.DispatchCallable;

import kotlin.coroutines.Continuation;

import us.renlavex.stranger.data.source.local.MyRoomDatabase;

/**
 * Sticker packs, read as a stream in display order.
 */
public final class StickerPackDao extends ResultUnwrapper {
    public final BaseDatabase database;

    public final StickerPackInsertionAdapter insertionAdapterOfStickerPack;

    public final MediaType2 clearStatement;

    public StickerPackDao(final MyRoomDatabase _database) {
        this.database = _database;
        // Only the REPLACE adapter and the clear statement are kept.
        new StickerPackInsertionAdapter(_database, 0);
        this.insertionAdapterOfStickerPack = new StickerPackInsertionAdapter(_database, 1);
        new DeletionAdapter(this, _database, 3);
        this.clearStatement = new MediaType2(this, _database, 3);
    }


    @Override
    public final Object replaceAll(final Continuation $completion) {
        final tasks.TransactionCallable _runCallable = new tasks.TransactionCallable(2, this);
        return Logger2.run(database, _runCallable, $completion);
    }

    @Override
    public final ScopedFlow observeAllStickerPacks() {
        // In SQLite NULL sorts before any number in ascending order, so packs without
        // display_order come first.
        final String _sql = "SELECT * FROM StickerPack ORDER BY display_order ASC";
        final Recorder _statement = Recorder.acquire(0, _sql);
        // Only StickerPack is named, the one table this query reads.
        return new ScopedFlow(new TableFlow(false,database,
            new String[]{"StickerPack"}, new DispatchCallable(6, this, _statement), null));
    }
}
