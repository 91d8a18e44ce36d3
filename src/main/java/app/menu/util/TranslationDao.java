/*
 * Room access for translations: clearAll and insertAll each hand a task built with this DAO to
 * CoroutinesRoom.execute with the transaction flag set, so each completes through its Continuation
 * as one transaction. The constructor fills the public adapter and clear-statement fields before
 * any call can use them.
 */
package app.menu.util;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import concurrency.DispatchCallable;

import dao.TranslationAccess;

import java.util.List;

import statements.ClearTableStatement;

import kotlin.coroutines.Continuation;

import us.renlavex.stranger.data.source.local.MyRoomDatabase;

public final class TranslationDao extends TranslationAccess {
    public final RoomDatabase database;

    public final TranslationInsertionAdapter insertionAdapterOfTranslation;

    public final ClearTableStatement clearStatement;

    public TranslationDao(final MyRoomDatabase _database) {
        this.database = _database;
        // Only the REPLACE adapter and the clear statement are kept.
        new TranslationInsertionAdapter(_database, 0);
        this.insertionAdapterOfTranslation = new TranslationInsertionAdapter(_database, 1);
        this.clearStatement = new ClearTableStatement(_database, 4);
    }


    @Override
    public final Object clearAll(final Continuation $completion) {

        final tasks.TransactionCallable _runCallable = new tasks.TransactionCallable(3, this);
        return CoroutinesRoom.execute(database, true, _runCallable, $completion);
    }

    @Override
    public final Object insertAll(final List translations, final Continuation $completion) {
        // The whole list is inserted in a single transaction, so a failure part way leaves none of
        // it committed.
        return CoroutinesRoom.execute(database, true, new DispatchCallable(8, this, translations), $completion);
    }
}
