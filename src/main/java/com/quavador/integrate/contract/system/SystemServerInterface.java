package com.quavador.integrate.contract.system;

/**
 * The daemon's "system" accessor as system apps see it: callback registration, ACC and
 * reverse-gear state, driving recorder, key events and their strategy.
 */
public interface SystemServerInterface extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.system.SystemServerInterface
    {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.system.SystemServerInterface";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
          * Cast an IBinder object into an com.quavador.integrate.contract.system.SystemServerInterface interface,
          * generating a proxy if needed.
          */
        public static com.quavador.integrate.contract.system.SystemServerInterface asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.quavador.integrate.contract.system.SystemServerInterface))) {
                return ((com.quavador.integrate.contract.system.SystemServerInterface)iin);
            }
            return new com.quavador.integrate.contract.system.SystemServerInterface.Stub.Proxy(obj);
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
                case TRANSACTION_registerCallback:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.integrate.contract.system.SystemCallbackInterface _arg2;
                    _arg2 = com.quavador.integrate.contract.system.SystemCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.integrate.contract.system.SystemCallbackInterface _arg2;
                    _arg2 = com.quavador.integrate.contract.system.SystemCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAccState:
                {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0!=data.readInt());
                    this.setAccState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAccOn:
                {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isAccOn();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_startRecorder:
                {
                    data.enforceInterface(descriptor);
                    this.startRecorder();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopRecorder:
                {
                    data.enforceInterface(descriptor);
                    this.stopRecorder();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setKeyEventStrategy:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.setKeyEventStrategy(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyEvent:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.sendKeyEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackCarState:
                {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0!=data.readInt());
                    this.setBackCarState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements com.quavador.integrate.contract.system.SystemServerInterface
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
            @Override public void registerCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.system.SystemCallbackInterface cb) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.system.SystemCallbackInterface cb) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void setAccState(boolean accOn) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((accOn)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_setAccState, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public boolean isAccOn() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAccOn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public void startRecorder() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startRecorder, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void stopRecorder() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopRecorder, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void setKeyEventStrategy(com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy strategy, java.lang.String packageName) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((strategy!=null)) {
                        _data.writeInt(1);
                        strategy.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_setKeyEventStrategy, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void sendKeyEvent(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((keyEventInfo!=null)) {
                        _data.writeInt(1);
                        keyEventInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendKeyEvent, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void setBackCarState(boolean backCar) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((backCar)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_setBackCarState, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setAccState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isAccOn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_startRecorder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_stopRecorder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setKeyEventStrategy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_sendKeyEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setBackCarState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    }
    public void registerCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.system.SystemCallbackInterface cb) throws android.os.RemoteException;
    public void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.system.SystemCallbackInterface cb) throws android.os.RemoteException;
    public void setAccState(boolean accOn) throws android.os.RemoteException;
    public boolean isAccOn() throws android.os.RemoteException;
    public void startRecorder() throws android.os.RemoteException;
    public void stopRecorder() throws android.os.RemoteException;
    public void setKeyEventStrategy(com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy strategy, java.lang.String packageName) throws android.os.RemoteException;
    public void sendKeyEvent(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo) throws android.os.RemoteException;
    public void setBackCarState(boolean backCar) throws android.os.RemoteException;
}
