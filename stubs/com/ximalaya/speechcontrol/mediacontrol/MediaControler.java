// Stand-in for the Ximalaya speech-control SDK (com.ximalaya.speechcontrol, not served): the client side of the Ximalaya car
// app's speech-control service: binds it, hands the caller's data callbacks to it and turns its
// player events into IXmPlayerStatusListener calls.
package com.ximalaya.speechcontrol.mediacontrol;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.ximalaya.speechcontrol.IMainDataCallback;
import com.ximalaya.speechcontrol.IServiceBindSuccessCallBack;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmCustomDataCallBack;
import com.ximalaya.ting.android.opensdk.player.service.IXmMainDataSupportDataCallback;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerEventListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaControler {
    public static final Uri SHARE_DATA_CONTENT_URI =
            Uri.parse("content://com.ximalaya.ting.android.car.sharedata/share_data");

    /** Player event codes of IXmPlayerEventListener.onPlayerEvent. */
    public static final int EVENT_PLAY_START = 1;
    public static final int EVENT_PLAY_PAUSE = 2;
    public static final int EVENT_PLAY_STOP = 3;
    public static final int EVENT_SOUND_COMPLETE = 4;
    public static final int EVENT_SOUND_PREPARED = 5;
    public static final int EVENT_SOUND_SWITCH = 6;
    public static final int EVENT_BUFFERING_START = 7;
    public static final int EVENT_BUFFERING_STOP = 8;
    public static final int EVENT_BUFFER_PROGRESS = 9;
    public static final int EVENT_PLAY_PROGRESS = 10;
    public static final int EVENT_ERROR = 11;

    protected Context mContext;
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    protected ContentResolver mResolver;
    protected IXmSpeechControler mSpeechControler;

    private final Gson mGson = new Gson();
    private final List<IXmPlayerStatusListener> mPlayerListeners = new CopyOnWriteArrayList<>();
    private String mAppKey;
    private String mAppSecret;
    private String mAccessToken;
    private boolean mBinding;

    private final IXmPlayerEventListener.Stub mPlayerEvents = new IXmPlayerEventListener.Stub() {
        @Override
        public void onPlayerEvent(final int event, final int arg1, final int arg2) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchPlayerEvent(event, arg1, arg2);
                }
            });
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinding = false;
            mSpeechControler = IXmSpeechControler.Stub.asInterface(service);
            if (mSpeechControler == null) {
                return;
            }
            try {
                mSpeechControler.init(mAppKey, mAppSecret, mAccessToken);
                if (getMainDataCallBack() != null) {
                    mSpeechControler.registeMainDataCallBack(getMainDataCallBack());
                }
                if (getCustomDataCallBack() != null) {
                    mSpeechControler.registeCustomDataCallBack(getCustomDataCallBack());
                }
                mSpeechControler.registePlayerEventListener(mPlayerEvents);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            IServiceBindSuccessCallBack callBack = getServiceBindSuccessCallBack();
            if (callBack != null) {
                callBack.onBindSuccess();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBinding = false;
            mSpeechControler = null;
        }
    };

    protected abstract IXmMainDataSupportDataCallback.Stub getMainDataCallBack();

    protected abstract IXmCustomDataCallBack.Stub getCustomDataCallBack();

    protected abstract String getPlayServiceName();

    protected abstract String getPageName();

    public abstract long getCallBackMap(IMainDataCallback<?> callback, int type);

    protected abstract IServiceBindSuccessCallBack getServiceBindSuccessCallBack();

    public void init(String appKey, String appSecret, String accessToken) {
        mAppKey = appKey;
        mAppSecret = appSecret;
        mAccessToken = accessToken;
        mResolver = mContext.getContentResolver();
        bindPlayService();
    }

    public void destory() {
        if (mSpeechControler != null || mBinding) {
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBinding = false;
        mSpeechControler = null;
    }

    /**
     * True while the app's service is bound; otherwise a new bind is started and false returned.
     */
    public boolean checkConnectionStatus() {
        if (mSpeechControler != null && mSpeechControler.asBinder().isBinderAlive()) {
            return true;
        }
        mSpeechControler = null;
        if (!mBinding) {
            bindPlayService();
        }
        return false;
    }

    private void bindPlayService() {
        Intent intent = new Intent(getPlayServiceName());
        intent.setPackage(getPageName());
        try {
            mBinding = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            mBinding = false;
        }
    }

    public void play() {
        if (checkConnectionStatus()) {
            try {
                mSpeechControler.play();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (checkConnectionStatus()) {
            try {
                mSpeechControler.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void playNext() {
        if (checkConnectionStatus()) {
            try {
                mSpeechControler.playNext();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void playPre() {
        if (checkConnectionStatus()) {
            try {
                mSpeechControler.playPre();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying() {
        if (checkConnectionStatus()) {
            try {
                return mSpeechControler.isPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /** The track the app is on, or null when there is none or the app is not bound. */
    public Track getCurrentTrack() {
        if (checkConnectionStatus()) {
            try {
                String json = mSpeechControler.getCurrentTrack();
                return json == null || json.isEmpty() ? null : mGson.fromJson(json, Track.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !mPlayerListeners.contains(listener)) {
            mPlayerListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mPlayerListeners.remove(listener);
    }

    public void playTrack(Track track, IMainDataCallback<String> callBack) {
        if (checkConnectionStatus()) {
            try {
                mSpeechControler.playTrack(mGson.toJson(track), getCallBackMap(callBack, 0));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.errCallBack(e.getMessage());
                }
            }
        }
    }

    public void playCommontTrackList(CommonTrackList<Track> list, int index, IMainDataCallback<String> callBack) {
        playCommontTrackListLoop(list, index, callBack, false);
    }

    public void playCommontTrackListLoop(CommonTrackList<Track> list, int index, IMainDataCallback<String> callBack, boolean loop) {
        if (checkConnectionStatus()) {
            try {
                mSpeechControler.playTrackList(mGson.toJson(list), index, loop, getCallBackMap(callBack, 0));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.errCallBack(e.getMessage());
                }
            }
        }
    }

    private void dispatchPlayerEvent(int event, int arg1, int arg2) {
        for (IXmPlayerStatusListener l : mPlayerListeners) {
            switch (event) {
                case EVENT_PLAY_START:
                    l.onPlayStart();
                    break;
                case EVENT_PLAY_PAUSE:
                    l.onPlayPause();
                    break;
                case EVENT_PLAY_STOP:
                    l.onPlayStop();
                    break;
                case EVENT_SOUND_COMPLETE:
                    l.onSoundPlayComplete();
                    break;
                case EVENT_SOUND_PREPARED:
                    l.onSoundPrepared();
                    break;
                case EVENT_SOUND_SWITCH:
                    l.onSoundSwitch(null, null);
                    break;
                case EVENT_BUFFERING_START:
                    l.onBufferingStart();
                    break;
                case EVENT_BUFFERING_STOP:
                    l.onBufferingStop();
                    break;
                case EVENT_BUFFER_PROGRESS:
                    l.onBufferProgress(arg1);
                    break;
                case EVENT_PLAY_PROGRESS:
                    l.onPlayProgress(arg1, arg2);
                    break;
                case EVENT_ERROR:
                    l.onError(new XmPlayerException(arg1, arg2));
                    break;
                default:
                    break;
            }
        }
    }
}
