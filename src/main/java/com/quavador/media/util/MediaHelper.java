/*
 * Groups the speech-related chores of the media module. Package names are sorted into radio, music
 * and news groups by exact match. Spoken prompts go through the TTS engine. Command wake words are
 * managed, along with a current skill id set either from a package or directly. Play state is
 * posted as JSON into the dialog status, and named prompt groups are switched on the media proxy
 * view. Playback wake words are registered once through a speech-ready listener. The news exit
 * wake words live in one list built in the constructor, and that same list is both added and
 * removed.
 */
package com.quavador.media.util;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.view.AiMediaProxyView;
import com.quavador.speech.SpeechEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 媒体辅助类：包名判断、播报、唤醒词、技能及提示语处理
 **/
public class MediaHelper {
    private static final String TAG = "MediaHelper";

    private static MediaHelper mInstance = null;

    /**
     * Built once in the constructor with two pinyin phrases under one shared command id; the same
     * object is passed to add and remove so removal matches exactly what was added.
     */
    private List<CommandWakeUp> mListNewsWake = new ArrayList<>();

    /**
     * Set by setDmFromPkg or setDmFromSkillId and only read back through getCurrentSkillId here.
     */
    private String mCurrentSkillId = "";

    /**
     * Makes addWakeupWord register at most one speech-ready listener, however many times it is
     * called.
     */
    private boolean mWakeupListenerAdded = false;

    private MediaHelper() {
        mListNewsWake.add(new CommandWakeUp("com.dorbevan.news.exit.wake", WakeThreshUtil.getWakeWordByPinyin("qu xiao bo fang")));
        mListNewsWake.add(new CommandWakeUp("com.dorbevan.news.exit.wake", WakeThreshUtil.getWakeWordByPinyin("tui chu bo fang")));
    }

    public static MediaHelper getInstance() {
        if (mInstance == null) {
            synchronized (MediaHelper.class) {
                if (mInstance == null) {
                    mInstance = new MediaHelper();
                }
            }
        }
        return mInstance;
    }

    public boolean isRadioPkg(String app) {
        AILog.i(TAG, "isRadioPkg:" + app);
        // TextUtils.equals returns true only for an exact match, so a null app gives false for
        // every group.
        return TextUtils.equals(app, "com.edog.car")
                || TextUtils.equals(app, "com.ximalaya.ting.android.car")
                || TextUtils.equals(app, "com.hongfans.rearview");

    }

    public boolean isMusicPkg(String app) {
        AILog.i(TAG, "isMusicPkg:" + app);
        return TextUtils.equals(app, "com.tencent.qqmusiccar")
                || TextUtils.equals(app, "cn.zenrevik.kwmusiccar");
    }

    public boolean isNewsPkg(String app) {
        AILog.i(TAG, "isNewsPkg:" + app);
        return TextUtils.equals(app, "com.dui.leting");
    }

    public void broadTTS(String text) {
        AILog.i(TAG, "broadTTS:" + text);
        // The builder takes the text as given; the prompt is queued at normal priority, the same
        // as broadNotActiveTTS.
        SpeakInfo speakInfo = new SpeakInfo.Builder(text, SpeakInfo.PRIORITY_NORMAL).build();
        SpeechEngine.getTtsEngine().speak(speakInfo);
    }

    public void broadNotActiveTTS() {
        AILog.i(TAG, "broadNotActiveTTS");
        SpeakInfo speakInfo = new SpeakInfo.Builder("你还没有播放节目哦", SpeakInfo.PRIORITY_NORMAL).build();
        SpeechEngine.getTtsEngine().speak(speakInfo);
    }

    /**
     * channel is only written to the log; it does not change which wake words are added.
     */
    public void addWakeupWord(final String channel) {
        AILog.d(TAG, "addWakeupWord");
        // Once the flag is set, later calls return here even with a different channel.
        if (mWakeupListenerAdded) {
            return;
        }
        mWakeupListenerAdded = true;
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady:" + channel);
                // A fresh list of four command wake words, each with its own id, is built on every
                // ready or reboot event, so the words are added again after the speech service
                // restarts.
                List<CommandWakeUp> lstOfWakeUpWords = new ArrayList<>();
                lstOfWakeUpWords.add(new CommandWakeUp("com.dorbevan.music.play.wake",
                        WakeThreshUtil.getWakeWordByPinyin("ji xu bo fang")));
                lstOfWakeUpWords.add(new CommandWakeUp("com.dorbevan.music.pause.wake",
                        WakeThreshUtil.getWakeWordByPinyin("zan ting bo fang")));
                lstOfWakeUpWords.add(new CommandWakeUp("com.dorbevan.music.previous.wake",
                        WakeThreshUtil.getWakeWordByPinyin("shang yi shou")));
                lstOfWakeUpWords.add(new CommandWakeUp("com.dorbevan.music.next.wake",
                        WakeThreshUtil.getWakeWordByPinyin("xia yi shou")));
                SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfWakeUpWords);
            }

            @Override
            public void onSpeechRebooted() {
                AILog.d(TAG, "onSpeechRebooted");
                onSpeechReady();
            }
        });
    }

    public void addNewsExitWake() {
        AILog.d(TAG, "addNewsExitWake");
        // Passes the constructor-built list; callers pair this with removeNewsExitWake while news
        // is active.
        SpeechEngine.getWakeUpEngine().addCommandWakeUp(mListNewsWake);
    }

    public void removeNewsExitWake() {
        AILog.d(TAG, "removeNewsExitWake");
        SpeechEngine.getWakeUpEngine().removeCommandWakeUp(mListNewsWake);
    }

    public void setDmFromPkg(String app) {
        AILog.i(TAG, "setDmFromPkg:" + app);
        // Music is checked before radio. A package in neither group, news included, leaves the
        // previous skill id in place.
        if (isMusicPkg(app)) {
            mCurrentSkillId = "2018061500000015";
        } else if (isRadioPkg(app)) {
            mCurrentSkillId = "2018070300000052";
        }
    }

    public void setDmFromSkillId(String skillId) {
        AILog.i(TAG, "setDmFromSkillId:" + skillId);
        // Stored as given, so null or an empty id can be set and returned later by
        // getCurrentSkillId.
        mCurrentSkillId = skillId;
    }

    public String getCurrentSkillId() {
        return mCurrentSkillId;
    }

    public void restoreDm() {
        AILog.i(TAG, "restoreDm");
        // The cast passes null as the whole priority array rather than an array holding one null
        // element.
        SpeechEngine.getDialogManager().getDispatchPoint().setSkillPriority((String[]) null);
    }

    public void logPriority() {
        AILog.i(TAG, SpeechEngine.getDialogManager().getDispatchPoint().toString());
    }

    public void updateFocus(Context context, String app) {
    }

    /**
     * Puts what is playing into the dialog status, so the dialog knows the current song.
     */
    public void updatePlayInfo(Context context, String song, String singer, String album, boolean isPlaying) {
        AILog.i(TAG, "updatePlayInfo:" + song + " - " + singer + " - " + album + " - " + isPlaying);
        JSONObject info = new JSONObject();
        try {
            // Null fields become "", so all four keys are always present. For example, song "X",
            // singer null, album null and not playing gives
            // {"song":"X","singer":"","album":"","playstate":"paused"}.
            info.put("song", song == null ? "" : song);
            info.put("singer", singer == null ? "" : singer);
            info.put("album", album == null ? "" : album);
            info.put("playstate", isPlaying ? "playing" : "paused");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is sent as text; if put had failed, the partly filled object would still be
        // sent here.
        SpeechEngine.getDialogManager().getStatusPoint().setCustomizeKey(info.toString());
    }

    public void addMusicPrompt() {
        // The prompt groups are identified by the strings "music", "radio" and "news"; each add
        // has a remove that uses the same literal.
        AiMediaProxyView.getInstance().addPrompt("music");
    }

    public void removeMusicPrompt() {
        AiMediaProxyView.getInstance().removePrompt("music");
    }

    public void addRadioPrompt() {
        AiMediaProxyView.getInstance().addPrompt("radio");
    }

    public void removeRadioPrompt() {
        AiMediaProxyView.getInstance().removePrompt("radio");
    }

    public void addNewsPrompt() {
        AiMediaProxyView.getInstance().addPrompt("news");
    }

    public void removeNewsPrompt() {
        AiMediaProxyView.getInstance().removePrompt("news");
    }
}
