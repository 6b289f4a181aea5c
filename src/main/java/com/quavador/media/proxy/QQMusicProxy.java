/*
 * Exposes the external player through the BaseMediaProxy interface by delegating commands to
 * QQMusicHelper and acting as both of its listeners. Incoming callbacks keep isRunning, isPlaying
 * and the current track fields up to date, and push them to ProxyManager, MediaHelper and
 * MediaFeedback. Outgoing transport commands are sent only while isRunning is true. Most commands
 * also log a MusicEvent to AIStatistics, usually whether or not the command was sent. Collect,
 * uncollect and my-list chain a login-state query after the command and speak the outcome through
 * the TTS engine.
 */
package com.quavador.media.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.ainetwork.tools.NetUtils;
import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.MusicEvent;
import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.ProxyManager;
import com.quavador.media.util.MediaFeedback;
import com.quavador.media.util.MediaHelper;
import com.quavador.media.util.SkillJsonUtil;
import com.quavador.media.util.ThreadPoolManager;
import com.quavador.speech.SpeechEngine;

import org.json.JSONObject;

public class QQMusicProxy extends BaseMediaProxy implements QQMusicHelper.OnQQMusicListener, QQMusicHelper.OnLauncherListener {

    private static final String TAG = "QQMusicProxy";

    private Context mContext;

    private QQMusicHelper mHelper;

    /**
     * Set only by onUpdateRunningState and cleared there or by exitApp. It gates the transport,
     * collect, play-mode and my-list commands below.
     */
    private boolean isRunning;
    private boolean isPlaying;

    /**
     * The track fields hold whatever the last update_state message carried and are not cleared
     * when the app exits, so later events and updates reuse the last known track.
     */
    private String mCurrentSong;
    private String mCurrentArtist;
    private String mCurrentAlbum;
    private String mCurrentImg;


    public QQMusicProxy(Context context) {
        AILog.d(TAG, "QQMusicProxy Create !!!");

        // Holding the application context means the helper's registered receiver and this proxy do
        // not keep an Activity alive.
        mContext = context.getApplicationContext();

        // The proxy is passed as both listeners, so helper callbacks land in the onUpdate and
        // FromLauncher methods below.
        mHelper = new QQMusicHelper(mContext, this, this);

    }

    private void onAppOpened() {
        ProxyManager.getInstance().onAppOpened(mContext, getPkgName());
    }

    private void onAppExit() {
        ProxyManager.getInstance().onAppExited(mContext, getPkgName());
    }


    private void openAndPlay() {
        AILog.d(TAG, "openAndPlay");

    }

    @Override
    public String getPkgName() {
        return "com.tencent.qqmusiccar";
    }

    @Override
    public void launchApp(boolean autoPlay) {
        AILog.d(TAG, "launchMusic");
        // The app is reported as opened to ProxyManager before the player confirms anything. With
        // autoPlay, play is sent 2.5 s later from a pool thread through the helper rather than
        // through play(), so it goes out regardless of isRunning and logs no PLAY event.
        onAppOpened();
        mHelper.open();
        if (autoPlay) {
            mHelper.delayPlay(2500);
        }
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.OPEN, MusicEvent.MusicPlat.PLAT_QQ));
    }

    @Override
    public void playApp() {
        AILog.d(TAG, "playApp");
        // When not running, launching with autoPlay covers both starting the app and playing.
        if (isRunning()) {
            play();
        } else {
            launchApp(true);
        }
    }

    @Override
    public void exitApp() {
        AILog.d(TAG, "exitApp");
        // Exit is sent and the flags are reset only while running, but the CLOSE event is logged
        // either way.
        if (isRunning) {
            mHelper.exit();
            isRunning = false;
            isPlaying = false;
            onAppExit();
        }
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.CLOSE, MusicEvent.MusicPlat.PLAT_QQ));
    }

    @Override
    public boolean isRunning() {
        AILog.d(TAG, "isRunning:" + isRunning);
        return isRunning;
    }


    @Override
    public boolean isPlaying() {
        AILog.d(TAG, "isPlaying:" + isPlaying);
        return isPlaying;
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
        AILog.d(TAG, "play");
        // The command is skipped when not running, yet the PLAY event is still logged with the
        // last known track.
        if (isRunning) {
            mHelper.play();
        }
        MusicEvent.Song song = new MusicEvent.Song(getCurrentSong(), getAlbum(), getArtist(), MusicEvent.MusicType.NET_MUSIC);
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PLAY, MusicEvent.MusicPlat.PLAT_QQ, null, song));
    }

    @Override
    public void pause() {
        AILog.d(TAG, "pause");
        if (isRunning) {
            mHelper.pause();
        }
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PAUSE, MusicEvent.MusicPlat.PLAT_QQ));
    }

    @Override
    public void previous() {
        AILog.d(TAG, "previous");
        if (isRunning) mHelper.previous();
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PRE, MusicEvent.MusicPlat.PLAT_QQ));
    }

    @Override
    public void next() {
        AILog.d(TAG, "next");
        if (isRunning) mHelper.next();
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.NEXT, MusicEvent.MusicPlat.PLAT_QQ));
    }

    @Override
    public void changeMusic() {
        AILog.d(TAG, "changeMusic");
        next();
    }

    @Override
    public void collect() {
        AILog.d(TAG, "collect");
        // Without a network, it speaks a prompt and returns before sending or logging anything.
        if(!NetUtils.isNetworkAvailable()){
            SpeechEngine.getTtsEngine().speak("没有网络，要先联网哦");
            return;
        }
        if (isRunning) {
            mHelper.collect();
            // The login query follows the command immediately, and the spoken result depends only
            // on login state: logged in speaks the success phrase, otherwise a login prompt.
            // Nothing is spoken if no reply arrives.
            mHelper.requestGetLoginState(new QQMusicHelper.OnLoginListener() {
                @Override
                public void onLoginStateResponse(boolean loginState) {
                    if (loginState) {
                        SpeechEngine.getTtsEngine().speak("已收藏");
                    } else {
                        SpeechEngine.getTtsEngine().speak("请先登陆qq音乐账号才能执行此操作");
                    }
                }
            });
        }
        MusicEvent.Song song = new MusicEvent.Song(getCurrentSong(), getAlbum(), getArtist(), MusicEvent.MusicType.NET_MUSIC);
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.COLLECT, MusicEvent.MusicPlat.PLAT_QQ, "歌曲列表", song));
    }

    @Override
    public void unCollect() {
        AILog.d(TAG, "unCollect");
        // Same flow as collect, with the cancel phrase and a DESCOLLECT event.
        if(!NetUtils.isNetworkAvailable()){
            SpeechEngine.getTtsEngine().speak("没有网络，要先联网哦");
            return;
        }
        if (isRunning) {
            mHelper.unCollect();
            mHelper.requestGetLoginState(new QQMusicHelper.OnLoginListener() {
                @Override
                public void onLoginStateResponse(boolean loginState) {
                    if (loginState) {
                        SpeechEngine.getTtsEngine().speak("已取消");
                    } else {
                        SpeechEngine.getTtsEngine().speak("请先登陆qq音乐账号才能执行此操作");
                    }
                }
            });

        }

        MusicEvent.Song song = new MusicEvent.Song(getCurrentSong(), getAlbum(), getArtist(), MusicEvent.MusicType.NET_MUSIC);
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.DESCOLLECT, MusicEvent.MusicPlat.PLAT_QQ, "歌曲列表", song));
    }

    @Override
    public void setPlayMode(String playMode) {
        AILog.d(TAG, "setPlayMode:" + playMode);
        // Does nothing when not running, not even speaking. An unrecognised mode string sends no
        // command but still calls speak with the empty tts string.
        if (isRunning) {
            String tts = "";
            if (TextUtils.equals(playMode, "random")) {
                mHelper.setRandomMode();
                tts = "随机播放模式";
            } else if (TextUtils.equals(playMode, "inorder")) {
                mHelper.setOrderMode();
                tts = "顺序播放模式";
            } else if (TextUtils.equals(playMode, "circle")) {
                // "circle" sends the same order-mode command as "inorder" but speaks a different
                // phrase.
                mHelper.setOrderMode();
                tts = "循环播放模式";
            } else if (TextUtils.equals(playMode, "single")) {
                mHelper.setSingleMode();
                tts = "单曲循环模式";
            }
            SpeechEngine.getTtsEngine().speak(tts);

        }
    }

    @Override
    public void changePlayMode() {
        AILog.d(TAG, "changePlayMode");
        SpeechEngine.getTtsEngine().speak("不支持此说法，你可以说顺序播放、单曲循环或随机播放");
        // Speaks a hint, then defers to the base implementation.
        super.changePlayMode();
    }

    @Override
    public void searchAndPlayMusic(JSONObject duiData) {
        AILog.d(TAG, "searchAndPlayMusic");
        onAppOpened();
        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.START");
        // The keyword comes from SkillJsonUtil applied to the skill payload. The search is started
        // as an activity, so no isRunning check applies, and both SEARCH and PLAY events are
        // logged.
        String keyWord = SkillJsonUtil.getInstance().getMusicKeyWord(new MusicSearchKey(duiData));
        mHelper.searchAndPlay(keyWord);
        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.END");
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.SEARCH, MusicEvent.MusicPlat.PLAT_QQ, keyWord));
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PLAY, MusicEvent.MusicPlat.PLAT_QQ));
    }

    @Override
    public void reSearchSinger(JSONObject duiData) {
        AILog.d(TAG, "reSearchSinger");
        onAppOpened();
        MusicSearchKey key = new MusicSearchKey(duiData);
        String song = getCurrentSong();
        // The query is the singer alone, or the singer plus the current title separated by a
        // space; for example, singer "A" with current song "B" searches "A B".
        mHelper.searchAndPlay(TextUtils.isEmpty(song) ? key.getSingerName() : key.getSingerName() + " " + song);
    }

    @Override
    public void playLocalList() {
        AILog.d(TAG, "playLocalList");
        onAppOpened();
        mHelper.playLocalList();
    }

    @Override
    public void playCarMusicList() {
        AILog.d(TAG, "playCarMusicList");
        onAppOpened();
        mHelper.playCarMusicList();
    }

    @Override
    public void playCarRadioList() {
        AILog.d(TAG, "playCarRadioList");
        onAppOpened();
        mHelper.playCarRadioList();
    }

    @Override
    public void playMyMusicList() {
        AILog.d(TAG, "playMyMusicList");
        onAppOpened();
        playMyListInternal();

    }

    @Override
    public void playLatestList() {
        AILog.d(TAG, "playLatestList");
        onAppOpened();
        mHelper.playLatestList();
    }


    private void playMyListInternal() {
        // When not running, it launches without autoplay and waits 3 s on a pool thread before
        // starting the list and querying login, so the list command follows the launch. When
        // running, the same two calls happen at once. Only a logged-out reply is spoken.
        if (!isRunning) {
            launchApp(false);
            ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHelper.playMyList();
                    mHelper.requestGetLoginState(new QQMusicHelper.OnLoginListener() {
                        @Override
                        public void onLoginStateResponse(boolean loginState) {
                            if (!loginState) {
                                SpeechEngine.getTtsEngine().speak("请先登陆qq音乐账号才能执行此操作");
                            }
                        }
                    });

                }
            });
        } else {
            mHelper.playMyList();
            mHelper.requestGetLoginState(new QQMusicHelper.OnLoginListener() {
                @Override
                public void onLoginStateResponse(boolean loginState) {
                    if (!loginState) {
                        SpeechEngine.getTtsEngine().speak("请先登陆qq音乐账号才能执行此操作");
                    }
                }
            });
        }


    }

    @Override
    public void onUpdateRunningState(boolean runningState) {
        AILog.i(TAG, "runningState:" + runningState);

        // Running changes are also reported to ProxyManager as opened or exited; going to the
        // background additionally clears isPlaying.
        if (runningState) {
            isRunning = true;
            onAppOpened();
        } else {
            isRunning = false;
            isPlaying = false;
            onAppExit();
        }
        //更新播放状态
        MediaHelper.getInstance().updatePlayInfo(mContext, getCurrentSong(), getArtist(), getAlbum(), isPlaying());
        MediaFeedback.getInstance().sendAppStatus("music", isRunning);
    }

    @Override
    public void onUpdatePlayState(boolean playState, String currentSong, String artist, String album) {
        mCurrentSong = currentSong;
        mCurrentArtist = artist;
        mCurrentAlbum = album;
        // Playing notifies ProxyManager through onAppPlayed, while not playing only clears the
        // flag; MediaHelper is updated in both cases.
        if (playState) {
            isPlaying = true;
            ProxyManager.getInstance().onAppPlayed(mContext, getPkgName());
        } else {
            isPlaying = false;

        }

        MediaHelper.getInstance().updatePlayInfo(mContext, getCurrentSong(), getArtist(), getAlbum(), isPlaying());
    }

    @Override
    public void onUpdateAlbumImg(String imgUrl) {
        // The URL is only stored, and MediaHelper is not refreshed here; getImgUrl returns it
        // later.
        mCurrentImg = imgUrl;
    }

    @Override
    public void onPlayFromLauncher() {
        play();
    }

    @Override
    public void onPauseFromLauncher() {
        pause();
    }

    @Override
    public void onNextFromLauncher() {
        // When the player is not running, launcher next launches it with autoplay instead of
        // skipping.
        if (isRunning())
            next();
        else
            launchApp(true);
    }
}
