/*
 * Keeps a registry of shortcut wake-up words, keyed by word text, and pushes them to the DDS
 * agent's wake-up engine as parallel arrays of words, pinyin and thresholds. Each threshold is
 * scaled by a shared coefficient before it is sent, so an accepted setCoefficient call
 * re-registers every cached word. Words are cached before the engine is contacted, so adding still
 * succeeds while DDS is not initialised. Removal updates the cache only after the engine accepts
 * it, while clearing empties the cache first. Engine access goes through getAgent, which turns a
 * missing agent into DDSNotInitCompleteException.
 */
package com.quavador.speech.wakeup.impl.dui;

import android.text.TextUtils;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.internal.PersistentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 快速唤醒注册器
 */
class ShortcutWakeUpRegistry {
    private static final String TAG = "ShortcutWakeUpRegistry";
    /**
     * Multiplier applied to each word's threshold in calculateThreshold; the default of 1.0 leaves
     * thresholds unchanged.
     */
    private float coefficient = 1.0f;
    /**
     * Keyed by GeneralWakeUp.getWord(), so adding a word with the same text replaces the earlier
     * entry.
     */
    private Map<String, GeneralWakeUp> wordMappingShortcutWord = new ConcurrentHashMap<>();


    void onSpeechReady() {
        if (wordMappingShortcutWord != null && wordMappingShortcutWord.size() > 0) {
            AILog.i(TAG, "onSpeechReady: has cached shortcut wakeup word, register it");
        }
    }

    /**
     * 获取快速唤醒词结果集
     */
    public Map<String, GeneralWakeUp> getShortcutWakeUpWords() {
        // Returns the live concurrent map, not a copy, so changes a caller makes also alter what
        // setCoefficient later re-registers.
        return wordMappingShortcutWord;
    }


    /**
     * 设置唤醒阈值系数，可以通过该系数调整唤醒的难易程度
     *
     * @param coefficient 系数范围(0,2)
     */
    protected void setCoefficient(float coefficient) {
        AILog.d(TAG, "setCoefficient with: coefficient = " + coefficient);
        // Values at or outside the open range (0, 2) are ignored silently: nothing is stored,
        // persisted or re-registered.
        if (coefficient > 0 && coefficient < 2) {
            this.coefficient = coefficient;
            PersistentHelper.getInstance().setCoefficient(
                    "key_coefficient_shortcut", this.coefficient);

            //如果有快速唤醒词，则重新强制注册一次快速唤醒词
            if (wordMappingShortcutWord != null && wordMappingShortcutWord.size() > 0) {
                AILog.i(TAG, "onSpeechReady: has cached shortcut wakeup word, register it");
                // Re-adding the cached entries recomputes every threshold with the new
                // coefficient; the values are copied into a list because addShortcutWakeUp takes a
                // List.
                addShortcutWakeUp(new ArrayList<>(wordMappingShortcutWord.values()));
            }

        }
    }

    /**
     * 快速唤醒的规则模版api
     *
     * @param lstOfCut 新增快速唤醒词
     * @return 是否成功注册快速唤醒
     * @hide 对外隐藏
     */
    boolean addShortcutWakeUp(List<GeneralWakeUp> lstOfCut) {
        AILog.d(TAG, "addShortcutWakeUp with: lstOfCut = " + lstOfCut);
        boolean success = false;
        if (lstOfCut != null && lstOfCut.size() > 0) {
            String[] mWords = new String[lstOfCut.size()];
            String[] mPinyins = new String[lstOfCut.size()];
            String[] mThresholds = new String[lstOfCut.size()];
            String[][] mGreetings = new String[lstOfCut.size()][];
            // Caching happens before the engine call, so the words survive a
            // DDSNotInitCompleteException and can be re-registered later.
            cache(lstOfCut);
            // Entries that are null or have empty pinyin are skipped but keep their index, leaving
            // null slots in the arrays sent to the engine.
            transform(lstOfCut, mWords, mPinyins, mThresholds, mGreetings);
            try {
                AILog.d(TAG, "words: " + Arrays.toString(mWords));
                AILog.d(TAG, "pinyin: " + Arrays.toString(mPinyins));
                AILog.d(TAG, "threshold: " + Arrays.toString(mThresholds));
                AILog.d(TAG, "greetings: " + Arrays.deepToString(mGreetings));
                getAgent().getWakeupEngine()
                        .addShortcutWakeupWord(mWords, mPinyins, mThresholds);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
            // 唤醒词已缓存，即使引擎未就绪也视为成功
            success = true;
        }
        // False is returned only for a null or empty list.
        return success;
    }

    private void cache(List<GeneralWakeUp> lstOfCut) {
        for (GeneralWakeUp wakeUpWord : lstOfCut) {
            if (wakeUpWord != null && !TextUtils.isEmpty(wakeUpWord.getPinyin())) {
                if (wordMappingShortcutWord == null) {
                    wordMappingShortcutWord = new ConcurrentHashMap<>();
                }
                wordMappingShortcutWord.put(wakeUpWord.getWord(), wakeUpWord);
            }
        }
    }


    private void transform(List<GeneralWakeUp> lstOfCut, String[] mWords, String[] mPinyins,
                           String[] mThresholds, String[][] mGreetings) {
        for (int i = 0; i < lstOfCut.size(); i++) {
            GeneralWakeUp commandWakeUpWord = lstOfCut.get(i);
            if (commandWakeUpWord != null && !TextUtils.isEmpty(commandWakeUpWord.getPinyin())) {
                mWords[i] = commandWakeUpWord.getWord();
                mPinyins[i] = commandWakeUpWord.getPinyin();
                mThresholds[i] = calculateThreshold(commandWakeUpWord.getThreshold(), this.coefficient);
                mGreetings[i] = commandWakeUpWord.getGreetings();
            }
        }
    }

    /**
     * 移除快速唤醒词的api
     *
     * @param words 移除快速唤醒词
     * @return 是否成功移除快速唤醒
     * @hide 对外隐藏
     */
    boolean removeShortcutWakeUp(String... words) {
        AILog.d(TAG, "removeShortcutWakeUp with: words = " + Arrays.toString(words));
        boolean success = false;
        if (words != null && words.length > 0) {
            try {
                // The engine call comes first; if it throws, the words stay in the cache and the
                // method returns false.
                getAgent().getWakeupEngine().removeShortcutWakeupWord(words);
                for (String word : words) {
                    if (wordMappingShortcutWord != null && word != null) {
                        wordMappingShortcutWord.remove(word);
                    }
                }
                success = true;
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    boolean clearShortcutWakeUp() {
        AILog.d(TAG, "clearShortcutWakeUp");
        if (wordMappingShortcutWord != null) {
            // The cache is cleared even when the engine call below fails, unlike in
            // removeShortcutWakeUp.
            wordMappingShortcutWord.clear();
        }
        boolean success;
        try {
            getAgent().getWakeupEngine().clearShortCutWakeupWord();
            success = true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private Agent getAgent() throws DDSNotInitCompleteException {
        // A null agent is reported as DDSNotInitCompleteException, which each caller in this class
        // catches and logs.
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }


    /**
     * 计算阈值
     * <p>
     * 按照disThreshold * coefficient的方式计算阈值，结果不超过1。
     * </p>
     *
     * @param disThreshold 阈值，该数值按字符串格式存储阈值
     * @param coefficient  计算系数
     * @return 计算后的阈值
     */
    private String calculateThreshold(String disThreshold, float coefficient) {
        String calThreshold;
        AILog.d(TAG, "calculateThreshold with: threshold = " + disThreshold + ", coefficient = " + coefficient);
        try {
            // For example, threshold "0.8" with coefficient 1.5 gives 1.2, which is capped to 1
            // and returned as "1.0"; with coefficient 0.5 it gives "0.4".
            float disThresholdF = Float.valueOf(disThreshold);
            float calThresholdF = disThresholdF * coefficient;
            if (calThresholdF > 1.0) {
                calThresholdF = 1f;
            }
            calThreshold = String.valueOf(calThresholdF);
        } catch (Exception e) {
            e.printStackTrace();
            calThreshold = "0.12";
        }
        return calThreshold;
    }


}
