/*
 * Drives an external radio app through the KLClientAPI client, mapping each base-proxy command
 * onto a client call. Most commands also record a MusicEvent through AIStatistics. The constructor
 * initialises the client and registers a lifecycle listener, whose launch and exit callbacks set
 * mKLRunningState and report the package name to ProxyManager; isRunning reads only that flag.
 * Track queries fetch the current Music on each call and turn a null result into empty strings.
 * Play-mode commands are not passed to the client and instead speak a notice through the TTS
 * engine.
 */
package com.quavador.media.proxy;

import android.content.Context;
import android.os.RemoteException;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.MusicEvent;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.ProxyManager;
import com.quavador.media.util.MediaFeedback;
import com.quavador.media.util.SkillJsonUtil;
import com.quavador.speech.SpeechEngine;
import com.pelvolio.sdk.client.AppLifecycleListener;
import com.pelvolio.sdk.client.ErrorInfo;
import com.pelvolio.sdk.client.KLClientAPI;
import com.pelvolio.sdk.client.Music;
import com.pelvolio.sdk.client.PlayResult;
import com.pelvolio.sdk.client.PlayState;
import com.pelvolio.sdk.client.SubscribeResult;

import org.json.JSONObject;

/**
 * 考拉播放器代理
 *
 */
public class KaoLaProxy extends BaseMediaProxy  {
    private static final String TAG = "KaoLaProxy";
    /**
     * The client is obtained once in the constructor and every command goes through it.
     */
    private KLClientAPI mKLClient;
    private Context mContext;

    /**
     * A single callback is reused by collect and unCollect; both outcomes are only logged, so
     * callers get no success or failure signal.
     */
    private SubscribeResult mSubResult = new SubscribeResult() {
        @Override
        public void onSuccuss() throws RemoteException {
            AILog.i(TAG, "sub onSuccuss");
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) throws RemoteException {
            AILog.i(TAG, "sub onFailure");
        }
    };

    public KaoLaProxy(Context context){
        mContext = context;
        mKLClient = KLClientAPI.getInstance();
        // init runs on each construction, on the instance returned by getInstance.
        mKLClient.init(context,"auto");
        // This listener is the only writer of mKLRunningState, so the running state comes only
        // from launch and exit events received after registration.
        mKLClient.registerAppLifecycleListener(new AppLifecycleListener() {
            @Override
            public void onAppLaunch() {
                AILog.i(TAG, "onAppLaunch");
                onKaoLaOpened();
            }

            @Override
            public void onAppExit() {
                AILog.i(TAG, "onAppExit");
                onKaoLaExit();
            }
        });
    }

    /**
     * Stays false until the first onAppLaunch callback, so an app opened before construction reads
     * as not running until a launch callback arrives.
     */
    private boolean mKLRunningState;

    private void onKaoLaOpened() {
        mKLRunningState = true;
        // Reports the opening to ProxyManager with this proxy's package name; onKaoLaExit below
        // does the same for exits.
        ProxyManager.getInstance().onAppOpened(mContext, getPkgName());
    }
    private void onKaoLaExit() {
        mKLRunningState = false;
        ProxyManager.getInstance().onAppExited(mContext, getPkgName());
    }

    @Override
    public String getPkgName() {
        AILog.d(TAG, "getPkgName");
        return "com.edog.car";
    }
    @Override
    public void launchApp(boolean isAutoPlay) {
        AILog.d(TAG, "launchMusic:" + isAutoPlay);
        // The client is asked to launch with the autoplay setting the caller requested.
        mKLClient.launchApp(isAutoPlay);

        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.OPEN, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void playApp() {
        AILog.d(TAG, "playApp");
        // Because isRunning depends on the callback flag, a missed launch event leads to a fresh
        // launch with autoplay instead of play().
        if (isRunning()) {
            play();
        } else {
            launchApp(true);
        }
    }

    @Override
    public void exitApp() {
        AILog.d(TAG, "exitApp");
        mKLClient.exitApp();

        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.CLOSE, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public boolean isRunning() {
        AILog.d(TAG, "isRunning:" + mKLRunningState);
        return mKLRunningState;
    }

    @Override
    public boolean isPlaying() {
        PlayState state = mKLClient.getPlayState();
        boolean isPlaying = PlayState.PLAYING == state;
        AILog.d(TAG, "isPlaying:" + isPlaying);
        return isPlaying;
    }

    @Override
    public String getCurrentSong() {
        Music music = mKLClient.getCurrentMusicInfo();
        // A null Music yields an empty string instead of null, unlike the base default; the other
        // track getters follow the same rule.
        String audioName = music == null ? "" : music.audioName;
        AILog.d(TAG,"getCurrentSong:"+ audioName);
        return audioName;
    }

    @Override
    public String getArtist() {
        AILog.d(TAG, "getArtist");
        Music music = mKLClient.getCurrentMusicInfo();
        return music == null ? "" : music.authorName;
    }

    @Override
    public String getAlbum() {
        AILog.d(TAG, "getAlbum");
        Music music = mKLClient.getCurrentMusicInfo();
        return music == null ? "" : music.albumName;
    }

    @Override
    public String getImgUrl() {
        AILog.d(TAG, "getImgUrl");
        Music music = mKLClient.getCurrentMusicInfo();
        return music == null ? "" : music.picUrl;
    }

    @Override
    public void play() {
        AILog.d(TAG, "play");
        mKLClient.play();

        // The event is built after play is requested, and each getter calls getCurrentMusicInfo
        // separately, so song, album and artist come from three separate queries.
        MusicEvent.Song song = new MusicEvent.Song(getCurrentSong(),getAlbum(),getArtist(),MusicEvent.MusicType.NET_RADIO);
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PLAY, MusicEvent.MusicPlat.PLAT_XIMALAYA, null, song));
    }

    @Override
    public void pause() {
        AILog.d(TAG, "pause");
        mKLClient.pause();

        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PAUSE, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void previous() {
        AILog.d(TAG, "previous");
        mKLClient.playPre();

        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PRE, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void next() {
        AILog.d(TAG, "next");
        mKLClient.playNext();

        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.NEXT, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void changeMusic() {
        AILog.d(TAG, "changeMusic");
        // Delegates to next, so a change also records a NEXT event.
        next();
    }

    @Override
    public void showPlayList() {
        // The list request goes through MediaFeedback with an empty payload rather than through
        // the client.
        MediaFeedback.getInstance().feedbackListNativeApi("com.dorbevan.music.playlist.get","");
    }
    @Override
    public void searchAndPlayRadio(JSONObject duiData) {
        // duiData must be non-null, since toString is called on it before any other step.
        AILog.d(TAG,"searchAndPlayRadio："+ duiData.toString());
        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.START");
        // The search keyword comes from a RadioSearchKey built from duiData; the outcome arrives
        // through the PlayResult callback and is only logged.
        mKLClient.play(SkillJsonUtil.getInstance().getRadioKeyWord(new RadioSearchKey(duiData)), new PlayResult() {
            @Override
            public void onSuccuss() {
                AILog.d(TAG,"PlaySuccess");
            }

            @Override
            public void onFailure(ErrorInfo error) {
                AILog.d(TAG,"PlayFailure");

            }
        });

        // This end marker is logged right after the request is issued, not when the callback
        // reports success or failure.
        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.END");
    }
    @Override
    public void collect() {
        AILog.i(TAG, "collect");
        // Subscribes to whatever item is current in the client, and the statistic is recorded
        // whatever the callback's outcome.
        mKLClient.subscribeCurrent(mSubResult);

        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.COLLECT, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void unCollect() {
        AILog.i(TAG,"unCollect");
        mKLClient.unsubscribeCurrent(mSubResult);

        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.DESCOLLECT, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void setPlayMode(String playMode) {
        AILog.d(TAG,"setPlayMode");
        // The requested mode is ignored and the user hears only a spoken notice; changePlayMode
        // below does the same.
        SpeechEngine.getTtsEngine().speak("考拉暂不支持切换播放模式");
    }

    @Override
    public void changePlayMode() {
        AILog.d(TAG,"changePlayMode");
        SpeechEngine.getTtsEngine().speak("考拉暂不支持切换播放模式");
    }

}
