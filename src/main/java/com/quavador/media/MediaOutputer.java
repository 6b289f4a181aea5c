/*
 * Turns speech-platform events into calls on the current BaseCommandProcess. onReady subscribes
 * three name lists, and incoming events are matched by exact string: commands in onCall, the
 * playlist API in onQuery and system messages in onMessage. Payloads are parsed to JSON by
 * parseData, and a branch that needs a payload does nothing when parsing fails. setCommandProcess
 * must run before any event arrives, since every handler dereferences mCommandProcess;
 * AiMediaPresenter sets it during setup and replaces it on gainControl.
 */
package com.quavador.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.dispatcher.BaseCommandProcess;
import com.quavador.media.lap.LocalAudioManager;
import com.quavador.media.util.MediaHelper;
import com.quavador.media.util.SkillJsonUtil;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音指令处理器
 */
public class MediaOutputer extends FullFeaturedObserver {
    private static final String TAG = "AiMediaOutputer";

    private Context mContext;
    /**
     * Read on each event, so a processor swapped in by setCommandProcess takes effect from the
     * next event onward; it is null until the first setCommandProcess call.
     */
    private BaseCommandProcess mCommandProcess;

    /**
     * Each name here has a matching branch in onCall. A name added without a branch would be
     * subscribed but ignored, and a branch whose name is missing here is not subscribed by
     * onReady.
     */
    private String[] commands = new String[]{
            //唤醒
            "com.dorbevan.music.play.wake",
            "com.dorbevan.music.pause.wake",
            "com.dorbevan.music.previous.wake",
            "com.dorbevan.music.next.wake",
            "com.dorbevan.news.exit.wake",
            "com.dorbevan.music.all.exit",
            // 音乐
            "com.dorbevan.music.play",
            "com.dorbevan.music.pause",
            "com.dorbevan.music.previous",
            "com.dorbevan.music.next",
            "com.dorbevan.music.change",
            "com.dorbevan.music.collect",
            "com.dorbevan.music.collect.deny",
            "com.dorbevan.music.model.random",
            "com.dorbevan.music.model.single",
            "com.dorbevan.music.model.inorder",
            "com.dorbevan.music.model.circle",
            "com.dorbevan.music.model.next",
            "com.dorbevan.music.open",
            "com.dorbevan.music.playapp",
            "com.dorbevan.music.exit",
            "com.dorbevan.music.play.local",
            "com.dorbevan.music.play.car.musiclist",
            "com.dorbevan.music.play.car.radio",
            "com.dorbevan.music.play.mymusic",
            "com.dorbevan.music.play.history",
            "com.dorbevan.music.searchAndPlay",
            "com.dorbevan.music.reSearchSinger",
            "com.dorbevan.music.offline.searchAndPlay",
            //fm
            "com.dorbevan.music.fm.open",
            "com.dorbevan.music.fm.playapp",
            "com.dorbevan.music.fm.exit",
            "com.dorbevan.music.fm.searchAndPlay",
            //news
            "com.dorbevan.news.playlist",
            "com.dorbevan.news.playlist.empty",
            "com.dorbevan.news.exit",
            "usr.action.news.play_joke",
            "usr.action.news.play_children",
            "usr.action.news.play_story",
            //第三方媒体接入
            "com.media.qq.open",
            "com.media.qq.exit",
            "com.media.kw.open",
            "com.media.kw.exit",
            "com.media.xmly.open",
            "com.media.xmly.exit",
            "com.media.kaola.open",
            "com.media.kaola.exit",
            "com.media.btmusic.open",
            "com.media.btmusic.exit",
            //自定义接入
            "com.custom.music.searchAndPlay",
            "com.custom.radio.searchAndPlay"
    };
    /**
     * Subscribed as an API, so it arrives in onQuery.
     */
    private String[] apis = new String[]{
            "com.dorbevan.music.playlist.get"
    };
    /**
     * Subscribed in onReady; onMessage acts on lyra.sys.back_car_ing by exiting news.
     */
    private String[] messages = new String[]{
            "acc.status.off",              //关闭ACC
            "lyra.sys.back_car_ing",
    };

    /**
     * Only the context is stored; the processor comes later through setCommandProcess.
     */
    public MediaOutputer(Context context) {
        mContext = context;
    }

    public void setCommandProcess(BaseCommandProcess commandProcess) {
        // Called by AiMediaPresenter at setup and on every gainControl. There is no null check, so
        // passing null makes the next event throw.
        mCommandProcess = commandProcess;
    }


    /**
     * 将指令数据解析为JSONObject，解析失败时返回null
     */
    private JSONObject parseData(String data) {
        AILog.i(TAG, "parseData");
        JSONObject object = null;
        try {
            // A malformed payload is logged and yields null, which every caller checks before
            // using the object.
            object = new JSONObject(data);
        } catch (JSONException e) {
            AILog.d(TAG, "data parse exception!!!");
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onMessage(String message, final String data) {
        AILog.i(TAG, "onMessage\nmessage:" + message + "\ndata:" + data);
        if (TextUtils.equals("lyra.sys.back_car_ing", message)) {
            // This is the same action that news.exit and news.exit.wake trigger in onCall.
            mCommandProcess.exitNews();
        }
    }

    @Override
    public void onCall(final String message, final String data) {
        AILog.i(TAG, "onCall message:" + message + " ------ data:" + data);
        // The current skill ID is only logged; it does not affect which branch runs.
        AILog.i(TAG, "onCall message, currentSkillId:" + MediaHelper.getInstance().getCurrentSkillId());
        //唤醒
        if (TextUtils.equals("com.dorbevan.music.play.wake", message)) {
            mCommandProcess.play("");
        } else if (TextUtils.equals("com.dorbevan.music.pause.wake", message)) {
            mCommandProcess.pause(true);
        } else if (TextUtils.equals("com.dorbevan.music.previous.wake", message)) {
            mCommandProcess.previous(true);
        } else if (TextUtils.equals("com.dorbevan.music.next.wake", message)) {
            mCommandProcess.next(true);
        }else if (TextUtils.equals("com.dorbevan.news.exit.wake", message)) {
            mCommandProcess.exitNews();
        } else if (TextUtils.equals("com.dorbevan.music.open", message)) {
            mCommandProcess.launchMusic();
        } else if (TextUtils.equals("com.dorbevan.music.playapp", message)) {
            mCommandProcess.playMusic();
        } else if (TextUtils.equals("com.dorbevan.music.fm.open", message)) {
            mCommandProcess.launchRadio();
        } else if (TextUtils.equals("com.dorbevan.music.fm.playapp", message)) {
            mCommandProcess.playRadio();
        } else if (TextUtils.equals("com.dorbevan.music.all.exit", message)) {
            mCommandProcess.exit();
        } else if (TextUtils.equals("com.dorbevan.music.exit", message)) {
            mCommandProcess.exit();
        } else if (TextUtils.equals("com.dorbevan.music.fm.exit", message)) {
            mCommandProcess.exitRadio();
        } else if (TextUtils.equals("com.dorbevan.news.exit", message)) {
            mCommandProcess.exitNews();
        }
        //音乐
        else if (TextUtils.equals("com.dorbevan.music.play", message)) {
            // optString returns "" when "object" is absent, so a payload of {} plays exactly as
            // play.wake does; unparsable data plays nothing.
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                String object = duiData.optString("object");
                mCommandProcess.play(object);
            }
        } else if (TextUtils.equals("com.dorbevan.music.pause", message)) {
            mCommandProcess.pause(false);
        } else if (TextUtils.equals("com.dorbevan.music.next", message)) {
            mCommandProcess.next(false);
        } else if (TextUtils.equals("com.dorbevan.music.previous", message)) {
            mCommandProcess.previous(false);
        } else if (TextUtils.equals("com.dorbevan.music.change", message)) {
            mCommandProcess.changeMusic();
        } else if (TextUtils.equals("com.dorbevan.music.collect", message)) {
            // collect and collect.deny take no payload and map to collect and unCollect.
            mCommandProcess.collect();
        } else if (TextUtils.equals("com.dorbevan.music.collect.deny", message)) {
            mCommandProcess.unCollect();
        } else if (TextUtils.equals("com.dorbevan.music.playlist.get", message)) {
            // onQuery makes the same showPlayList call, so the list is shown whichever handler
            // receives this name.
            mCommandProcess.showPlayList();
        } else if (TextUtils.equals("com.dorbevan.music.model.next", message)) {
            // model.next lets the processor pick the next mode; the four named modes below pass
            // the fixed strings inorder, random, single and circle.
            mCommandProcess.changePlayMode();
        } else if (TextUtils.equals("com.dorbevan.music.model.inorder", message)) {
            mCommandProcess.setPlayMode("inorder");
        } else if (TextUtils.equals("com.dorbevan.music.model.random", message)) {
            mCommandProcess.setPlayMode("random");
        } else if (TextUtils.equals("com.dorbevan.music.model.single", message)) {
            mCommandProcess.setPlayMode("single");
        } else if (TextUtils.equals("com.dorbevan.music.model.circle", message)) {
            mCommandProcess.setPlayMode("circle");
        } else if (TextUtils.equals("com.dorbevan.music.play.local", message)) {
            mCommandProcess.playLocalList();
        } else if (TextUtils.equals("com.dorbevan.music.play.history", message)) {
            mCommandProcess.playLatestList();
        } else if (TextUtils.equals("com.dorbevan.music.play.car.musiclist", message)) {
            mCommandProcess.playCarMusicList();
        } else if (TextUtils.equals("com.dorbevan.music.play.car.radio", message)) {
            mCommandProcess.playCarRadioList();
        } else if (TextUtils.equals("com.dorbevan.music.play.mymusic", message)) {
            mCommandProcess.playMyMusicList();
        } else if (TextUtils.equals("com.dorbevan.music.searchAndPlay", message)) {
            // logPriority runs before the payload is parsed, so it logs even when the data is
            // unparsable; the reSearchSinger, offline and custom searches skip it.
            MediaHelper.getInstance().logPriority();
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                processSearchIntent(duiData);
            }
        } else if (TextUtils.equals("com.dorbevan.music.reSearchSinger", message)) {
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                // The whole parsed payload is handed on, and the processor reads its fields.
                mCommandProcess.reSearchSinger(duiData);
            }
        } else if (TextUtils.equals("com.dorbevan.music.offline.searchAndPlay", message)) {
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                // singer and song default to "" when absent. Playback starts only when searchAudio
                // returns a non-empty path that exists on disk. Otherwise the miss is only logged,
                // so an empty result or a path to a deleted file plays nothing.
                String path = LocalAudioManager.getInstance().searchAudio(duiData.optString("singer"), duiData.optString("song"));
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    Log.e(TAG, "search local audio is empty!");
                } else {
                    mCommandProcess.playLocalMusicFile(path);
                }
            }
        }
        //FM
        else if (TextUtils.equals("com.dorbevan.music.fm.searchAndPlay", message)) {
            MediaHelper.getInstance().logPriority();
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                // Radio search passes the full payload with no keyword check, unlike the music
                // search in processSearchIntent.
                mCommandProcess.searchAndPlayRadio(duiData);
            }
        }
        //NEWS
        else if (TextUtils.equals("com.dorbevan.news.playlist", message)) {
            MediaHelper.getInstance().logPriority();
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                // The news, joke, children and story lists each hand the full parsed payload to
                // their own processor method.
                mCommandProcess.playNewsList(duiData);
            }
        } else if (TextUtils.equals("com.dorbevan.news.playlist.empty", message)) {
            // Plays the latest news without reading the payload.
            mCommandProcess.playLatestNews();
        } else if (TextUtils.equals("usr.action.news.play_joke", message)) {
            MediaHelper.getInstance().logPriority();
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                mCommandProcess.playJokeList(duiData);
            }
        } else if (TextUtils.equals("usr.action.news.play_children", message)) {
            MediaHelper.getInstance().logPriority();
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                mCommandProcess.playChildrenList(duiData);
            }
        } else if (TextUtils.equals("usr.action.news.play_story", message)) {
            MediaHelper.getInstance().logPriority();
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                mCommandProcess.playStoryList(duiData);
            }
        }
        //第三方应用接入
        else if (TextUtils.equals("com.media.qq.open", message)) {
            // Third-party app open and exit commands carry no payload and map one-to-one to launch
            // and exit methods.
            mCommandProcess.launchQQMusic();
        } else if (TextUtils.equals("com.media.qq.exit", message)) {
            mCommandProcess.exitQQMusic();
        } else if (TextUtils.equals("com.media.kw.open", message)) {
            mCommandProcess.launchKuWoMusic();
        } else if (TextUtils.equals("com.media.kw.exit", message)) {
            mCommandProcess.exitKuWoMusic();
        } else if (TextUtils.equals("com.media.btmusic.open", message)) {
            mCommandProcess.launchBluetoothMusic();
        } else if (TextUtils.equals("com.media.btmusic.exit", message)) {
            mCommandProcess.exitBluetoothMusic();
        } else if (TextUtils.equals("com.media.xmly.open", message)) {
            mCommandProcess.launchXmlyRadio();
        } else if (TextUtils.equals("com.media.xmly.exit", message)) {
            mCommandProcess.exitXmlyRadio();
        } else if (TextUtils.equals("com.media.kaola.open", message)) {
            mCommandProcess.launchKaoLaRadio();
        } else if (TextUtils.equals("com.media.kaola.exit", message)) {
            mCommandProcess.exitKaoLaRadio();
        }
        //自定义命令
        else if (TextUtils.equals("com.custom.music.searchAndPlay", message)) {
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                // Goes straight to searchAndPlayMusic, skipping the keyword check that
                // com.dorbevan.music.searchAndPlay makes in processSearchIntent.
                mCommandProcess.searchAndPlayMusic(duiData);
            }
        } else if (TextUtils.equals("com.custom.radio.searchAndPlay", message)) {
            JSONObject duiData = parseData(data);
            if (duiData != null) {
                // This is the same call as com.dorbevan.music.fm.searchAndPlay, but without the
                // logPriority step.
                mCommandProcess.searchAndPlayRadio(duiData);
            }
        }
    }


    @Override
    public void onQuery(String message, final String data) {
        AILog.d(TAG, "onQuery\nmessage:" + message + "\ndata:" + data);
        // Only the playlist API is answered; any other query is logged and ignored.
        if (TextUtils.equals("com.dorbevan.music.playlist.get", message)) {
            mCommandProcess.showPlayList();
        }
    }


    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        // Subscription happens here rather than in the constructor, so these names are registered
        // once the observer reports ready.
        subscribeCmd(commands);
        subscribeApi(apis);
        subscribeMsg(messages);
    }

    private void processSearchIntent(JSONObject duiData) {
        // MusicSearchKey wraps the payload, and SkillJsonUtil derives a keyword from it.
        final MusicSearchKey musicSearchKey = new MusicSearchKey(duiData);
        String keyWord = SkillJsonUtil.getInstance().getMusicKeyWord(musicSearchKey);
        //若search intent返回有效结果
        if (!TextUtils.isEmpty(keyWord)) {
            // A non-empty keyword sends the full payload to searchAndPlayMusic.
            mCommandProcess.searchAndPlayMusic(duiData);
        } else if ((!TextUtils.isEmpty(musicSearchKey.getObject()))
                || (!TextUtils.isEmpty(musicSearchKey.getOperation()))
                || (!TextUtils.isEmpty(musicSearchKey.getSongNum()))) {
            // Without a keyword, a non-empty object, operation or song number still falls back to
            // playMusic; for example, a payload carrying only an operation lands here. When the
            // keyword and all three fields are empty, nothing happens.
            mCommandProcess.playMusic();
        }
    }

}
