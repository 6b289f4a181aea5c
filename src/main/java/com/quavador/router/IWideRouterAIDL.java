/*
 * Binder interface for a wide router, with a Stub receiving side and a Proxy calling side. Every
 * call carries a package-name string as its first argument. route and checkResponseAsync also
 * carry an optional RouterRequest, and route and checkTargetConnection return an optional
 * MaActionResult. The Proxy writes the interface token, then the arguments in declaration order,
 * transacts with the method's code and reads the reply; Stub.onTransact reads them back in exactly
 * that order. Changing the order, a code or DESCRIPTOR on only one side breaks the exchange.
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

public interface IWideRouterAIDL extends IInterface {
    boolean checkResponseAsync(String packageName, RouterRequest request) throws RemoteException;

    MaActionResult checkTargetConnection(String packageName) throws RemoteException;

    MaActionResult route(String packageName, RouterRequest request) throws RemoteException;

    boolean stopRouter(String packageName) throws RemoteException;

    /**
     * Subclasses implement the four methods. Attaching under DESCRIPTOR in the constructor is what
     * lets asInterface find this object locally.
     */
    abstract class Stub extends Binder implements IWideRouterAIDL {
        private static final String DESCRIPTOR = "com.quavador.router.IWideRouterAIDL";

        /**
         * Codes 1 to 4 are positional, and Proxy sends these exact values; a new method needs a
         * new code on both sides rather than a reused one.
         */
        static final int TRANSACTION_checkResponseAsync = 1;

        static final int TRANSACTION_checkTargetConnection = 2;

        static final int TRANSACTION_route = 3;

        static final int TRANSACTION_stopRouter = 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A same-process binder whose queryLocalInterface yields an
         * IWideRouterAIDL is returned unwrapped, so its calls skip parceling; any other binder
         * gets a Proxy.
         */
        public static IWideRouterAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IWideRouterAIDL)) {
                return (IWideRouterAIDL) iin;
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
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                case TRANSACTION_checkResponseAsync:
                    // Throws if the caller's interface token differs, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The package name is read before the request marker, matching Proxy's write
                    // order; it is null if the caller sent null.
                    String _arg0 = data.readString();
                    RouterRequest _arg1;
                    // 0 means the caller passed a null request; otherwise the RouterRequest is
                    // rebuilt from the bytes that follow.
                    if (0 != data.readInt()) {
                        _arg1 = RouterRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    boolean _result = this.checkResponseAsync(_arg0, _arg1);
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0 after the no-exception marker.
                    reply.writeInt(_result ? 1 : 0);
                    result = true;
                    break;
                case TRANSACTION_checkTargetConnection:
                    data.enforceInterface(DESCRIPTOR);
                    // checkTargetConnection takes only the package name.
                    String _arg0_ = data.readString();
                    MaActionResult _result_ = this.checkTargetConnection(_arg0_);
                    reply.writeNoException();
                    // A null result is sent as a lone 0; otherwise 1 is sent, then the parceled
                    // result, and Proxy reads it with the same check.
                    if (_result_ != null) {
                        reply.writeInt(1);
                        _result_.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    result = true;
                    break;
                case TRANSACTION_route:
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as checkResponseAsync: the name, the presence marker, then the
                    // optional request.
                    String _arg0__ = data.readString();
                    RouterRequest _arg1_;
                    if (0 != data.readInt()) {
                        _arg1_ = RouterRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg1_ = null;
                    }
                    MaActionResult _result__ = this.route(_arg0__, _arg1_);
                    reply.writeNoException();
                    if (_result__ != null) {
                        reply.writeInt(1);
                        _result__.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    result = true;
                    break;
                case TRANSACTION_stopRouter:
                    data.enforceInterface(DESCRIPTOR);
                    // stopRouter also takes only the package name, and its boolean goes back as 1
                    // or 0.
                    String _arg0___ = data.readString();
                    boolean _result___ = this.stopRouter(_arg0___);
                    reply.writeNoException();
                    reply.writeInt(_result___ ? 1 : 0);
                    result = true;
                    break;
                default:
                    // Codes not listed here go to Binder's default handling.
                    result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }

        /**
         * Client side returned by asInterface when no local implementation is found. Each method
         * is one blocking transact on mRemote with flags 0.
         */
        private static class Proxy implements IWideRouterAIDL {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the token that every request starts with, the same value Stub enforces.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Packs the token, the package name and the optional request. The pooled Parcels are
             * recycled in finally on every path, including a RemoteException from transact.
             */
            @Override
            public boolean checkResponseAsync(String packageName, RouterRequest routerRequset)
                throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (routerRequset != null) {
                        _data.writeInt(1);
                        routerRequset.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_checkResponseAsync, _data, _reply, 0);
                    // Rethrows an exception reported by the remote Stub before the result int is
                    // trusted.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns null when the remote side returned null, shown by marker 0, and otherwise
             * the unparceled MaActionResult.
             */
            @Override
            public MaActionResult checkTargetConnection(String packageName)
                throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MaActionResult _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_checkTargetConnection, _data, _reply, 0);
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
             * Uses the same request layout as checkResponseAsync but with the route code; the
             * reply is decoded as in checkTargetConnection.
             */
            @Override
            public MaActionResult route(String packageName, RouterRequest routerRequest)
                throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MaActionResult _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (routerRequest != null) {
                        _data.writeInt(1);
                        routerRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_route, _data, _reply, 0);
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
             * Sends only the package name; any non-zero reply int counts as true.
             */
            @Override
            public boolean stopRouter(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_stopRouter, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
