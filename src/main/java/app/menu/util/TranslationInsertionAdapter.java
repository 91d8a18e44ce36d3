/*
 * Turns Translation objects into rows of the Translation table for Room: createQuery picks the
 * INSERT text by mode, and bindTranslation fills its four placeholders as id, lang, name, value.
 * The two modes bind identically and differ only in conflict handling.
 */
package app.menu.util;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import us.renlavex.stranger.data.model.Translation;
import us.renlavex.stranger.data.source.local.MyRoomDatabase;

public final class TranslationInsertionAdapter extends EntityInsertionAdapter {
  // 0 selects INSERT OR IGNORE, any other value INSERT OR REPLACE.
  public final int emitCount;

  public TranslationInsertionAdapter(final MyRoomDatabase database, int state) {
    super(database);
    emitCount = state;
  }

  @Override
  public final String createQuery() {
    switch(emitCount) {
        case 0:
          // nullif(?, 0) turns a bound id of 0 into NULL, so a translation with id 0 is inserted
          // with no explicit id, while an id such as 7 is written as given.
          return "INSERT OR IGNORE INTO `Translation` (`id`,`lang`,`name`,`value`) VALUES (nullif(?, 0),?,?,?)";
        default:
          return "INSERT OR REPLACE INTO `Translation` (`id`,`lang`,`name`,`value`) VALUES (nullif(?, 0),?,?,?)";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object ref) {
    switch (emitCount) {
      case 0: {
        // Both branches cast and delegate the same way; the mode only matters inside
        // bindTranslation.
        final Translation entity = (Translation) ref;
        bindTranslation(statement, entity);
        break;
      }
      default: {
        final Translation entity = (Translation) ref;
        bindTranslation(statement, entity);
        break;
      }
    }
  }

  public final void bindTranslation(final SupportSQLiteStatement statement,
      final Translation entity) {
    switch (emitCount) {
      case 0: {
        // The id is bound with no null check, unlike the three text columns, which become NULL
        // when absent.
        statement.bindLong(1, entity.getId());
        if (entity.getLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLang());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
        break;
      }
      default: {
        // Same bindings as the IGNORE branch; a column change has to be made in both.
        statement.bindLong(1, entity.getId());
        if (entity.getLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLang());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
        break;
      }
    }
  }
}
