/*
 * Binder interface that receives arrays of table names; its descriptor is built by turning each
 * '$' into '.'.
 */
package app.database;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] tables) throws RemoteException;

}
