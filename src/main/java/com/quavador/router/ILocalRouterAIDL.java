/*
 * Binder interface for a local router, laid out the way Android AIDL stubs are. The Stub side
 * receives calls: onTransact checks the interface token, unmarshals arguments, calls the
 * implementation, then writes a no-exception marker followed by the result. The Proxy side makes
 * calls: each method writes the token and its arguments into a Parcel, transacts with the matching
 * code, rethrows any remote exception and reads the reply in the same order. Both sides must agree
 * on the descriptor, the transaction codes and the field order, or calls fail or misread data.
 */
package com.quavador.router;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;

public interface ILocalRouterAIDL extends IInterface {
    boolean checkResponseAsync(RouterRequest request) throws RemoteException;

    MaActionResult route(RouterRequest request) throws RemoteException;

    boolean stopWideRouter() throws RemoteException;

    void connectWideRouter() throws RemoteException;

    /**
     * Implementations extend Stub and supply the four methods. The constructor registers this
     * object under DESCRIPTOR so that a same-process asInterface call returns it directly.
     */
    abstract class Stub extends Binder implements ILocalRouterAIDL {
        private static final String DESCRIPTOR = "com.quavador.router.ILocalRouterAIDL";

        /**
         * Codes start at 1, IBinder.FIRST_CALL_TRANSACTION, and must match between Stub and Proxy;
         * renumbering only one side routes calls to the wrong method.
         */
        static final int TRANSACTION_checkResponseAsync = 1;

        static final int TRANSACTION_route = 2;

        static final int TRANSACTION_stopWideRouter = 3;

        static final int TRANSACTION_connectWideRouter = 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object itself when the binder is in this
         * process and carries this descriptor. Any other binder is wrapped in a Proxy that
         * marshals each call.
         */
        public static ILocalRouterAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ILocalRouterAIDL)) {
                return (ILocalRouterAIDL) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            boolean result = false;
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query; answering it lets
                // callers check which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                case TRANSACTION_checkResponseAsync:
                    // enforceInterface throws if the parcel's leading token is not DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    RouterRequest _arg0;
                    // A leading int marks a nullable parcelable: 0 means null, and any other value
                    // means a RouterRequest follows. This mirrors Proxy, which writes 1 before a
                    // non-null request.
                    if (0 != data.readInt()) {
                        _arg0 = RouterRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = this.checkResponseAsync(_arg0);
                    // writeNoException must come before the result, because Proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; Proxy treats any
                    // non-zero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    result = true;
                    break;
                case TRANSACTION_route:
                    data.enforceInterface(DESCRIPTOR);
                    RouterRequest _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = RouterRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    MaActionResult _result_ = this.route(_arg1);
                    reply.writeNoException();
                    // The return value uses the same 0/1 presence marker.
                    // PARCELABLE_WRITE_RETURN_VALUE tells the parcelable it is being written as a
                    // return value.
                    if (_result_ != null) {
                        reply.writeInt(1);
                        _result_.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    result = true;
                    break;
                case TRANSACTION_stopWideRouter:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result_0 = this.stopWideRouter();
                    reply.writeNoException();
                    reply.writeInt(_result_0 ? 1 : 0);
                    result = true;
                    break;
                case TRANSACTION_connectWideRouter:
                    data.enforceInterface(DESCRIPTOR);
                    // connectWideRouter returns nothing, so the reply holds only the no-exception
                    // marker.
                    this.connectWideRouter();
                    reply.writeNoException();
                    result = true;
                    break;
                default:
                    // Codes not listed here go to Binder's default handling.
                    result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }

        private static class Proxy implements ILocalRouterAIDL {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token that is written at the head of every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Marshals the token and the optional request, transacts, and reads back a boolean.
             * Both pooled Parcels are recycled in finally even when transact or readException
             * throws.
             */
            @Override
            public boolean checkResponseAsync(RouterRequest routerRequset) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (routerRequset != null) {
                        _data.writeInt(1);
                        routerRequset.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_checkResponseAsync, _data, _reply, 0);
                    // readException rethrows an exception reported by the remote side, so the
                    // result is read only after a successful call.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Works like checkResponseAsync but reads an optional MaActionResult: a 0 marker
             * yields null, and otherwise the result is rebuilt with MaActionResult.CREATOR.
             */
            @Override
            public MaActionResult route(RouterRequest routerRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MaActionResult _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (routerRequest != null) {
                        _data.writeInt(1);
                        routerRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_route, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = MaActionResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends no arguments beyond the interface token and converts the reply int back to a
             * boolean.
             */
            @Override
            public boolean stopWideRouter() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopWideRouter, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Still waits for the reply although nothing is returned, so a remote exception
             * surfaces here.
             */
            @Override
            public void connectWideRouter() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_connectWideRouter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
