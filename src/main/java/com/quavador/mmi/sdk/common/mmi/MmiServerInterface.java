package com.quavador.mmi.sdk.common.mmi;

/**
 * MMI key event server (binder "mmi" of InternalCommService): clients register for key events
 * with a listen strategy, and may inject key events into the daemon's dispatcher.
 */
public interface MmiServerInterface extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.quavador.mmi.sdk.common.mmi.MmiServerInterface
    {
        private static final java.lang.String DESCRIPTOR = "com.quavador.mmi.sdk.common.mmi.MmiServerInterface";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
          * Cast an IBinder object into an com.quavador.mmi.sdk.common.mmi.MmiServerInterface interface,
          * generating a proxy if needed.
          */
        public static com.quavador.mmi.sdk.common.mmi.MmiServerInterface asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.quavador.mmi.sdk.common.mmi.MmiServerInterface))) {
                return ((com.quavador.mmi.sdk.common.mmi.MmiServerInterface)iin);
            }
            return new com.quavador.mmi.sdk.common.mmi.MmiServerInterface.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerMmiEventListener:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.mmi.sdk.common.mmi.MmiClientnterface _arg2;
                    _arg2 = com.quavador.mmi.sdk.common.mmi.MmiClientnterface.Stub.asInterface(data.readStrongBinder());
                    com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy _arg3;
                    if ((0!=data.readInt())) {
                        _arg3 = com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg3 = null;
                    }
                    boolean _result = this.registerMmiEventListener(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_unregisterMmiEventListener:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.mmi.sdk.common.mmi.MmiClientnterface _arg2;
                    _arg2 = com.quavador.mmi.sdk.common.mmi.MmiClientnterface.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterMmiEventListener(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_updateListenStrategy:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy _arg2;
                    if ((0!=data.readInt())) {
                        _arg2 = com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg2 = null;
                    }
                    boolean _result = this.updateListenStrategy(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_dispatchKeyEvent:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    boolean _result = this.dispatchKeyEvent(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements com.quavador.mmi.sdk.common.mmi.MmiServerInterface
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public boolean registerMmiEventListener(java.lang.String moduleName, java.lang.String packageName, com.quavador.mmi.sdk.common.mmi.MmiClientnterface client, com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy listenStrategy) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((client!=null))?(client.asBinder()):(null)));
                    if ((listenStrategy!=null)) {
                        _data.writeInt(1);
                        listenStrategy.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_registerMmiEventListener, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public boolean unregisterMmiEventListener(java.lang.String moduleName, java.lang.String packageName, com.quavador.mmi.sdk.common.mmi.MmiClientnterface client) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((client!=null))?(client.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterMmiEventListener, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public boolean updateListenStrategy(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy listenStrategy) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    if ((listenStrategy!=null)) {
                        _data.writeInt(1);
                        listenStrategy.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateListenStrategy, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public boolean dispatchKeyEvent(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((keyEventInfo!=null)) {
                        _data.writeInt(1);
                        keyEventInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_dispatchKeyEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
        static final int TRANSACTION_registerMmiEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterMmiEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateListenStrategy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_dispatchKeyEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }
    public boolean registerMmiEventListener(java.lang.String moduleName, java.lang.String packageName, com.quavador.mmi.sdk.common.mmi.MmiClientnterface client, com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy listenStrategy) throws android.os.RemoteException;
    public boolean unregisterMmiEventListener(java.lang.String moduleName, java.lang.String packageName, com.quavador.mmi.sdk.common.mmi.MmiClientnterface client) throws android.os.RemoteException;
    public boolean updateListenStrategy(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy listenStrategy) throws android.os.RemoteException;
    public boolean dispatchKeyEvent(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo) throws android.os.RemoteException;
}
