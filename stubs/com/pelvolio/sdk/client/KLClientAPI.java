// Stand-in for the Kaola car-radio client SDK (com.pelvolio.sdk.client, not served; the transport to
// the Kaola app is unknown): plays the app's part in-process, keeping the play state, current
// programme, play position and subscriptions that the calls set.
package com.pelvolio.sdk.client;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class KLClientAPI {
    public static final int ERROR_NOT_LAUNCHED = 1;
    public static final int ERROR_EMPTY_KEYWORD = 2;
    public static final int ERROR_NOTHING_PLAYING = 3;

    private static final KLClientAPI INSTANCE = new KLClientAPI();

    private Context mContext;
    private String mChannel;
    private AppLifecycleListener mLifecycleListener;
    private boolean mLaunched;
    private PlayState mPlayState = PlayState.IDLE;
    private Music mCurrent;
    private int mPosition;
    private final List<String> mSubscribed = new ArrayList<>();

    private KLClientAPI() {
    }

    public static KLClientAPI getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String channel) {
        mContext = context;
        mChannel = channel;
    }

    public synchronized void registerAppLifecycleListener(AppLifecycleListener listener) {
        mLifecycleListener = listener;
    }

    /**
     * In this stub no app is started: launching only sets local flags, and the lifecycle listener
     * is called on the caller's thread after the lock is released.
     */
    public void launchApp(boolean autoPlay) {
        AppLifecycleListener listener;
        synchronized (this) {
            mLaunched = true;
            if (autoPlay) {
                mPlayState = PlayState.PLAYING;
            }
            listener = mLifecycleListener;
        }
        if (listener != null) {
            listener.onAppLaunch();
        }
    }

    public void exitApp() {
        AppLifecycleListener listener;
        synchronized (this) {
            mLaunched = false;
            mPlayState = PlayState.IDLE;
            listener = mLifecycleListener;
        }
        if (listener != null) {
            listener.onAppExit();
        }
    }

    public synchronized boolean isLaunched() {
        return mLaunched;
    }

    public synchronized PlayState getPlayState() {
        return mPlayState;
    }

    public synchronized Music getCurrentMusicInfo() {
        return mCurrent;
    }

    /** Offset from the first programme played: next adds one, previous takes one. */
    public synchronized int getPlayPosition() {
        // Here the position is only a local counter that playPre and playNext move by one and
        // keyword play resets to zero, so it can go below zero.
        return mPosition;
    }

    public synchronized void play() {
        mPlayState = PlayState.PLAYING;
    }

    public synchronized void pause() {
        if (mPlayState == PlayState.PLAYING) {
            mPlayState = PlayState.PAUSED;
        }
    }

    public synchronized void playPre() {
        mPosition--;
        mPlayState = PlayState.PLAYING;
    }

    public synchronized void playNext() {
        mPosition++;
        mPlayState = PlayState.PLAYING;
    }

    /** Searches and plays a programme by keyword. */
    public void play(String keyword, PlayResult result) {
        if (keyword == null || keyword.trim().isEmpty()) {
            if (result != null) {
                result.onFailure(new ErrorInfo(ERROR_EMPTY_KEYWORD, "empty keyword"));
            }
            return;
        }
        // This stub does no search: the trimmed keyword becomes both the programme name and the
        // album name, the position resets to zero and success is always reported.
        synchronized (this) {
            Music music = new Music();
            music.audioName = keyword.trim();
            music.authorName = "";
            music.albumName = keyword.trim();
            music.picUrl = "";
            mCurrent = music;
            mPosition = 0;
            mPlayState = PlayState.PLAYING;
        }
        if (result != null) {
            result.onSuccuss();
        }
    }

    public void subscribeCurrent(SubscribeResult result) {
        String album;
        synchronized (this) {
            album = mCurrent == null ? null : mCurrent.albumName;
            if (album != null && !mSubscribed.contains(album)) {
                mSubscribed.add(album);
            }
        }
        notify(result, album);
    }

    public void unsubscribeCurrent(SubscribeResult result) {
        String album;
        synchronized (this) {
            album = mCurrent == null ? null : mCurrent.albumName;
            if (album != null) {
                mSubscribed.remove(album);
            }
        }
        notify(result, album);
    }

    public synchronized List<String> getSubscribed() {
        return new ArrayList<>(mSubscribed);
    }

    private static void notify(SubscribeResult result, String album) {
        if (result == null) {
            return;
        }
        try {
            if (album == null) {
                result.onFailure(new ErrorInfo(ERROR_NOTHING_PLAYING, "nothing playing"));
            } else {
                result.onSuccuss();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
