/*
 * Wraps the music SDK's KWAPI client so the media layer can drive an external music app through
 * the common proxy interface. The constructor builds the client from an app key read from assets
 * and registers this object for player status, play-end and exit callbacks. Commands such as
 * launch, transport, play mode and searches go to the client, and most also send a MusicEvent to
 * AIStatistics; unsupported commands only speak a notice. The running flag, playing flag and
 * current track fields are never read back from the client: they are cached from the callbacks and
 * from onAppOpened/onAppExit, and the getters return those cached values.
 */
package com.quavador.media.proxy;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.autosdk.api.KWAPI;
import cn.zenrevik.autosdk.api.OnExitListener;
import cn.zenrevik.autosdk.api.OnPlayEndListener;
import cn.zenrevik.autosdk.api.OnPlayerStatusListener;
import cn.zenrevik.autosdk.api.PlayEndType;
import cn.zenrevik.autosdk.api.PlayMode;
import cn.zenrevik.autosdk.api.PlayState;
import cn.zenrevik.autosdk.api.PlayerStatus;
import cn.zenrevik.base.bean.Music;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.MusicEvent;
import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.ProxyManager;
import com.quavador.media.util.MediaHelper;
import com.quavador.media.util.SkillJsonUtil;
import com.quavador.speech.SpeechEngine;
import com.quavador.util.AssetsUtil;

import org.json.JSONObject;

public class KuWoMusicProxy extends BaseMediaProxy implements OnPlayerStatusListener,
        OnPlayEndListener, OnExitListener {
    private static final String TAG = "KuWoMusicProxy";
    private KWAPI mKwapi;
    private Context mContext;
    /**
     * Set true by launchApp, the search methods and a STOP status, and set false only by exitApp
     * or the SDK exit callback, so it reflects what this proxy requested or observed rather than a
     * live query.
     */
    private boolean mKwRunningState;
    private boolean mKwPlayingState;
    /**
     * The four track fields are filled only when a PLAYING status carries a non-null Music; they
     * stay null until then and keep the last played track through pause and stop.
     */
    private String mCurrentSong;
    private String mCurrentAlbum;
    private String mCurrentArtist;
    private String mCurrentImg;


    /**
     * Listeners are registered right after the client is created, so every status, end and exit
     * callback reaches this instance; full screen is turned off for the launched app.
     */
    public KuWoMusicProxy(Context context) {
        mContext = context;
        String appKey = AssetsUtil.readProp(context, "kuwoappkey");
        mKwapi = KWAPI.createKWAPI(mContext, appKey);
        mKwapi.registerPlayerStatusListener(this);
        mKwapi.registerPlayEndListener(this);
        mKwapi.registerExitListener(this);
        mKwapi.setFullScreen(false);
    }

    /**
     * Marks the app as running in this proxy and tells ProxyManager that this package is now the
     * opened one.
     */
    private void onAppOpened() {
        mKwRunningState = true;
        ProxyManager.getInstance().onAppOpened(mContext, getPkgName());
    }

    private void onAppExit() {
        mKwRunningState = false;
        ProxyManager.getInstance().onAppExited(mContext, getPkgName());
    }


    @Override
    public String getPkgName() {
        return "cn.zenrevik.kwmusiccar";
    }

    @Override
    public void launchApp(boolean autoPlay) {
        AILog.i(TAG, "launchMusic");
        // The running flag and ProxyManager are updated before startAPP is called, so isRunning is
        // already true while the app is still starting.
        onAppOpened();
        mKwapi.startAPP(autoPlay);
        AIStatistics.getInstance().onEvent(
                new MusicEvent(MusicEvent.Action.OPEN, MusicEvent.MusicPlat.PLAT_KUWO));

    }

    @Override
    public void playApp() {
        AILog.i(TAG,"playApp");
        // Goes through launchApp with autoPlay true, so an OPEN statistics event is recorded here
        // as well.
        launchApp(true);
    }

    @Override
    public void exitApp() {
        AILog.i(TAG, "exitApp");
        mKwapi.exitAPP();
        onAppExit();
        AIStatistics.getInstance().onEvent(
                new MusicEvent(MusicEvent.Action.CLOSE, MusicEvent.MusicPlat.PLAT_KUWO));
    }

    @Override
    public boolean isRunning() {
        AILog.d(TAG, "isRunning:" + mKwRunningState);
        return mKwRunningState;
    }

    @Override
    public boolean isPlaying() {
        AILog.i(TAG, "isPlaying:" + mKwPlayingState);
        return mKwPlayingState;
    }

    @Override
    public String getCurrentSong() {
        return mCurrentSong;
    }

    @Override
    public String getArtist() {
        return mCurrentArtist;
    }

    @Override
    public String getAlbum() {
        return mCurrentAlbum;
    }

    @Override
    public String getImgUrl() {
        return mCurrentImg;
    }

    @Override
    public void play() {
        AILog.i(TAG, "play");
        mKwapi.setPlayState(PlayState.STATE_PLAY);
        // The PLAY event uses the cached track fields, which are null before the first PLAYING
        // status and otherwise describe the last track reported, not the one about to start.
        MusicEvent.Song song = new MusicEvent.Song(getCurrentSong(),getAlbum(),getArtist(), MusicEvent.MusicType.NET_MUSIC);
        AIStatistics.getInstance().onEvent(
                new MusicEvent(MusicEvent.Action.PLAY, MusicEvent.MusicPlat.PLAT_KUWO,null,song));

    }

    @Override
    public void pause() {
        AILog.i(TAG, "pause");
        mKwapi.setPlayState(PlayState.STATE_PAUSE);
        AIStatistics.getInstance().onEvent(
                new MusicEvent(MusicEvent.Action.PAUSE, MusicEvent.MusicPlat.PLAT_KUWO));

    }

    @Override
    public void previous() {
        AILog.i(TAG, "previous");
        mKwapi.setPlayState(PlayState.STATE_PRE);
        AIStatistics.getInstance().onEvent(
                new MusicEvent(MusicEvent.Action.PRE, MusicEvent.MusicPlat.PLAT_KUWO));

    }

    @Override
    public void next() {
        AILog.d(TAG, "next");
        mKwapi.setPlayState(PlayState.STATE_NEXT);
        AIStatistics.getInstance().onEvent(
                new MusicEvent(MusicEvent.Action.NEXT, MusicEvent.MusicPlat.PLAT_KUWO));
    }

    @Override
    public void changeMusic() {
        AILog.d(TAG, "changeMusic");
        // Same as next, including the NEXT statistics event.
        next();
    }

    @Override
    public void collect() {
        AILog.i(TAG, "collect");
        // Speaks the not-supported notice only while this proxy counts as running; otherwise the
        // call does nothing.
        if (isRunning()) {
            MediaHelper.getInstance().broadTTS("酷我音乐暂不支持此功能");
        }
    }

    @Override
    public void unCollect() {
        AILog.i(TAG, "unCollect");
        if (isRunning()) {
            MediaHelper.getInstance().broadTTS("酷我音乐暂不支持此功能");
        }
    }

    @Override
    public void setPlayMode(String mode) {
        AILog.i(TAG, "setPlayMode:" + mode);
        // Maps four mode keywords to PlayMode values and speaks a confirmation, e.g. "single" sets
        // MODE_SINGLE_CIRCLE and announces single-track loop; mode must be non-null because equals
        // is called on it.
        String tts = "";
        if (mode.equals("circle")) {
            mKwapi.setPlayMode(PlayMode.MODE_ALL_CIRCLE);
            tts = "循环播放模式";
        } else if (mode.equals("inorder")) {
            mKwapi.setPlayMode(PlayMode.MODE_ALL_ORDER);
            tts = "顺序播放模式";
        } else if (mode.equals("random")) {
            mKwapi.setPlayMode(PlayMode.MODE_ALL_RANDOM);
            tts = "随机播放模式";
        } else if (mode.equals("single")) {
            mKwapi.setPlayMode(PlayMode.MODE_SINGLE_CIRCLE);
            tts = "单曲循环模式";
        }
        MediaHelper.getInstance().broadTTS(tts);
    }

    @Override
    public void changePlayMode() {
        AILog.d(TAG, "changePlayMode");
        // No cycling through modes is done; the user is told to name a mode directly, which
        // setPlayMode handles.
        SpeechEngine.getTtsEngine().speak("不支持此说法，你可以说顺序播放、单曲循环或随机播放");
    }

    @Override
    public void playLocalMusic(String path) {
        AILog.d(TAG, "playLocalMusic:" + path);
        mKwapi.playLocalMusic(path);
    }

    @Override
    public void searchAndPlayMusic(JSONObject duiData) {
        AILog.d(TAG, "searchAndPlayMusic:" + duiData.toString());
        onAppOpened();
        MusicSearchKey musicSearchKey = new MusicSearchKey(duiData);
        String song = musicSearchKey.getSongName();
        String singer = musicSearchKey.getSingerName();
        String album = musicSearchKey.getAlbum();

        // These two "Perfor" log lines bracket the search call so its duration can be measured
        // from logs.
        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.START");
        if (!TextUtils.isEmpty(album)){
            AILog.d(TAG,"album:"+album);
            mKwapi.playClientMusics(song, singer, album);
        } else {
            // Neither song nor singer given: fall back to a theme search
            if (TextUtils.isEmpty(song) && TextUtils.isEmpty(singer)) {
                String keyWord = SkillJsonUtil.getInstance().getMusicKeyWord(musicSearchKey);
                mKwapi.playClientMusicsByTheme(keyWord);
            } else {
                mKwapi.playClientMusics(song, singer, album);
            }
        }
        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.END");
    }

    @Override
    public void reSearchSinger(JSONObject duiData) {
        // Searches again with the title from the last PLAYING status and the newly spoken singer,
        // with no album.
        AILog.d(TAG, "reSearchSinger:" + duiData.toString());
        onAppOpened();
        MusicSearchKey musicSearchKey = new MusicSearchKey(duiData);
        String singer = musicSearchKey.getSingerName();
        AILog.i(TAG, "song:" + getCurrentSong() + "   singer:" + singer);
        mKwapi.playClientMusics(getCurrentSong(),
                singer, "");
    }


    @Override
    public void playLocalList() {
        AILog.d(TAG, "playLocalList");
        MediaHelper.getInstance().broadTTS("酷我音乐暂不支持此功能");
    }

    @Override
    public void playCarMusicList() {
        AILog.d(TAG, "playCarMusicList");
        MediaHelper.getInstance().broadTTS("酷我音乐暂不支持此功能");
    }

    @Override
    public void playCarRadioList() {
        AILog.d(TAG, "playCarRadioList");
        MediaHelper.getInstance().broadTTS("酷我音乐暂不支持此功能");
    }

    @Override
    public void playMyMusicList() {
        AILog.d(TAG, "playMyMusicList");
        MediaHelper.getInstance().broadTTS("酷我音乐暂不支持此功能");
    }

    @Override
    public void playLatestList() {
        AILog.d(TAG, "playLatestList");
        MediaHelper.getInstance().broadTTS("酷我音乐暂不支持此功能");
    }

    @Override
    public void onExit() {
        AILog.i(TAG, "onExit");
        onAppExit();
    }

    @Override
    public void onPlayEnd(PlayEndType playEndType) {
        AILog.i(TAG, "onPlayEnd");
    }

    @Override
    public void onPlayerStatus(PlayerStatus playerStatus, Music music) {
        AILog.i(TAG, "onPlayerStatus:" + playerStatus);
        if (PlayerStatus.PLAYING == playerStatus) {
            mKwPlayingState = true;
            if (music != null) {
                mCurrentSong = music.name;
                mCurrentAlbum = music.album;
                mCurrentArtist = music.artist;
                mCurrentImg = music.imageURL;
            }
            ProxyManager.getInstance().onAppPlayed(mContext, getPkgName());
        } else {
            mKwPlayingState = false;
        }
        MediaHelper.getInstance().updatePlayInfo(mContext, getCurrentSong(), getArtist(), getAlbum(), isPlaying());
        if (PlayerStatus.STOP == playerStatus) {
            onAppOpened();
        }
    }
}
