/*
 * Abstract Binder implementing InvalidationCallback, with a transaction code constant set to 0.
 */
package app.database;

import android.os.Binder;

public abstract class InvalidationCallbackStub extends Binder implements InvalidationCallback {

    public static final int TRANSACTION_ON_INVALIDATED = 0;
}
