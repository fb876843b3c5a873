/*
 * Defines a two-call binder interface: one call asks whether the user holds a VIP subscription,
 * the other lists the subscription offers. Stub is the service side; onTransact dispatches on the
 * call code, checks the interface token, runs the method and writes the result. Proxy is the
 * client side; each method writes the token, transacts and reads the reply in the same order the
 * Stub wrote it.
 */
package com.talnerix.iapbridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Bridge to the in-app purchase service, written the way the AIDL tool writes an interface:
 * the service returns a Stub from onBind, and clients turn the binder back into this interface
 * with Stub.asInterface (the Stub itself in the same process, else a Proxy that transacts).
 */
public interface IAPBridgelInterface extends IInterface {

    abstract class Stub extends Binder implements IAPBridgelInterface {
        private static final String DESCRIPTOR = "com.talnerix.iapbridge.IAPBridgelInterface";
        /**
         * Both sides must agree on these codes, since the Proxy sends them and onTransact
         * dispatches on them.
         */
        static final int TRANSACTION_isUserSubscribedToVIP = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getVIPSubscriptions = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAPBridgelInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Callers in the same process get the object itself and skip parceling.
            if (local instanceof IAPBridgelInterface) {
                return (IAPBridgelInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query, which getInterfaceDescriptor
                    // relies on.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isUserSubscribedToVIP:
                    // Throws SecurityException unless the caller wrote the same interface token
                    // first.
                    data.enforceInterface(DESCRIPTOR);
                    boolean subscribed = isUserSubscribedToVIP();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0; the Proxy reads any non-zero value as
                    // true.
                    reply.writeInt(subscribed ? 1 : 0);
                    return true;
                case TRANSACTION_getVIPSubscriptions:
                    data.enforceInterface(DESCRIPTOR);
                    List<IAPSubscriptionItem> items = getVIPSubscriptions();
                    reply.writeNoException();
                    // A null list is written as a null marker, which createTypedArrayList reads
                    // back as null.
                    reply.writeTypedList(items);
                    return true;
                default:
                    // Other codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAPBridgelInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isUserSubscribedToVIP() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call block until the service has replied.
                    remote.transact(TRANSACTION_isUserSubscribedToVIP, data, reply, 0);
                    // Rethrows an exception reported by the service side, in place of reading a
                    // result.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Parcels come from a pool and are returned in finally, even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<IAPSubscriptionItem> getVIPSubscriptions() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getVIPSubscriptions, data, reply, 0);
                    reply.readException();
                    // Rebuilds each item with IAPSubscriptionItem.CREATOR, reading the fields in
                    // the order writeToParcel wrote them.
                    return reply.createTypedArrayList(IAPSubscriptionItem.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    boolean isUserSubscribedToVIP() throws RemoteException;

    List<IAPSubscriptionItem> getVIPSubscriptions() throws RemoteException;
}
