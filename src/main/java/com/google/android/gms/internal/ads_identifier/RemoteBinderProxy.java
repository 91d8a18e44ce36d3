/*
 * Base for binder client proxies: it holds the remote IBinder, returns it from asBinder and runs
 * blocking transactions that rethrow exceptions the remote side wrote into the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
    public final IBinder binder;

    public RemoteBinderProxy(IBinder binder) {
        this.binder = binder;
    }

    // Sends the data parcel (always recycled) and returns the reply, which the caller must recycle.
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // With flags 0 the call is two-way and blocks until the reply parcel is filled, so
            // readException below sees the remote result.
            this.binder.transact(code, data, reply, 0);
            // readException throws if the reply starts with an exception header; otherwise it
            // moves past the header, so the caller reads the result next.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before rethrowing, because the caller
            // never receives it.
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on every path, so callers must not use it after transact returns or
            // throws.
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
