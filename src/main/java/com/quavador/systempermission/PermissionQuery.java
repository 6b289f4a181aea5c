/*
 * Defines a Binder interface with one remote call, isRunning, which sends a package name across
 * processes and returns a boolean. Stub is the service-side base: it unpacks incoming transactions
 * and calls the subclass's isRunning. Proxy is the client side: it writes the interface token and
 * the name into a Parcel, transacts, and reads back the result. asInterface chooses between them
 * and hands back the local object when the binder lives in the same process.
 */
package com.quavador.systempermission;

public interface PermissionQuery extends android.os.IInterface {
    boolean isRunning(java.lang.String pkgname) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder
            implements
            com.quavador.systempermission.PermissionQuery {

        private static final java.lang.String DESCRIPTOR = "com.quavador.systempermission.PermissionQuery";
        /**
         * The method's transaction code is the first user call code; Proxy and onTransact must use
         * the same value.
         */
        static final int TRANSACTION_isRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.quavador.systempermission.PermissionQuery asInterface(
                android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj
                    .queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface is non-null only for a binder in this process, so the object is
            // called directly without marshalling.
            if (((iin != null)
                    && (iin instanceof com.quavador.systempermission.PermissionQuery))) {
                return ((com.quavador.systempermission.PermissionQuery) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data,
                                  android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isRunning: {
                    // Checks the token written by Proxy's writeInterfaceToken and rejects parcels
                    // meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isRunning(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; Proxy treats any
                    // non-zero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements
                com.quavador.systempermission.PermissionQuery {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isRunning(java.lang.String pkgname)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgname);
                    mRemote.transact(Stub.TRANSACTION_isRunning, _data,
                            _reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply, before the
                    // result is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both parcels come from the shared pool and are returned in finally, even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
