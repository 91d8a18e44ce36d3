/*
 * Turns StickerPack objects into rows for Room's EntityInsertionAdapter: createQuery supplies the
 * INSERT text, chosen by the mode set in the constructor, and bind fills its seven placeholders
 * from one entity. Both modes list the same columns in the same order and bind them identically,
 * so they differ only in how a conflicting row is handled.
 */
package app.menu.util;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import us.renlavex.stranger.data.model.StickerPack;
import us.renlavex.stranger.data.source.local.MyRoomDatabase;

public final class StickerPackInsertionAdapter extends EntityInsertionAdapter {
  // 0 selects INSERT OR IGNORE, any other value INSERT OR REPLACE.
  public final int emitCount;

  public StickerPackInsertionAdapter(final MyRoomDatabase database, int state) {
    super(database);
    emitCount = state;
  }

  @Override
  public final String createQuery() {
    // On a unique-key conflict, IGNORE keeps the existing row and skips the new one, while REPLACE
    // deletes the existing row and inserts the new one.
    switch(emitCount) {
        case 0:
          // Column order here fixes the bind indices: id is 1, created_timestamp 2, folder_name 3,
          // icon_file 4, icon_file_url 5, name 6, display_order 7.
          return "INSERT OR IGNORE INTO `StickerPack` (`id`,`created_timestamp`,`folder_name`,`icon_file`,`icon_file_url`,`name`,`display_order`) VALUES (?,?,?,?,?,?,?)";
        default:
          return "INSERT OR REPLACE INTO `StickerPack` (`id`,`created_timestamp`,`folder_name`,`icon_file`,`icon_file_url`,`name`,`display_order`) VALUES (?,?,?,?,?,?,?)";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object ref) {
    switch (emitCount) {
      case 0: {
        // The cast throws ClassCastException if Room hands over anything but a StickerPack.
        final StickerPack entity = (StickerPack) ref;
        bindStickerPack(statement, entity);
        break;
      }
      default: {
        final StickerPack entity = (StickerPack) ref;
        bindStickerPack(statement, entity);
        break;
      }
    }
  }

  public final void bindStickerPack(final SupportSQLiteStatement statement,
      final StickerPack entity) {
    switch (emitCount) {
      case 0: {
        // Each nullable field is bound as SQL NULL when absent; for example a pack with id 5 and
        // no name binds 5 at index 1 and NULL at index 6.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getCreated_timestamp() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCreated_timestamp());
        }
        if (entity.getFolder_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFolder_name());
        }
        if (entity.getIcon_file() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon_file());
        }
        if (entity.getIcon_file_url() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIcon_file_url());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getDisplay_order() == null) {
          statement.bindNull(7);
        } else {
          // display_order is narrowed to int first and then widened to long for bindLong.
          statement.bindLong(7, entity.getDisplay_order().intValue());
        }
        break;
      }
      default: {
        // Same bindings as the IGNORE branch, so a column change has to be made in both.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getCreated_timestamp() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCreated_timestamp());
        }
        if (entity.getFolder_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFolder_name());
        }
        if (entity.getIcon_file() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon_file());
        }
        if (entity.getIcon_file_url() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIcon_file_url());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getDisplay_order() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDisplay_order().intValue());
        }
        break;
      }
    }
  }
}
