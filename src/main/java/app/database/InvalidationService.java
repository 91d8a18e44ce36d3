/*
 * Binder interface that sends an array of table names with an int id; its descriptor is built the
 * same way as the callback's.
 */
package app.database;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationService extends IInterface {
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void broadcastInvalidation(String[] tables, int id) throws RemoteException;
}
