/*
 * Three journal modes as plain enum constants with no data of their own.
 */
package app.database;

public enum JournalMode {

    AUTOMATIC,

    TRUNCATE,

    WRITE_AHEAD_LOGGING,
}
