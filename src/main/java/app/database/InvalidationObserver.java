/*
 * Abstract base that implements Query and adds no members.
 */
package app.database;

import support.Query;

public abstract class InvalidationObserver implements Query {
}
