package app.database;

import sql.SqlDatabase;

/**
 * Subclasses implement migrate; this class holds no state of its own.
 */
public abstract class DatabaseMigration {

    /**
     * Should run the necessary migrations.
     *
     * @param db The database instance.
     */
    abstract public void migrate(SqlDatabase db);
}
