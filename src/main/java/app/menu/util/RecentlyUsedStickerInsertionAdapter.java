/*
 * Gives the insertion adapter the SQL and parameter binding for RecentlyUsedSticker rows. The type
 * fixed at construction changes only the conflict clause of the INSERT. Binding is the same for
 * every type: sticker_id and modified_timestamp go to the two placeholders in that order.
 */
package app.menu.util;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import us.renlavex.stranger.data.model.RecentlyUsedSticker;
import us.renlavex.stranger.data.source.local.MyRoomDatabase;

public final class RecentlyUsedStickerInsertionAdapter extends EntityInsertionAdapter {
    // 0 ignores conflicting rows, any other value replaces them
    public final int type;

    public RecentlyUsedStickerInsertionAdapter(MyRoomDatabase database, int opType) {
        super(database);
        this.type = opType;
    }

    /**
     * Both statements list the same two columns in the same order, so one binding fits either.
     */
    @Override
    public final String createQuery() {
        switch (type) {
            case 0: return "INSERT OR IGNORE INTO `RecentlyUsedSticker` (`sticker_id`,`modified_timestamp`) VALUES (?,?)";
            default: return "INSERT OR REPLACE INTO `RecentlyUsedSticker` (`sticker_id`,`modified_timestamp`) VALUES (?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Both branches do the same thing; entity must be a RecentlyUsedSticker or the cast throws
        // ClassCastException.
        switch (type) {
            case 0: bindRecentlyUsedSticker(statement, (RecentlyUsedSticker) entity); break;
            default: bindRecentlyUsedSticker(statement, (RecentlyUsedSticker) entity); break;
        }
    }

    public final void bindRecentlyUsedSticker(SupportSQLiteStatement statement, RecentlyUsedSticker entity) {
        switch (type) {
            case 0:
                // The null check comes first because passing a null Long to bindLong would unbox
                // it and throw NullPointerException; SQL NULL is bound instead.
                if (entity.getSticker_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getSticker_id());
                }

                if (entity.getModified_timestamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getModified_timestamp());
                }
                break;
            // Identical to type 0; keep both branches in step, or the two conflict modes would
            // store rows differently.
            default:
                if (entity.getSticker_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getSticker_id());
                }

                if (entity.getModified_timestamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getModified_timestamp());
                }
                break;
        }
    }

}
