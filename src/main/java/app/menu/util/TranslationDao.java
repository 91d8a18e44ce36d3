package app.menu.util;

import runner.Logger2;

import statements.DeletionAdapter;
import statements.MediaType2;

import app.database.BaseDatabase;

import kotlin.coroutines.Continuation;

import us.renlavex.stranger.data.source.local.MyRoomDatabase;

/**
 * Translations, with a REPLACE insert adapter and a clear statement.
 */
public final class TranslationDao extends DaoBase {
    public final BaseDatabase database;

    public final TranslationInsertionAdapter insertionAdapterOfTranslation;

    public final MediaType2 clearStatement;

    public TranslationDao(final MyRoomDatabase _database) {
        this.database = _database;
        // Only the REPLACE adapter and the clear statement are kept.
        new TranslationInsertionAdapter(_database, 0);
        this.insertionAdapterOfTranslation = new TranslationInsertionAdapter(_database, 1);
        new DeletionAdapter(this, _database, 4);
        this.clearStatement = new MediaType2(this, _database, 4);
    }


    @Override
    public final Object clearAll(final Continuation $completion) {

        // The work runs as a callable through the database rather than on the caller's thread
        // directly.
        final tasks.TransactionCallable _runCallable = new tasks.TransactionCallable(3, this);
        return Logger2.run(database, _runCallable, $completion);
    }
}
