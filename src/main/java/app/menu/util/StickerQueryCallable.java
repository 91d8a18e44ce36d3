/*
 * Runs a database query for stickers when call() is invoked and turns each result row into a
 * Sticker. Kind 0 returns the first row as one Sticker, or null; every other kind goes through
 * queryStickerList and returns an ArrayList of all rows. Column indexes are looked up by name once
 * per run, and each column is checked for NULL so a SQL NULL stays null in the Sticker. Kind 0 and
 * kinds other than 1 and 2 release the query right after their run; kinds 1 and 2 keep it until
 * finalization.
 */
package app.menu.util;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import us.renlavex.stranger.data.model.Sticker;

public final class StickerQueryCallable implements Callable {
    /**
     * Supplies db.database, the database every query here runs on.
     */
    public final StickerDao db;
    public final RoomSQLiteQuery query;
    // 0 loads a single sticker, any other kind loads a list; kinds 1 and 2 release the query in finalize()
    public final int kind;

    /**
     * kind may be any int; values other than 0, 1 and 2 behave like the list case that releases
     * the query after reading.
     */
    public StickerQueryCallable(StickerDao db, RoomSQLiteQuery query, int sType) {
        this.kind = sType;
        this.db = db;
        this.query = query;
    }

    /**
     * Runs when the collector finalizes this object, at no fixed time, so for kinds 1 and 2 the
     * query stays held until then; other kinds run only the inherited finalize because their call
     * path does the release.
     */
    public final void finalize() throws Throwable {
        switch (kind) {
            case 1: query.release(); break;
            case 2: query.release(); break;
            default: super.finalize(); break;
        }
    }

    @Override
    public final Object call() {
        // Stays null when the query returns no rows, and call() returns that null for kind 0.
        Object sticker = null;
        switch (kind) {
            case 0:
                Cursor cursor = DBUtil.query(db.database, query, false, null);
                try {
                    // Throws if the result has no column of the given name, before any row is
                    // read; the finally block still closes the cursor and releases the query.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int iconFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_file");
                    int iconFileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_file_url");
                    int stickerPackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_pack_id");
                    int stickerPackNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_pack_name");
                    // Only the first row is read, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        Long id;
                        // Checked with isNull first because getLong on a NULL column gives 0
                        // rather than null; the same check guards every column below.
                        if ((cursor.isNull(columnIndex))) {
                            id = null;
                        } else {
                            id = cursor.getLong(columnIndex);
                        }
                        String icon_file;
                        if ((cursor.isNull(iconFileIndex))) {
                            icon_file = null;
                        } else {
                            icon_file = cursor.getString(iconFileIndex);
                        }
                        String icon_file_url;
                        if ((cursor.isNull(iconFileUrlIndex))) {
                            icon_file_url = null;
                        } else {
                            icon_file_url = cursor.getString(iconFileUrlIndex);
                        }
                        Long sticker_pack_id;
                        if ((cursor.isNull(stickerPackIdIndex))) {
                            sticker_pack_id = null;
                        } else {
                            sticker_pack_id = cursor.getLong(stickerPackIdIndex);
                        }
                        String sticker_pack_name;
                        if ((cursor.isNull(stickerPackNameIndex))) {
                            sticker_pack_name = null;
                        } else {
                            sticker_pack_name = cursor.getString(stickerPackNameIndex);
                        }
                        sticker = new Sticker(id, icon_file, icon_file_url, sticker_pack_id, sticker_pack_name);
                    }
                } finally {
                    // Closes the cursor and then releases the query whether mapping succeeded or
                    // threw, so each kind 0 instance serves a single call.
                    cursor.close();
                    query.release();
                }
                return sticker;
            // Kinds 1, 2 and every other non-zero kind all go to queryStickerList; they differ
            // only in when the query is released.
            case 1: return queryStickerList();
            case 2: return queryStickerList();
            default: return queryStickerList();
        }
    }

    /**
     * Each branch reads every row into a list sized to the row count; an empty result gives an
     * empty list, not null.
     */
    public final ArrayList queryStickerList() {
        switch (kind) {
            case 1:
                // Never returned as null: if the query or a column lookup throws, the exception
                // leaves the method once the finally block has run.
                ArrayList sticker = null;
                Cursor cursor = DBUtil.query(db.database, query, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int iconFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_file");
                    int iconFileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_file_url");
                    int stickerPackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_pack_id");
                    int stickerPackNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_pack_name");
                    sticker = new ArrayList(cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once in
                    // result order. With three rows whose second has a NULL sticker_pack_id, the
                    // list holds three Stickers and the second has a null pack id.
                    while (cursor.moveToNext()) {
                        Long id;
                        if ((cursor.isNull(columnIndex))) {
                            id = null;
                        } else {
                            id = cursor.getLong(columnIndex);
                        }
                        String icon_file;
                        if ((cursor.isNull(iconFileIndex))) {
                            icon_file = null;
                        } else {
                            icon_file = cursor.getString(iconFileIndex);
                        }
                        String icon_file_url;
                        if ((cursor.isNull(iconFileUrlIndex))) {
                            icon_file_url = null;
                        } else {
                            icon_file_url = cursor.getString(iconFileUrlIndex);
                        }
                        Long sticker_pack_id;
                        if ((cursor.isNull(stickerPackIdIndex))) {
                            sticker_pack_id = null;
                        } else {
                            sticker_pack_id = cursor.getLong(stickerPackIdIndex);
                        }
                        String sticker_pack_name;
                        if ((cursor.isNull(stickerPackNameIndex))) {
                            sticker_pack_name = null;
                        } else {
                            sticker_pack_name = cursor.getString(stickerPackNameIndex);
                        }
                        sticker.add(new Sticker(id, icon_file, icon_file_url, sticker_pack_id, sticker_pack_name));
                    }
                } finally {
                    // Only the cursor is closed; the query stays held until finalize, so a kind 1
                    // instance can be called more than once.
                    cursor.close();
                }
                return sticker;
            // Same mapping as kind 1, and it also leaves the query to finalize.
            case 2:
                ArrayList sticker2 = null;
                Cursor cursor2 = DBUtil.query(db.database, query, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int iconFileIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "icon_file");
                    int iconFileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "icon_file_url");
                    int stickerPackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "sticker_pack_id");
                    int stickerPackNameIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "sticker_pack_name");
                    sticker2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        Long id;
                        if ((cursor2.isNull(columnIndex))) {
                            id = null;
                        } else {
                            id = cursor2.getLong(columnIndex);
                        }
                        String icon_file;
                        if ((cursor2.isNull(iconFileIndex))) {
                            icon_file = null;
                        } else {
                            icon_file = cursor2.getString(iconFileIndex);
                        }
                        String icon_file_url;
                        if ((cursor2.isNull(iconFileUrlIndex))) {
                            icon_file_url = null;
                        } else {
                            icon_file_url = cursor2.getString(iconFileUrlIndex);
                        }
                        Long sticker_pack_id;
                        if ((cursor2.isNull(stickerPackIdIndex))) {
                            sticker_pack_id = null;
                        } else {
                            sticker_pack_id = cursor2.getLong(stickerPackIdIndex);
                        }
                        String sticker_pack_name;
                        if ((cursor2.isNull(stickerPackNameIndex))) {
                            sticker_pack_name = null;
                        } else {
                            sticker_pack_name = cursor2.getString(stickerPackNameIndex);
                        }
                        sticker2.add(new Sticker(id, icon_file, icon_file_url, sticker_pack_id, sticker_pack_name));
                    }
                } finally {
                    cursor2.close();
                }
                return sticker2;
            // Any kind other than 1 and 2 takes this branch, including 0 when queryStickerList is
            // called directly.
            default:
                ArrayList sticker3 = null;
                Cursor cursor3 = DBUtil.query(db.database, query, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int iconFileIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "icon_file");
                    int iconFileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "icon_file_url");
                    int stickerPackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "sticker_pack_id");
                    int stickerPackNameIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "sticker_pack_name");
                    sticker3 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        Long id;
                        if ((cursor3.isNull(columnIndex))) {
                            id = null;
                        } else {
                            id = cursor3.getLong(columnIndex);
                        }
                        String icon_file;
                        if ((cursor3.isNull(iconFileIndex))) {
                            icon_file = null;
                        } else {
                            icon_file = cursor3.getString(iconFileIndex);
                        }
                        String icon_file_url;
                        if ((cursor3.isNull(iconFileUrlIndex))) {
                            icon_file_url = null;
                        } else {
                            icon_file_url = cursor3.getString(iconFileUrlIndex);
                        }
                        Long sticker_pack_id;
                        if ((cursor3.isNull(stickerPackIdIndex))) {
                            sticker_pack_id = null;
                        } else {
                            sticker_pack_id = cursor3.getLong(stickerPackIdIndex);
                        }
                        String sticker_pack_name;
                        if ((cursor3.isNull(stickerPackNameIndex))) {
                            sticker_pack_name = null;
                        } else {
                            sticker_pack_name = cursor3.getString(stickerPackNameIndex);
                        }
                        sticker3.add(new Sticker(id, icon_file, icon_file_url, sticker_pack_id, sticker_pack_name));
                    }
                } finally {
                    cursor3.close();
                    // Unlike kinds 1 and 2, this branch releases the query after reading, because
                    // finalize does not release it for these kinds.
                    query.release();
                }
                return sticker3;
        }
    }

}
