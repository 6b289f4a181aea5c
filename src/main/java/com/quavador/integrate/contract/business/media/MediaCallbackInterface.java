package com.quavador.integrate.contract.business.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Callback a remote media client registers under the "media" accessor; it takes over the music and radio commands once it gains control.
 */
public interface MediaCallbackInterface extends IInterface {

    ControlResponse onPause() throws RemoteException;

    ControlResponse onPlay() throws RemoteException;

    ControlResponse onPrevious() throws RemoteException;

    ControlResponse onNext() throws RemoteException;

    ControlResponse onMusicPlay(String json) throws RemoteException;

    ControlResponse onMusicOpen() throws RemoteException;

    ControlResponse onMusicExit() throws RemoteException;

    ControlResponse onNetFmPlay(String json) throws RemoteException;

    ControlResponse onNetFmOpen() throws RemoteException;

    ControlResponse onNetFmExit() throws RemoteException;

    ControlResponse onCollect() throws RemoteException;

    ControlResponse onUnCollect() throws RemoteException;

    ControlResponse onRandom() throws RemoteException;

    ControlResponse onListPlay(String appName, String isProgram) throws RemoteException;

    ControlResponse onPlayModeRandom() throws RemoteException;

    ControlResponse onPlayModeSet(String type) throws RemoteException;

    ControlResponse onAppOpen(String appPackageName, String className) throws RemoteException;

    ControlResponse onAppExit(String appPackageName, String className) throws RemoteException;

    ControlResponse onLocalFilePlay(String filePath) throws RemoteException;

    abstract class Stub extends Binder implements MediaCallbackInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.media.MediaCallbackInterface";

        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPlay = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPrevious = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onNext = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onMusicPlay = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onMusicOpen = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onMusicExit = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onNetFmPlay = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onNetFmOpen = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onNetFmExit = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onCollect = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onUnCollect = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onRandom = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onListPlay = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onPlayModeRandom = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onPlayModeSet = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_onAppOpen = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_onAppExit = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_onLocalFilePlay = IBinder.FIRST_CALL_TRANSACTION + 18;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static MediaCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MediaCallbackInterface) {
                return (MediaCallbackInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPause: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPause();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPlay();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onPrevious: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPrevious();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onNext: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onNext();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onMusicPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onMusicPlay(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onMusicOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onMusicOpen();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onMusicExit: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onMusicExit();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onNetFmPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onNetFmPlay(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onNetFmOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onNetFmOpen();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onNetFmExit: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onNetFmExit();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onCollect: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onCollect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onUnCollect: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onUnCollect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onRandom();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onListPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ControlResponse _result = this.onListPlay(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onPlayModeRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPlayModeRandom();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onPlayModeSet: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onPlayModeSet(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAppOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ControlResponse _result = this.onAppOpen(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAppExit: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ControlResponse _result = this.onAppExit(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onLocalFilePlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onLocalFilePlay(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MediaCallbackInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ControlResponse onPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPause, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onPlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPlay, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onPrevious() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPrevious, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onNext() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onNext, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onMusicPlay(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_onMusicPlay, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onMusicOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onMusicOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onMusicExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onMusicExit, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onNetFmPlay(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_onNetFmPlay, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onNetFmOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onNetFmOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onNetFmExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onNetFmExit, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onCollect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCollect, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onUnCollect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onUnCollect, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onRandom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRandom, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onListPlay(String appName, String isProgram) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    _data.writeString(isProgram);
                    mRemote.transact(Stub.TRANSACTION_onListPlay, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onPlayModeRandom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPlayModeRandom, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onPlayModeSet(String type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    mRemote.transact(Stub.TRANSACTION_onPlayModeSet, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onAppOpen(String appPackageName, String className) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appPackageName);
                    _data.writeString(className);
                    mRemote.transact(Stub.TRANSACTION_onAppOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onAppExit(String appPackageName, String className) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appPackageName);
                    _data.writeString(className);
                    mRemote.transact(Stub.TRANSACTION_onAppExit, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onLocalFilePlay(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_onLocalFilePlay, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
