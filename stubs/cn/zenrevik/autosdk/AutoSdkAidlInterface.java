// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): the AIDL of the Kuwo app's
// AutoSdkService, written out as the aidl tool would.
package cn.zenrevik.autosdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.zenrevik.base.bean.Music;

/**
 * Service interface of the Kuwo app's cn.zenrevik.service.AutoSdkService, bound by AutoSdkServiceConnection.
 */
public interface AutoSdkAidlInterface extends IInterface {

    int getPlayStatus() throws RemoteException;

    int getActivityStatus() throws RemoteException;

    int getCurrentPos() throws RemoteException;

    int getCurrentMusicDuration() throws RemoteException;

    Music getNowPlayingMusic() throws RemoteException;

    int sizeNowPlayingList() throws RemoteException;

    boolean play(String sourceId) throws RemoteException;

    boolean pause(String sourceId) throws RemoteException;

    boolean playNext(String sourceId) throws RemoteException;

    boolean playPre(String sourceId) throws RemoteException;

    boolean setPlayMode(String sourceId, String playMode) throws RemoteException;

    abstract class Stub extends Binder implements AutoSdkAidlInterface {
        private static final String DESCRIPTOR = "cn.zenrevik.autosdk.AutoSdkAidlInterface";

        static final int TRANSACTION_getPlayStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getActivityStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCurrentPos = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCurrentMusicDuration = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getNowPlayingMusic = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_sizeNowPlayingList = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_playNext = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_playPre = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setPlayMode = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AutoSdkAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AutoSdkAidlInterface) {
                return (AutoSdkAidlInterface) iin;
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
                case TRANSACTION_getPlayStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getPlayStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getActivityStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getActivityStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentPos: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCurrentPos();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentMusicDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCurrentMusicDuration();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNowPlayingMusic: {
                    data.enforceInterface(DESCRIPTOR);
                    Music _result = this.getNowPlayingMusic();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_sizeNowPlayingList: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.sizeNowPlayingList();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.play(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.pause(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_playNext: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.playNext(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_playPre: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.playPre(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPlayMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.setPlayMode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AutoSdkAidlInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getPlayStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlayStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getActivityStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getActivityStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentPos() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentPos, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentMusicDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentMusicDuration, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Music getNowPlayingMusic() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Music _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNowPlayingMusic, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? Music.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int sizeNowPlayingList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_sizeNowPlayingList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean play(String sourceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sourceId);
                    mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean pause(String sourceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sourceId);
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean playNext(String sourceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sourceId);
                    mRemote.transact(Stub.TRANSACTION_playNext, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean playPre(String sourceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sourceId);
                    mRemote.transact(Stub.TRANSACTION_playPre, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setPlayMode(String sourceId, String playMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sourceId);
                    _data.writeString(playMode);
                    mRemote.transact(Stub.TRANSACTION_setPlayMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
