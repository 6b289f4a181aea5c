/*
 * Adds a set of shortcut wake-up words while speech output plays and removes them when playback
 * ends. onSpeechReady subscribes an observer to three messages: the output-text message stores the
 * latest reply text, TTS start adds the words only if that text is long enough, and player end
 * removes them. setGlobalExitWakeUpWords supplies the word list and the length limit; until it is
 * called the list is empty and nothing is added.
 */
package com.quavador.speech.wakeup.impl.dui;

import android.text.TextUtils;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责全局唤醒词管理使用
 */
public class GlobalExitWakeUpRegistry {
    private final static String TAG = GlobalExitWakeUpRegistry.class.getSimpleName();
    public static final int NLG_LIMIT = 8; //最短文本个数
    private static final String TTS_START = "sys.tts.begin";     //tts start
    private static final String PLAYER_END = "sys.player.end";      //player stop
    private static final String NLG = "context.output.text";
    /**
     * Minimum reply length compared with nlg. It stays 0, so any non-empty text qualifies, until
     * setGlobalExitWakeUpWords receives a positive length.
     */
    private int nlgLimit = 0; //设置文本个数
    private List<GeneralWakeUp> globalWakeUpWords;  //全局唤醒词列表
    /**
     * Replaced by each output-text message and read at the next TTS start.
     */
    private String nlg;

    GlobalExitWakeUpRegistry() {
        globalWakeUpWords = new ArrayList<>();
    }

    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        } else {
            return DDS.getInstance().getAgent();
        }
    }


    /**
     * Returns without adding when there are no words, or when the stored text is empty or shorter
     * than nlgLimit; with a limit of 8, a 5-character reply adds nothing.
     */
    private void addGlobalExitWakeUpWord() {
        if (globalWakeUpWords == null || globalWakeUpWords.size() == 0
                || TextUtils.isEmpty(nlg) || nlg.length() < nlgLimit) {
            return;
        }
        String[] words = new String[globalWakeUpWords.size()];
        String[] pinyins = new String[globalWakeUpWords.size()];
        String[] thresholds = new String[globalWakeUpWords.size()];

        transform(globalWakeUpWords, words, pinyins, thresholds);

        AILog.d(TAG, "add words:" + globalWakeUpWords.toString());
        AILog.d(TAG, "addGlobalExitWakeUpWord ,nlg :" + nlg);
        try {
            getAgent().getWakeupEngine().addShortcutWakeupWord(words, pinyins, thresholds);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes by word name without checking whether the words were added, so it runs at every
     * player end.
     */
    private void removeGlobalExitWakeUpWord() {
        if (globalWakeUpWords == null || globalWakeUpWords.size() == 0) {
            return;
        }
        String[] words = new String[globalWakeUpWords.size()];
        String[] pinyins = new String[globalWakeUpWords.size()];
        String[] thresholds = new String[globalWakeUpWords.size()];

        transform(globalWakeUpWords, words, pinyins, thresholds);

        AILog.d(TAG, "remove words: " + Arrays.toString(words));
        try {
            getAgent().getWakeupEngine().removeShortcutWakeupWord(words);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies fields into the arrays at the same index. The arrays are sized to the whole list, so
     * a null entry or one with empty pinyin leaves its slots null.
     */
    private void transform(List<GeneralWakeUp> lstOfCut, String[] words, String[] pinyins, String[] thresholds) {
        for (int index = 0; index < lstOfCut.size(); index++) {
            GeneralWakeUp commandWakeUpWord = lstOfCut.get(index);
            if (commandWakeUpWord == null || TextUtils.isEmpty(commandWakeUpWord.getPinyin())) {
                continue;
            }
            words[index] = commandWakeUpWord.getWord();
            pinyins[index] = commandWakeUpWord.getPinyin();
            thresholds[index] = commandWakeUpWord.getThreshold();
        }
    }

    /**
     * Must run before any of these messages can be handled; each call subscribes a new observer
     * instance.
     */
    protected void onSpeechReady() {
        List<String> lstAction = new ArrayList<>();
        lstAction.add(TTS_START);
        lstAction.add(PLAYER_END);
        lstAction.add(NLG);

        TopicSubscriber.getInstance().subscribeMsg(new GewkWakeUpObserver(),
                lstAction.toArray(new String[lstAction.size()]));
    }

    /**
     * Keeps the caller's list itself, not a copy, even when length is not positive. In that case
     * it returns false and the previous limit stays.
     */
    public boolean setGlobalExitWakeUpWords(List<GeneralWakeUp> globalWakeUpWords, int length) {
        if (globalWakeUpWords == null || globalWakeUpWords.size() == 0) {
            return false;
        }
        AILog.d(TAG, "setGlobalExitWakeUpWords :" + globalWakeUpWords.toString());
        this.globalWakeUpWords = globalWakeUpWords;
        if (length > 0) {
            this.nlgLimit = length;
            return true;
        }
        return false;
    }

    private class GewkWakeUpObserver implements MessageObserver {
        @Override
        public void onMessage(String action, String message) {
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (TTS_START.equals(action)) {
                addGlobalExitWakeUpWord();
            } else if (PLAYER_END.equals(action)) {
                removeGlobalExitWakeUpWord();
            } else if (NLG.equals(action)) {
                try {
                    JSONObject object = new JSONObject(message);
                    // optString yields an empty string when "text" is absent, which later blocks
                    // adding the words.
                    nlg = object.optString("text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
