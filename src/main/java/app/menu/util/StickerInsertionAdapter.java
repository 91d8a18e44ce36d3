/*
 * Gives the insertion adapter the SQL and parameter binding for Sticker rows with five columns.
 * The type chosen at construction changes only the conflict clause of the INSERT. bind casts the
 * entity and hands it to bindSticker, which writes every column in the query's order for any type.
 */
package app.menu.util;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import us.renlavex.stranger.data.model.Sticker;
import us.renlavex.stranger.data.source.local.MyRoomDatabase;

public final class StickerInsertionAdapter extends EntityInsertionAdapter {
    // 0 ignores conflicting rows, any other value replaces them
    public final int type;

    public StickerInsertionAdapter(MyRoomDatabase myRoomDatabase, int opType) {
        super(myRoomDatabase);
        this.type = opType;
    }

    /**
     * Both statements name the columns in the same order, so the positions bindSticker uses fit
     * either one.
     */
    @Override
    public final String createQuery() {
        switch (type) {
            case 0: return "INSERT OR IGNORE INTO `Sticker` (`id`,`icon_file`,`icon_file_url`,`sticker_pack_id`,`sticker_pack_name`) VALUES (?,?,?,?,?)";
            default: return "INSERT OR REPLACE INTO `Sticker` (`id`,`icon_file`,`icon_file_url`,`sticker_pack_id`,`sticker_pack_name`) VALUES (?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Both branches do the same thing; entity must be a Sticker or the cast throws
        // ClassCastException.
        switch (type) {
            case 0: bindSticker(statement, (Sticker) entity); break;
            default: bindSticker(statement, (Sticker) entity); break;
        }
    }

    /**
     * Placeholder positions start at 1 and follow the column list: 1 id, 2 icon_file, 3
     * icon_file_url, 4 sticker_pack_id, 5 sticker_pack_name. Adding or reordering a column means
     * changing both the query and these positions.
     */
    public final void bindSticker(SupportSQLiteStatement statement, Sticker sticker) {
        switch (type) {
            case 0:
                // Every field is checked for null first, so a null is stored as SQL NULL instead
                // of causing an unboxing NullPointerException for the Long fields or an exception
                // from bindString for the strings.
                if (sticker.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, sticker.getId());
                }

                if (sticker.getIcon_file() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sticker.getIcon_file());
                }

                if (sticker.getIcon_file_url() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sticker.getIcon_file_url());
                }

                if (sticker.getSticker_pack_id() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, sticker.getSticker_pack_id());
                }

                if (sticker.getSticker_pack_name() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, sticker.getSticker_pack_name());
                }
                break;
            // Same binding as type 0; a change to one branch must be copied here, or the two
            // conflict modes would write rows differently.
            default:
                if (sticker.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, sticker.getId());
                }

                if (sticker.getIcon_file() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sticker.getIcon_file());
                }

                if (sticker.getIcon_file_url() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sticker.getIcon_file_url());
                }

                if (sticker.getSticker_pack_id() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, sticker.getSticker_pack_id());
                }

                if (sticker.getSticker_pack_name() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, sticker.getSticker_pack_name());
                }
                break;
        }
    }

}
