/*
 * Client side of a binder interface that reads an advertising id and a tracking flag from a remote
 * service. Each method writes the interface token into a fresh parcel and sends it through
 * RemoteBinderProxy.transact with its own transaction code. It then reads one value from the reply
 * and recycles that reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteBinderProxy implements AdvertisingIdService {
    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // The data parcel is recycled inside transact, so only the reply is recycled here.
        Parcel reply = transact(data, 1);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        data.writeInt(1);
        Parcel reply = transact(data, 2);
        // Any nonzero int in the reply reads as true and zero reads as false.
        boolean value = reply.readInt() != 0;
        reply.recycle();
        return value;
    }
}
