/*
 * Forwards parsed voice media commands to a third-party media implementation held as a
 * MediaAccessCallback, one callback per command. The caller must supply that implementation
 * through setThirdProxy first, because every command method reads the shared mProxy field. Each
 * public command logs its name and then makes the callback inside a try block, so any exception,
 * including a NullPointerException from a missing proxy, is logged and swallowed rather than
 * passed to the caller. News, joke, story and children requests are first turned into search keys
 * built from the NLU JSON, and named app launches pass a fixed flag and package pair.
 */
package com.quavador.media.dispatcher;

import android.content.Context;

import com.quavador.bindermedia.accessorunit.MediaAccessCallback;
import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.proxy.LeTingProxy;
import com.quavador.media.util.SkillJsonUtil;

import org.json.JSONObject;

/**
 * 将媒体指令透传给第三方实现（MediaAccessCallback）处理
 */
public class ThirdCommandProcess extends BaseCommandProcess {

    private static final String TAG = "ThirdCommandProcess";
    /**
     * Receiver of every forwarded command. It stays null until setThirdProxy is called, so
     * commands issued earlier only log the caught NullPointerException.
     */
    protected MediaAccessCallback mProxy;

    public ThirdCommandProcess(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Replaces the receiver for all later commands. Passing null makes later commands fail inside
     * their try blocks and only log.
     */
    public void setThirdProxy(MediaAccessCallback mProxy) {
        this.mProxy = mProxy;
    }

    /**
     * Launch and play both map to onMusicOpen, so the callback cannot tell whether the user asked
     * to launch or to play music.
     */
    @Override
    public void launchMusic() {
        AILog.d(TAG, "launchMusic");
        try {
            mProxy.onMusicOpen();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void playMusic() {
        AILog.d(TAG, "playMusic");
        try {
            mProxy.onMusicOpen();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Like the music pair, launchRadio and playRadio both end in onNetFmOpen.
     */
    @Override
    public void launchRadio() {
        AILog.d(TAG, "launchRadio");
        try {
            mProxy.onNetFmOpen();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void playRadio() {
        AILog.d(TAG, "playRadio");
        try {
            mProxy.onNetFmOpen();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Closes radio first and then music in one try block. If onNetFmExit throws, onMusicExit is
     * skipped.
     */
    @Override
    public void exit() {
        AILog.d(TAG, "exit");
        try {
            mProxy.onNetFmExit();
            mProxy.onMusicExit();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void exitMusic() {
        AILog.d(TAG, "exitMusic");
        try {
            mProxy.onMusicExit();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void exitRadio() {
        AILog.d(TAG, "exitRadio");
        try {
            mProxy.onNetFmExit();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * News has no callback of its own, so exiting news closes the radio side through onNetFmExit,
     * the same as exitRadio.
     */
    @Override
    public void exitNews() {
        AILog.d(TAG, "exitNews");
        try {
            mProxy.onNetFmExit();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The from argument is not forwarded; the callback always receives a bare onPlay.
     */
    @Override
    public void play(String from) {
        AILog.d(TAG, "play");
        try {
            mProxy.onPlay();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * isFromPlay is ignored here; every pause becomes onPause.
     */
    @Override
    public void pause(boolean isFromPlay) {
        AILog.d(TAG, "pause");
        try {
            mProxy.onPause();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void previous(boolean isFromOut) {
        AILog.d(TAG, "previous");
        try {
            mProxy.onPrevious();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void next(boolean isFromOut) {
        AILog.d(TAG, "next");
        try {
            mProxy.onNext();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Changing the song asks the callback for onRandom rather than onNext.
     */
    @Override
    public void changeMusic() {
        AILog.d(TAG, "changeMusic");
        try {
            mProxy.onRandom();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only logs; no callback exists for showing the play list, so this command has no effect on
     * the third-party side.
     */
    @Override
    public void showPlayList() {
        AILog.d(TAG, "showPlayList");
    }


    /**
     * The log line calls obj.toString() outside the try block, so a null obj throws to the caller.
     * Building MusicSearchKey from obj happens inside the try, so a failure there is only logged.
     */
    @Override
    public void searchAndPlayMusic(JSONObject obj) {
        AILog.d(TAG, "searchAndPlayMusic：" + obj.toString());
        try {
            mProxy.onMusicPlay(new MusicSearchKey(obj));
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the music version, this log does not dereference obj, so a null obj reaches the
     * RadioSearchKey constructor inside the try.
     */
    @Override
    public void searchAndPlayRadio(JSONObject obj) {
        AILog.d(TAG, "searchAndPlayRadio");
        try {
            mProxy.onNetFmPlay(new RadioSearchKey(obj));
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void collect() {
        AILog.d(TAG, "collect");
        try {
            mProxy.onCollect();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void unCollect() {
        AILog.d(TAG, "unCollect");
        try {
            mProxy.onUnCollect();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void setPlayMode(String mode) {
        AILog.d(TAG, "setPlayMode");
        try {
            mProxy.onPlayModeSet(mode);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike setPlayMode, no mode is passed; the callback picks the mode through onPlayModeRandom.
     */
    @Override
    public void changePlayMode() {
        AILog.d(TAG, "changePlayMode");

        try {
            mProxy.onPlayModeRandom();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void playLocalMusicFile(String data) {
        AILog.d(TAG, "playByMusicBean");
        try {
            mProxy.onLocalFilePlay(data);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Requests the local music list by a fixed list name with an empty first argument. This catch
     * logs only the message and prints no stack trace.
     */
    @Override
    public void playLocalList() {
        AILog.d(TAG, "playLocalList");
        try {
            mProxy.onListPlay("", "localMusicList");
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
        }
    }

    /**
     * The helper throws on failure because it has no try block of its own, so this wrapper is what
     * keeps a bad NLU object or a failing callback from reaching the caller.
     */
    @Override
    public void playNewsList(JSONObject json) {
        AILog.d(TAG, "playNewsList");
        try {
            playNewsToRadio(json);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void playJokeList(JSONObject json) {
        AILog.d(TAG, "playJokeList");
        try {
            playJokeToRadio(json);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Children content goes through the music path (onMusicPlay). News, jokes and stories go
     * through the radio path.
     */
    @Override
    public void playChildrenList(JSONObject json) {

        AILog.d(TAG, "playChildrenList");
        try {
            playChildrenToMusic(json);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void playStoryList(JSONObject json) {
        AILog.d(TAG, "playStoryList");
        try {
            playStoryToRadio(json);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each launch and exit pair below passes the same flag and package strings to openApp and
     * exitApp, so the callback sees matching identifiers for opening and closing one app.
     */
    @Override
    public void launchKuWoMusic() {
        openApp("kuwoMusic", "cn.zenrevik.kwmusiccar");
    }

    @Override
    public void exitKuWoMusic() {
        exitApp("kuwoMusic", "cn.zenrevik.kwmusiccar");
    }

    @Override
    public void launchQQMusic() {
        openApp("qqMusic", "com.tencent.qqmusiccar");
    }

    @Override
    public void exitQQMusic() {
        exitApp("qqMusic", "com.tencent.qqmusiccar");
    }

    @Override
    public void launchBluetoothMusic() {
        openApp("bluetoothMusic", "com.bluetooth.music.car");
    }

    @Override
    public void exitBluetoothMusic() {
        exitApp("bluetoothMusic", "com.bluetooth.music.car");
    }


    @Override
    public void launchXmlyRadio() {
        openApp("xmly", "com.ximalaya.ting.android.car");

    }

    @Override
    public void exitXmlyRadio() {
        exitApp("xmly", "com.ximalaya.ting.android.car");

    }


    @Override
    public void launchKaoLaRadio() {
        openApp("kaola", "com.edog.car");
    }

    @Override
    public void exitKaoLaRadio() {
        exitApp("kaola", "com.edog.car");
    }

    /**
     * The argument order flips here: the package goes first and the flag second in onAppOpen.
     * Swapping the parameters of this helper would silently swap them in every caller.
     */
    private void openApp(String flag, String pkg) {
        AILog.d(TAG, "openApp:" + flag + " - " + pkg);
        try {
            mProxy.onAppOpen(pkg, flag);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the same package-then-flag order as openApp, so both callbacks receive the identifiers
     * in the same positions.
     */
    private void exitApp(String flag, String pkg) {
        AILog.d(TAG, "exitApp:" + flag + " - " + pkg);
        try {
            mProxy.onAppExit(pkg, flag);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds an empty RadioSearchKey, sets a fixed category and uses the keyword pulled from the
     * NLU JSON as free text. The joke and story helpers below follow the same steps with their own
     * extractor and category. Exceptions propagate, so callers must wrap this call.
     */
    protected void playNewsToRadio(JSONObject mNlu) {
        String anyTxt = SkillJsonUtil.getInstance().getNewsKeyWord(mNlu);
        RadioSearchKey searchKey = new RadioSearchKey();
        searchKey.setCategory("新闻");
        searchKey.setAnyTxt(anyTxt);

        AILog.d(TAG, "playNewsList：" + searchKey.toString());

        mProxy.onNetFmPlay(searchKey);
    }

    protected void playJokeToRadio(JSONObject mNlu) {
        String anyTxt = SkillJsonUtil.getInstance().getJokeKeyWord(mNlu);
        RadioSearchKey searchKey = new RadioSearchKey();
        searchKey.setCategory("笑话");
        searchKey.setAnyTxt(anyTxt);

        AILog.d(TAG, "playJokeList：" + searchKey.toString());

        mProxy.onNetFmPlay(searchKey);
    }

    protected void playStoryToRadio(JSONObject mNlu) {
        String anyTxt = SkillJsonUtil.getInstance().getStoryKeyWord(mNlu);
        RadioSearchKey searchKey = new RadioSearchKey();
        searchKey.setCategory("故事");
        searchKey.setAnyTxt(anyTxt);

        AILog.d(TAG, "playStoryList：" + searchKey.toString());
        mProxy.onNetFmPlay(searchKey);

    }

    /**
     * Unlike the radio helpers, no category is set; the extracted keyword becomes the
     * MusicSearchKey object field.
     */
    protected void playChildrenToMusic(JSONObject mNlu) {
        String anyTxt = SkillJsonUtil.getInstance().getChildrenKeyWord(mNlu);
        MusicSearchKey searchKey = new MusicSearchKey();
        searchKey.setObject(anyTxt);

        AILog.d(TAG, "playChildrenList：" + searchKey.toString());
        mProxy.onMusicPlay(searchKey);
    }

    /**
     * These Inner variants bypass mProxy and send the raw NLU object to the LeTingProxy singleton
     * obtained with mContext, so they work without setThirdProxy being called.
     */
    protected void playNewsInner(JSONObject mNlu) {
        LeTingProxy.getInstance(mContext).playNewsList(mNlu);
    }

    protected void playJokeInner(JSONObject mNlu) {
        LeTingProxy.getInstance(mContext).playJokeList(mNlu);

    }

    protected void playStoryInner(JSONObject mNlu) {
        LeTingProxy.getInstance(mContext).playStoryList(mNlu);

    }

    protected void playChildrenInner(JSONObject mNlu) {
        LeTingProxy.getInstance(mContext).playChildrenList(mNlu);
    }
}
