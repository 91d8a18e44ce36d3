/*
 * Client-side InvalidationService that sends each broadcastInvalidation call as a one-way
 * transaction over the IBinder held in remote.
 */
package app.database;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationServiceProxy implements InvalidationService {
    /**
     * Must be set before broadcastInvalidation or asBinder is used; with null, transact throws a
     * NullPointerException.
     */
    public IBinder remote;

    @Override
    public final void broadcastInvalidation(String[] tables, int id) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // The token, then the id, then the table array: the receiving side must read them in
            // this same order.
            parcel.writeInterfaceToken(InvalidationService.DESCRIPTOR);
            parcel.writeInt(id);
            parcel.writeStringArray(tables);
            // one-way transaction, no reply parcel
            this.remote.transact(3, parcel, null, 1);
        } finally {
            // Runs even when transact throws, so the pooled Parcel is always recycled.
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
