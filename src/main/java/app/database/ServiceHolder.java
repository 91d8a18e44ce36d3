/*
 * Abstract holder with a public, mutable InvalidationService that callers set and read directly.
 */
package app.database;

public abstract class ServiceHolder {
    public InvalidationService service;
}
