/*
 * Runs one Room database operation chosen by mode against a DAO passed as context. Modes 4, 5 and
 * 7 and any unlisted value insert entities, each inside its own transaction. Mode 6 runs a
 * RoomSQLiteQuery and maps each cursor row to a StickerPack.
 */
package concurrency;

import dao.RecentlyUsedStickerDao;
import app.menu.util.StickerDao;
import app.menu.util.StickerPackDao;
import app.menu.util.TranslationDao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import us.renlavex.stranger.data.model.RecentlyUsedSticker;
import us.renlavex.stranger.data.model.StickerPack;

public final class DispatchCallable implements Callable {

    /**
     * 4 inserts one recently used sticker, 5 a list of stickers, 6 queries sticker packs, 7
     * inserts a list of sticker packs, and any other value inserts a list of translations.
     */
    public final int mode;

    /**
     * An entity, an entity list or a RoomSQLiteQuery, whichever the mode's cast expects.
     */
    public final Object data;

    /**
     * The DAO whose database and insertion adapter the mode uses.
     */
    public final Object context;

    public DispatchCallable(int mode, Object context, Object data) {
        this.mode = mode;
        this.context = context;
        this.data = data;
    }

    /**
     * Every branch marks the transaction successful only after the insert returns, so an insert
     * that throws is rolled back when the finally block ends the transaction. The finally block
     * always ends it, even on failure. call() never passes mode 6 here.
     */
    public final Unit runDatabaseWrite() {
        int i = this.mode;
        Object data = this.data;
        Object context = this.context;
        switch (i) {
            case 4:
                ((RoomDatabase) ((RecentlyUsedStickerDao) context).database).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((RecentlyUsedStickerDao) context).insertOrIgnoreAdapter).insert((RecentlyUsedSticker) data);
                    ((RoomDatabase) ((RecentlyUsedStickerDao) context).database).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) ((RecentlyUsedStickerDao) context).database).endTransaction();
                }
            case 5:
                StickerDao dao = (StickerDao) context;
                RoomDatabase __db = dao.database;
                __db.beginTransaction();
                try {
                    dao.insertionAdapterOfSticker.insert((List) data);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            case 7:
                StickerPackDao dao3 = (StickerPackDao) context;
                RoomDatabase __db5 = dao3.database;
                __db5.beginTransaction();
                try {
                    dao3.insertionAdapterOfStickerPack.insert((List) data);
                    __db5.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db5.endTransaction();
                }
            // Reached by every mode other than 4, 5 and 7, so the context must then be a
            // TranslationDao.
            default:
                TranslationDao dao2 = (TranslationDao) context;
                RoomDatabase __db3 = dao2.database;
                __db3.beginTransaction();
                try {
                    dao2.insertionAdapterOfTranslation.insert((List) data);
                    __db3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db3.endTransaction();
                }
        }
    }

    @Override
    public final Object call() {
        Object data = this.data;
        Object context = this.context;
        int i = this.mode;
        // Mode 6 returns a list of sticker packs, and every write mode returns Unit.
        switch (i) {
            case 4:
                return runDatabaseWrite();
            case 5:
                return runDatabaseWrite();
            case 6:
                // Passing false for maybeCopy reads rows straight from the database cursor, and
                // null gives no cancellation signal.
                Cursor c = DBUtil.query(((StickerPackDao) context).database, (RoomSQLiteQuery) data, false, null);
                List cursorResult;
                try {
                    // Each lookup throws if the column is absent, so the query must select all
                    // seven columns by these names.
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(c, "id");

                    int iColumnindex = CursorUtil.getColumnIndexOrThrow(c, "created_timestamp");

                    int iColumnindex1 = CursorUtil.getColumnIndexOrThrow(c, "folder_name");

                    int iColumnindex2 = CursorUtil.getColumnIndexOrThrow(c, "icon_file");

                    int iColumnindex3 = CursorUtil.getColumnIndexOrThrow(c, "icon_file_url");

                    int iColumnindex4 = CursorUtil.getColumnIndexOrThrow(c, "name");

                    int iColumnindex5 = CursorUtil.getColumnIndexOrThrow(c, "display_order");

                    // Sized from the row count, and zero rows yields an empty list rather than
                    // null.
                    cursorResult = new ArrayList(c.getCount());

                    while (c.moveToNext()) {
                        // Checking isNull first maps SQL NULL to a Java null instead of the 0 that
                        // getLong would return.
                        Long lId = c.isNull(idColumnIndex) ? null : c.getLong(idColumnIndex);

                        Long lCreatedTimestamp = c.isNull(iColumnindex) ? null : c.getLong(iColumnindex);

                        String folderName = c.isNull(iColumnindex1) ? null : c.getString(iColumnindex1);

                        String iconFile = c.isNull(iColumnindex2) ? null : c.getString(iColumnindex2);

                        String iconFileUrl = c.isNull(iColumnindex3) ? null : c.getString(iColumnindex3);

                        String name = c.isNull(iColumnindex4) ? null : c.getString(iColumnindex4);

                        Integer displayOrder = c.isNull(iColumnindex5) ? null : c.getInt(iColumnindex5);

                        StickerPack stickerPack = new StickerPack(lId, lCreatedTimestamp, folderName, iconFile, iconFileUrl, name, displayOrder);

                        cursorResult.add(stickerPack);
                    }

                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a row
                    // conversion throws.
                    c.close();
                }

                return cursorResult;

            case 7:
                return runDatabaseWrite();
            default:
                return runDatabaseWrite();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // call() never releases the query for mode 6 (the flow runs it again on every change), so
        // it is only released when this callable is garbage collected.
        switch (this.mode) {
            case 6:
                ((RoomSQLiteQuery) data).release();
                return;
            default:
                // Every mode other than 6 has nothing of its own to release.
                super.finalize();
                return;
        }
    }
}
