package com.quavador.integrate.contract.system;

/**
 * Audio focus listener handed to the system app that owns audio focus (module "system.audio"):
 * it reports focus changes back to the daemon's listener.
 */
public interface AudioFocusCallbackInterface extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.system.AudioFocusCallbackInterface
    {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.system.AudioFocusCallbackInterface";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
          * Cast an IBinder object into an com.quavador.integrate.contract.system.AudioFocusCallbackInterface interface,
          * generating a proxy if needed.
          */
        public static com.quavador.integrate.contract.system.AudioFocusCallbackInterface asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.quavador.integrate.contract.system.AudioFocusCallbackInterface))) {
                return ((com.quavador.integrate.contract.system.AudioFocusCallbackInterface)iin);
            }
            return new com.quavador.integrate.contract.system.AudioFocusCallbackInterface.Stub.Proxy(obj);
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
                case TRANSACTION_onAudioFocusChange:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onAudioFocusChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements com.quavador.integrate.contract.system.AudioFocusCallbackInterface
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
            @Override public void onAudioFocusChange(int focusChange) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(focusChange);
                    mRemote.transact(Stub.TRANSACTION_onAudioFocusChange, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        static final int TRANSACTION_onAudioFocusChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public void onAudioFocusChange(int focusChange) throws android.os.RemoteException;
}
