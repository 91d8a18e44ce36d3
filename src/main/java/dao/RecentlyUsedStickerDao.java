package dao;

import androidx.room.CoroutinesRoom;

import app.menu.util.RecentlyUsedStickerInsertionAdapter;

import concurrency.DispatchCallable;

import kotlin.coroutines.Continuation;

import us.renlavex.stranger.data.model.RecentlyUsedSticker;
import us.renlavex.stranger.data.source.local.MyRoomDatabase;

/**
 * The recently used stickers DAO: primary is the database, secondary the INSERT OR IGNORE adapter
 * and tertiary the INSERT OR REPLACE adapter.
 */
public final class RecentlyUsedStickerDao extends RecentlyUsedStickerAccess {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public RecentlyUsedStickerDao(final MyRoomDatabase _database) {
        this.primary = _database;
        this.secondary = new RecentlyUsedStickerInsertionAdapter(_database, 0);
        this.tertiary = new RecentlyUsedStickerInsertionAdapter(_database, 1);
    }

    @Override
    public final Object insert(final RecentlyUsedSticker recentlyUsedSticker, final Continuation $completion) {
        return CoroutinesRoom.execute((MyRoomDatabase) primary, true, new DispatchCallable(4, this, recentlyUsedSticker), $completion);
    }
}
