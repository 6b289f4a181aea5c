// Stand-in for the Ximalaya speech-control SDK (not served): AIDL between the SDK and the Ximalaya
// car app, written out as the aidl tool would.
package com.ximalaya.speechcontrol.mediacontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;
import com.ximalaya.ting.android.opensdk.player.service.IXmMainDataSupportDataCallback;
import com.ximalaya.ting.android.opensdk.player.service.IXmCustomDataCallBack;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerEventListener;

/**
 * Speech-control service of the Ximalaya car app. Requests are answered through the registered data callback, keyed by the long each call carries; tracks travel as JSON.
 */
public interface IXmSpeechControler extends IInterface {

    void registeMainDataCallBack(IXmMainDataSupportDataCallback callback) throws RemoteException;

    void registeCustomDataCallBack(IXmCustomDataCallBack callback) throws RemoteException;

    void registePlayerEventListener(IXmPlayerEventListener listener) throws RemoteException;

    void init(String appKey, String appSecret, String accessToken) throws RemoteException;

    void getTracksByIds(List<String> ids, int parseType, long key) throws RemoteException;

    void getAlbumById(long albumId, int parseType, long key) throws RemoteException;

    void setPlayModel(String model, int orderIndex, long key) throws RemoteException;

    void getSourseLists(String keyword, int categoryId, int page, int size, int speechType, long key) throws RemoteException;

    void browseAlbums(long albumId, int page, int size, long key) throws RemoteException;

    void browseAlbumsByIdList(List<String> albumIds, int page, int size, long key) throws RemoteException;

    void getCategoryModelList(long key) throws RemoteException;

    void setCategoryId(int categoryId, long key) throws RemoteException;

    void getHotContent(boolean isTrack, int page, int size, long key) throws RemoteException;

    void getGuessLikeAlbum(int size, long key) throws RemoteException;

    void getTrackListByLastTrack(long albumId, long trackId, int size, long key) throws RemoteException;

    void getAlbumByCategoryId(long categoryId, int page, int size, long key) throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void playNext() throws RemoteException;

    void playPre() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    String getCurrentTrack() throws RemoteException;

    void playTrack(String trackJson, long key) throws RemoteException;

    void playTrackList(String trackListJson, int index, boolean loop, long key) throws RemoteException;

    abstract class Stub extends Binder implements IXmSpeechControler {
        private static final String DESCRIPTOR = "com.ximalaya.speechcontrol.mediacontrol.IXmSpeechControler";

        static final int TRANSACTION_registeMainDataCallBack = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registeCustomDataCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registePlayerEventListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getTracksByIds = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getAlbumById = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setPlayModel = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getSourseLists = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_browseAlbums = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_browseAlbumsByIdList = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCategoryModelList = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setCategoryId = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getHotContent = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getGuessLikeAlbum = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getTrackListByLastTrack = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getAlbumByCategoryId = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_playNext = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_playPre = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getCurrentTrack = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_playTrack = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_playTrackList = IBinder.FIRST_CALL_TRANSACTION + 23;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IXmSpeechControler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXmSpeechControler) {
                return (IXmSpeechControler) iin;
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
                case TRANSACTION_registeMainDataCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    IXmMainDataSupportDataCallback _arg0 = IXmMainDataSupportDataCallback.Stub.asInterface(data.readStrongBinder());
                    this.registeMainDataCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registeCustomDataCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    IXmCustomDataCallBack _arg0 = IXmCustomDataCallBack.Stub.asInterface(data.readStrongBinder());
                    this.registeCustomDataCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registePlayerEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IXmPlayerEventListener _arg0 = IXmPlayerEventListener.Stub.asInterface(data.readStrongBinder());
                    this.registePlayerEventListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    this.init(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTracksByIds: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _arg0 = data.createStringArrayList();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    this.getTracksByIds(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAlbumById: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    this.getAlbumById(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlayModel: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    this.setPlayModel(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSourseLists: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    long _arg5 = data.readLong();
                    this.getSourseLists(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_browseAlbums: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    long _arg3 = data.readLong();
                    this.browseAlbums(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_browseAlbumsByIdList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _arg0 = data.createStringArrayList();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    long _arg3 = data.readLong();
                    this.browseAlbumsByIdList(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCategoryModelList: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.getCategoryModelList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCategoryId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    this.setCategoryId(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getHotContent: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    long _arg3 = data.readLong();
                    this.getHotContent(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGuessLikeAlbum: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    this.getGuessLikeAlbum(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTrackListByLastTrack: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    long _arg3 = data.readLong();
                    this.getTrackListByLastTrack(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAlbumByCategoryId: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    long _arg3 = data.readLong();
                    this.getAlbumByCategoryId(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    this.play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playNext: {
                    data.enforceInterface(DESCRIPTOR);
                    this.playNext();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playPre: {
                    data.enforceInterface(DESCRIPTOR);
                    this.playPre();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCurrentTrack: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCurrentTrack();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_playTrack: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    this.playTrack(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playTrackList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _arg2 = data.readInt() != 0;
                    long _arg3 = data.readLong();
                    this.playTrackList(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IXmSpeechControler {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registeMainDataCallBack(IXmMainDataSupportDataCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registeMainDataCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registeCustomDataCallBack(IXmCustomDataCallBack callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registeCustomDataCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registePlayerEventListener(IXmPlayerEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registePlayerEventListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void init(String appKey, String appSecret, String accessToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appKey);
                    _data.writeString(appSecret);
                    _data.writeString(accessToken);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getTracksByIds(List<String> ids, int parseType, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(ids);
                    _data.writeInt(parseType);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getTracksByIds, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getAlbumById(long albumId, int parseType, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(albumId);
                    _data.writeInt(parseType);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getAlbumById, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPlayModel(String model, int orderIndex, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(model);
                    _data.writeInt(orderIndex);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_setPlayModel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getSourseLists(String keyword, int categoryId, int page, int size, int speechType, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyword);
                    _data.writeInt(categoryId);
                    _data.writeInt(page);
                    _data.writeInt(size);
                    _data.writeInt(speechType);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getSourseLists, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void browseAlbums(long albumId, int page, int size, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(albumId);
                    _data.writeInt(page);
                    _data.writeInt(size);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_browseAlbums, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void browseAlbumsByIdList(List<String> albumIds, int page, int size, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(albumIds);
                    _data.writeInt(page);
                    _data.writeInt(size);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_browseAlbumsByIdList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCategoryModelList(long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getCategoryModelList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCategoryId(int categoryId, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(categoryId);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_setCategoryId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getHotContent(boolean isTrack, int page, int size, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isTrack ? 1 : 0);
                    _data.writeInt(page);
                    _data.writeInt(size);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getHotContent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGuessLikeAlbum(int size, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(size);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getGuessLikeAlbum, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getTrackListByLastTrack(long albumId, long trackId, int size, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(albumId);
                    _data.writeLong(trackId);
                    _data.writeInt(size);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getTrackListByLastTrack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getAlbumByCategoryId(long categoryId, int page, int size, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(categoryId);
                    _data.writeInt(page);
                    _data.writeInt(size);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_getAlbumByCategoryId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playNext() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playNext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playPre() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playPre, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCurrentTrack() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentTrack, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void playTrack(String trackJson, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(trackJson);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_playTrack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playTrackList(String trackListJson, int index, boolean loop, long key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(trackListJson);
                    _data.writeInt(index);
                    _data.writeInt(loop ? 1 : 0);
                    _data.writeLong(key);
                    mRemote.transact(Stub.TRANSACTION_playTrackList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
