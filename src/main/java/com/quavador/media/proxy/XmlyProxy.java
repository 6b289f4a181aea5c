/*
 * Implements the media proxy for the Ximalaya car app on top of SpeechControler. The constructor
 * initializes the controller from asset properties, then creates an XmlyHelper that reports app
 * open and exit and play start and pause back to this class. Running state is a local flag: it is
 * set when the proxy opens the app or the app broadcasts that it opened, and cleared on exit. Play
 * and search requests made while not running first open the app and defer their work to the
 * helper's open callback. Playback events refresh cached track metadata, which the getters return
 * and which is pushed to MediaHelper and ProxyManager.
 */
package com.quavador.media.proxy;

import android.content.Context;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.MusicEvent;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.ProxyManager;
import com.quavador.media.util.MediaFeedback;
import com.quavador.media.util.MediaHelper;
import com.quavador.media.util.SkillJsonUtil;
import com.quavador.speech.SpeechEngine;
import com.quavador.util.AssetsUtil;
import com.ximalaya.speechcontrol.ICollectCallback;
import com.ximalaya.speechcontrol.IMainDataCallback;
import com.ximalaya.speechcontrol.SpeechControler;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

import org.json.JSONObject;

/**
 * 喜马拉雅Proxy
 */
public class XmlyProxy extends BaseMediaProxy
        implements XmlyHelper.OnXmlyListener, ICollectCallback {

    private final static String TAG = "XmlyProxy";
    /**
     * Shared with XmlyHelper, which registers its player status listener on this instance.
     */
    private SpeechControler mController;
    private Context mContext;
    private XmlyHelper mHelper;
    // 是否正在运行
    private boolean mXmlyRunningState;
    // 封面、专辑和曲子名、作者
    private String mCurrentImg, mCurrentAlbum, mCurrentSong, mCurrentArtist;

    public XmlyProxy(Context context) {
        mContext = context;
        // Must run before the helper is built, because the helper's constructor immediately adds
        // its status listener to mController.
        initController();
        mHelper = new XmlyHelper(context, mController, this);
    }

    private void initController() {
        try {
            // Any exception while reading the credentials or initializing the controller is only
            // logged.
            String secret = AssetsUtil.readProp(mContext, "xmlyappsecret");
            String key = AssetsUtil.readProp(mContext, "xmlyappkey");
            String id = AssetsUtil.readProp(mContext, "xmlypackid");
            mController = SpeechControler.getInstance(mContext);
            mController.init(key, secret, id);
        } catch (Exception e) {
            e.printStackTrace();
            AILog.i(TAG, e.toString());
        }

    }

    /**
     * Called both before an open request and again from the open broadcast, so ProxyManager can be
     * told twice about one launch.
     */
    private void onAppOpened() {
        mXmlyRunningState = true;
        ProxyManager.getInstance().onAppOpened(mContext, getPkgName());
    }

    /**
     * Counterpart of onAppOpened, used by exitApp and by the exit broadcast.
     */
    private void onAppExit() {
        mXmlyRunningState = false;
        ProxyManager.getInstance().onAppExited(mContext, getPkgName());
    }

    private void openAndPlay() {
        AILog.d(TAG, "openAndPlay");
    }

    @Override
    public String getPkgName() {
        return "com.ximalaya.ting.android.car";
    }

    /**
     * 打开APP， 是否播放
     *
     * @param play 是否播放
     */
    @Override
    public void launchApp(boolean play) {
        // The running flag is set before the app confirms it opened. When play is set, playback
        // starts once the app reports that it opened.
        AILog.d(TAG, "launchMusic：" + play);
        onAppOpened();
        // A null listener when play is false also discards any open callback still pending from an
        // earlier request.
        mHelper.openXmly(mContext, play ? new XmlyHelper.OnOpenListener() {
            @Override
            public void onCompleted() {
                play();
            }
        } : null);
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.OPEN, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void playApp() {
        AILog.d(TAG, "playApp");
        // When the app is not running this launches it, and launchApp starts playback once it
        // has opened.
        if (isRunning()) {
            play();
        } else {
            launchApp(true);
        }
    }

    @Override
    public void exitApp() {
        AILog.d(TAG, "exitApp");
        // 停止退出控制器
        mController.stopAndExitApp();

        // The flag is cleared right away rather than waiting for the exit broadcast; when that
        // broadcast arrives, onExited runs onAppExit a second time.
        onAppExit();
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.CLOSE, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public boolean isRunning() {
        boolean runningState = mXmlyRunningState;
        AILog.d(TAG, "runningState:" + runningState);
        return runningState;
    }

    @Override
    public boolean isPlaying() {
        AILog.d(TAG, "isPlaying:" + (mController != null && mController.isPlaying()));
        // Returns false when mController is null; otherwise the controller is asked live rather
        // than relying on the running flag.
        return mController != null && mController.isPlaying();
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
        // When not running, the controller is not asked to play, yet the PLAY statistics event is
        // still sent with the cached metadata, which may be null or belong to an earlier track.
        if (isRunning()) {
            mController.play();
        }
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PLAY, MusicEvent.MusicPlat.PLAT_XIMALAYA, null,
                new MusicEvent.Song(getCurrentSong(), getAlbum(), getArtist(), MusicEvent.MusicType.NET_RADIO)));

    }

    @Override
    public void pause() {
        AILog.d(TAG, "pause");
        // Unlike play, pause, previous and next call the controller without a running check.
        mController.pause();
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PAUSE, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void previous() {
        AILog.d(TAG, "previous");
        mController.playPre();
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.PRE, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void next() {
        AILog.d(TAG, "next");
        mController.playNext();
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.NEXT, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void changeMusic() {
        AILog.d(TAG, "changeMusic");
        // Changing music behaves exactly like next, including its NEXT statistics event.
        next();
    }

    @Override
    public void showPlayList() {
        // The list is not fetched here; the request goes out as native API feedback with an empty
        // payload.
        MediaFeedback.getInstance().feedbackListNativeApi("com.dorbevan.music.playlist.get", "");
    }

    @Override
    public void setPlayMode(final String mode) {
        AILog.d(TAG, "setPlayMode");
        // Play modes are not supported on this platform, so both mode methods only speak a fixed
        // notice and ignore the requested mode.
        SpeakInfo speakInfo = new SpeakInfo.Builder("喜马拉雅暂不支持此功能", SpeakInfo.PRIORITY_NORMAL).build();
        SpeechEngine.getTtsEngine().speak(speakInfo);
    }

    @Override
    public void changePlayMode() {
        AILog.d(TAG, "changePlayModelXmly");
        SpeakInfo speakInfo = new SpeakInfo.Builder("喜马拉雅暂不支持此功能", SpeakInfo.PRIORITY_NORMAL).build();
        SpeechEngine.getTtsEngine().speak(speakInfo);
    }

    @Override
    public void collect() {
        AILog.i(TAG, "collect");
        // Acts on the album of the current track, and the result arrives through success or defail
        // on this object. The COLLECT event is recorded even when no track is playing.
        if (mController != null && mController.getCurrentTrack() != null) {
            mController.collectAlbum(mController.getCurrentTrack().getAlbum().getAlbumId(), this);
        }
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.COLLECT, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void unCollect() {
        AILog.i(TAG, "unCollect");
        if (mController != null && mController.getCurrentTrack() != null) {
            // Mirrors collect: the current track's album is removed from favourites, and the
            // DESCOLLECT event is recorded regardless of whether a track exists.
            mController.unCollectAlbum(mController.getCurrentTrack().getAlbum().getAlbumId(), this);
        }
        AIStatistics.getInstance().onEvent(new MusicEvent(MusicEvent.Action.DESCOLLECT, MusicEvent.MusicPlat.PLAT_XIMALAYA));
    }

    @Override
    public void searchAndPlayRadio(JSONObject jsonObject) {
        AILog.i(TAG, "searchAndPlayRadio");
        final RadioSearchKey radioSearchKey = new RadioSearchKey(jsonObject);
        // When not running, the app is marked running and opened, and the search runs from the
        // open callback, replacing any launch callback still pending.
        if (isRunning()) {
            searchList(radioSearchKey);
        } else {
            onAppOpened();
            mHelper.openXmly(mContext, new XmlyHelper.OnOpenListener() {
                @Override
                public void onCompleted() {
                    AILog.d(TAG, "onCompleted");
                    searchList(radioSearchKey);
                }
            });
        }
    }

    private void searchList(RadioSearchKey radioSearchKey) {
        String queryword = SkillJsonUtil.getInstance().getRadioKeyWord(radioSearchKey);
        AILog.i(TAG, "searchList queryword:" + queryword);
        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.START");
        mController.getSourseLists(queryword, 0, 1, 3, 1, new IMainDataCallback<SearchAlbumList>() {
            @Override
            public void successCallBack(SearchAlbumList list) {
                AILog.i(TAG, "search success");

                List<Album> listAlbum = list.getAlbums();

                // Only the first album of the results is used. An empty result or a null first
                // album speaks a not-found notice and leaves current playback untouched.
                if (listAlbum != null && listAlbum.size() > 0) {
                    Album album = listAlbum.get(0);
                    if (album == null) {
                        MediaHelper.getInstance().broadTTS("没找到，继续上次播放");
                        AILog.i(TAG, "album is null");

                    } else {
                        // Fetches tracks of the chosen album and starts playback from the first
                        // returned track (index 0); failures at the browse or play step are only
                        // logged and nothing is spoken.
                        mController.browseAlbums(album.getId(), 1, 50,
                                new IMainDataCallback<CommonTrackList<Track>>() {
                                    @Override
                                    public void successCallBack(CommonTrackList<Track> list) {
                                        AILog.i(TAG, "browse success ");
                                        mController.setPlayByAlbumTracks(list, 0, new IMainDataCallback<String>() {
                                            @Override
                                            public void successCallBack(String s) {
                                                AILog.i(TAG, "play success ");
                                            }

                                            @Override
                                            public void errCallBack(String s) {
                                                AILog.i(TAG, "play fail ");
                                            }
                                        });
                                        // The END marker is logged once playback has been
                                        // requested, before its success or failure is known.
                                        AILog.d("Perfor", "MUSIC.INFO.SEARCH_AND_PLAY.END");
                                    }

                                    @Override
                                    public void errCallBack(String s) {
                                        AILog.i(TAG, "browse fail ");
                                    }
                                });
                    }

                } else {
                    AILog.i(TAG, "listAlbum is null");
                    MediaHelper.getInstance().broadTTS("没找到，继续上次播放");
                }
            }

            @Override
            public void errCallBack(String s) {
                // A failed search is only logged; unlike an empty result, no notice is spoken.
                AILog.i(TAG, "search fail");
            }
        });
    }


    @Override
    public void onPlayStart() {
        AILog.i(TAG, "onPlayStart");
        // Metadata is read from the controller at the moment play starts, then ProxyManager and
        // MediaHelper are updated; the playing flag sent along is queried live.
        Track track = mController.getCurrentTrack();
        if (track != null) {
            mCurrentSong = track.getTrackTitle();
            mCurrentArtist = track.getAnnouncer().getNickname();
            mCurrentAlbum = track.getAlbum().getAlbumTitle();
            mCurrentImg = track.getCoverUrlSmall();
        } else {
            mCurrentSong = "";
            mCurrentArtist = "";
            mCurrentAlbum = "";
            mCurrentImg = "";
        }
        ProxyManager.getInstance().onAppPlayed(mContext, getPkgName());
        MediaHelper.getInstance().updatePlayInfo(mContext,
                getCurrentSong(), getArtist(), getAlbum(), isPlaying());
    }

    @Override
    public void onPlayPaused() {
        AILog.i(TAG, "onPlayPause");
        // A pause reuses the cached metadata and only refreshes the playing flag.
        MediaHelper.getInstance().updatePlayInfo(mContext,
                getCurrentSong(), getArtist(), getAlbum(), isPlaying());
    }

    @Override
    public void onLaunched() {
        AILog.i(TAG, "onLaunched");
        // The broadcast path notifies ProxyManager through onAppOpened, the same way a
        // proxy-initiated open does.
        mXmlyRunningState = true;
        onAppOpened();
    }

    @Override
    public void onExited() {
        AILog.i(TAG, "onExited");
        // Mirrors onLaunched for the exit broadcast.
        mXmlyRunningState = false;
        onAppExit();
    }

    @Override
    public void success() {
        // Collect and uncollect results are only logged and produce no spoken feedback.
        AILog.i(TAG, "collect/uncollect success");
    }

    @Override
    public void defail() {
        AILog.i(TAG, "collect/uncollect defail");
    }
}
