/*
 * Contract for basic SQLite-style writes and queries. It uses the table, where-clause and
 * content-value parameters of Android's database API.
 */
package database;

import android.content.ContentValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DatabaseWriter {
    void delete(String table, String whereClause, String[] whereArgs);

    void insert(String table, String nullColumnHack, ContentValues values);

    void insertOrThrow(String table, String nullColumnHack, ContentValues values);

    /**
     * Results reach the supplied callback, which receives a DatabaseQuery, rather than coming back
     * as a return value.
     */
    void query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, Function1<? super DatabaseQuery, Unit> query);

    /**
     * Unlike the other writes, this returns an int.
     */
    int update(String table, ContentValues values, String whereClause, String[] whereArgs);
}
