package com.quavador.mmi.sdk.common.mmi;

/**
 * Client of the MMI key event server (binder "mmi"): receives the key events its listen strategy lets through.
 */
public interface MmiClientnterface extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.quavador.mmi.sdk.common.mmi.MmiClientnterface
    {
        private static final java.lang.String DESCRIPTOR = "com.quavador.mmi.sdk.common.mmi.MmiClientnterface";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
          * Cast an IBinder object into an com.quavador.mmi.sdk.common.mmi.MmiClientnterface interface,
          * generating a proxy if needed.
          */
        public static com.quavador.mmi.sdk.common.mmi.MmiClientnterface asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.quavador.mmi.sdk.common.mmi.MmiClientnterface))) {
                return ((com.quavador.mmi.sdk.common.mmi.MmiClientnterface)iin);
            }
            return new com.quavador.mmi.sdk.common.mmi.MmiClientnterface.Stub.Proxy(obj);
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
                case TRANSACTION_onKeyEvent:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onKeyEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements com.quavador.mmi.sdk.common.mmi.MmiClientnterface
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
            @Override public void onKeyEvent(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo) throws android.os.RemoteException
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
                    mRemote.transact(Stub.TRANSACTION_onKeyEvent, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        static final int TRANSACTION_onKeyEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public void onKeyEvent(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo) throws android.os.RemoteException;
}
