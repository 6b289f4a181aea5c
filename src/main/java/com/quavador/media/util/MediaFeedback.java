/*
 * Sends media-side state to the speech engine. It marks apps as running or stopped in the dialog
 * status, forwards a collection name with an empty payload, and uploads song and singer names as
 * vocabularies. Names are joined with ",;" and empty names are dropped. Song names are uploaded
 * once, right away. Singer names are saved in a volatile field and uploaded from a speech-ready
 * listener, which also runs again after a speech reboot. That listener always sends the latest
 * saved list.
 */
package com.quavador.media.util;

import android.text.TextUtils;

import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;

import java.util.Set;

/**
 * 反馈类：向语音侧反馈数据的方法写这里
 */
public class MediaFeedback {

    private static final String TAG = "MediaFeedback";
    private static MediaFeedback mInstance = null;
    /**
     * Written by updateSingerVocab and read inside listener callbacks that may run on another
     * thread; volatile makes the newest string visible there.
     */
    private volatile String mSingerInfo = "";

    private MediaFeedback() {
    }

    public static MediaFeedback getInstance() {
        if (mInstance == null) {
            synchronized (MediaFeedback.class) {
                if (mInstance == null) {
                    mInstance = new MediaFeedback();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送APP运行状态
     *
     * @param app     App的唯一标识符
     * @param running 是否运行中，true表示运行，false表示不运行
     */
    public void sendAppStatus(String app, boolean running) {
        AILog.i(TAG, "app:" + app + "  running:" + running);
        // true registers the app with the dialog status point and false removes it, so callers
        // must send a matching false when the app stops.
        if (running) {
            SpeechEngine.getDialogManager().getStatusPoint().setRunningApp(app);
        } else {
            SpeechEngine.getDialogManager().getStatusPoint().delRunningApp(app);
        }
    }

    /**
     * 向语音侧反馈本地API的列表数据
     *
     * @param cName 本地API名称
     * @param rval  未使用，始终反馈空字符串
     */
    public void feedbackListNativeApi(String cName, String rval) {
        // Only cName reaches the inputer; the payload is always empty.
        SpeechEngine.getInputer().feedbackCollections(cName, "");
    }

    /**
     * 更新歌名词库
     *
     * @param names 歌名
     */
    public void updateSongVocab(Set<String> names) {
        AILog.d(TAG, "updateSongInfo");
        StringBuilder songNames = new StringBuilder("");
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                // Each name is followed by ",;". For example, {"A", "", "B"} builds "A,;B,;", and
                // the empty name is skipped.
                songNames.append(name).append(",;");
            }
        }
        String songInfo;
        // Removes the trailing ",;", so "A,;B,;" becomes "A,;B". The length guard keeps an
        // all-empty set from calling substring with a negative end and yields "".
        if (songNames.length() > 0) {
            songInfo = songNames.substring(0, songNames.length() - 2);
        } else {
            songInfo = "";
        }

        AILog.i(TAG, songInfo);
        // Sent immediately with no ready check. An empty or all-blank set uploads "", which
        // replaces the song vocabulary with nothing.
        SpeechEngine.getInputer().updateVocab("歌曲名称", songInfo, true, false, null);
    }

    /**
     * 更新歌手词库
     *
     * @param names 歌手名字
     */
    public void updateSingerVocab(Set<String> names) {
        AILog.d(TAG, "updateSingerVocab");
        StringBuilder singerNames = new StringBuilder("");
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                singerNames.append(name).append(",;");
            }
        }
        String singerInfo;
        if (singerNames.length() > 0) {
            singerInfo = singerNames.substring(0, singerNames.length() - 2);
        } else {
            singerInfo = "";
        }

        AILog.i(TAG, singerInfo);
        // Saved before the listener is added so that its first run uploads this list; a later call
        // overwrites it for every listener.
        mSingerInfo = singerInfo;

        // The upload runs when speech reports ready and again after every reboot, so singer names
        // are set again after the speech service restarts. Each call registers one more listener,
        // and every listener uploads the most recent singer names.
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady");
                // Reads the field when the callback runs, not the local singerInfo, so every
                // listener added by earlier calls also sends the newest names.
                SpeechEngine.getInputer().updateVocab("歌手名称", mSingerInfo, true, false, null);
            }

            @Override
            public void onSpeechRebooted() {
                // A reboot is treated like a fresh ready event, so the singer names are uploaded
                // again.
                onSpeechReady();
            }
        });
    }


}
