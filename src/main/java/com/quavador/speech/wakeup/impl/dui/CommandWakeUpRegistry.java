/*
 * Registers command wake-up words with the DDS wakeup engine and routes their triggers.
 * addCommandWakeUp clones the input, and format prefixes actions with the scheme, expands words
 * that contain letters into flagged partial-tone variants from CsvLoader, and repairs bad
 * thresholds. transform then resolves conflicts against the pinyin-keyed cache and builds the
 * parallel arrays the engine takes. The cache outlives the engine, so onSpeechReady and
 * setCoefficient re-register from it. When a word fires, CmdWakeUpObserver hands integrate actions
 * to the listener registered for that action and publishes other actions on the bus as commands.
 */
package com.quavador.speech.wakeup.impl.dui;

import android.text.TextUtils;

import com.quavador.aiwakethresh.CsvLoader;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;
import com.quavador.speech.internal.EmptyBusClient;
import com.quavador.speech.internal.PersistentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责命令词唤醒和管理使用
 */
class CommandWakeUpRegistry {
    private final static String TAG = "CommandWakeUpRegistry";
    /**
     * Suffix that marks generated partial-tone variants; format skips words already ending in it,
     * and removeCommandWakeUp uses it to find the variants of a removed word.
     */
    private final static String FLAG_PARTIAL_TONE = "谐";
    /**
     * 内置唤醒词阈值系数，用于调整整体内置词的精度
     */
    private float internalCoefficient = 1.0f;
    /**
     * 自定义唤醒词阈值系数，用于调整整体自定义词的精度
     */
    private float customizeCoefficient = 1.0f;
    /**
     * Matches any ASCII letter; a word with at least one match goes through partial-tone expansion
     * in format.
     */
    private Pattern letterPattern = Pattern.compile("(?i)[a-zA-Z]"); // 忽略大小写
    /**
     * Cache of registered words keyed by pinyin, so a later word with the same pinyin replaces the
     * earlier entry. Values keep their unscaled threshold, because calculateThreshold only writes
     * into the arrays sent to the engine; this lets setCoefficient re-register without compounding
     * the coefficient.
     */
    private Map<String, CommandWakeUp> wordMappingCmdWord = new ConcurrentHashMap<>();
    /**
     * One observer is shared by every registered action and subscribed again for each batch in
     * addCommandWakeUp.
     */
    private CmdWakeUpObserver cmdWakeUpObserver = new CmdWakeUpObserver();
    /**
     * Keyed by the full action string including the cmdWakeUp/integrate. prefix, because onCall
     * looks listeners up with the unstripped action.
     */
    private Map<String, OnWakeUpTriggeredListener> actionMappingListener = new ConcurrentHashMap<>();

    /**
     * Builds a new list of clone() results, so the edits made by format (setAction, setThreshold,
     * adding and removing entries) act on the returned clones and a separate list, not on the
     * caller's list.
     */
    private static List<CommandWakeUp> depCopy(List<CommandWakeUp> lstOfSource) {
        List<CommandWakeUp> lstOfDest = new ArrayList<>();
        for (CommandWakeUp word : lstOfSource
                ) {
            lstOfDest.add((CommandWakeUp) word.clone());
        }
        return lstOfDest;
    }

    /**
     * Re-sends every cached word once the engine is ready. The map is cleared first so that
     * transform treats each word as new instead of queuing it for removal or skipping it. The
     * empty scheme is enough because cached actions already carry their prefix from the first
     * registration.
     */
    void onSpeechReady() {
        if (wordMappingCmdWord != null && wordMappingCmdWord.size() > 0) {
            AILog.i(TAG, "onSpeechReady: has cached command wakeup word, register it");
            List<CommandWakeUp> lstOfCached = new ArrayList<>(wordMappingCmdWord.values());
            wordMappingCmdWord.clear();
            addCommandWakeUp(lstOfCached, "");
        }
    }

    /**
     * 设置唤醒灵敏度
     *
     * @param internal  (0~2)
     * @param customize (0~2)
     */
    protected void setCoefficient(float internal, float customize) {
        AILog.d(TAG, "setCoefficient with: internal = " + internal + ", customize = " + customize);
        // Each coefficient is stored and persisted only when it lies strictly between 0 and 2; any
        // other value leaves the current coefficient in place.
        if (internal > 0 && internal < 2) {
            internalCoefficient = internal;
            PersistentHelper.getInstance().setCoefficient("key_coefficient_command", internalCoefficient);
        }
        if (customize > 0 && customize < 2) {
            customizeCoefficient = customize;
            PersistentHelper.getInstance().setCoefficient("key_coefficient_customize", customizeCoefficient);
        }
        // Re-adds the cached words without clearing the map. transform therefore finds each pinyin
        // already cached, queues the word for removal and adds it back with a threshold scaled by
        // the new coefficient. Example: a cached internal word stored at 0.8 with an internal
        // coefficient of 1.5 is sent as 1.0 after the cap.
        if (wordMappingCmdWord != null && wordMappingCmdWord.size() > 0) {
            AILog.i(TAG, "onSpeechReady: has cached command wakeup word, register it");
            addCommandWakeUp(new ArrayList<>(wordMappingCmdWord.values()), "");
        }
    }

    boolean addOnWakeUpTriggeredListener(String action, OnWakeUpTriggeredListener listener) {
        AILog.v(TAG, "addOnWakeUpTriggeredListener with: action = " + action + ", listener = " + listener);
        if (actionMappingListener == null) {
            actionMappingListener = new ConcurrentHashMap<>();
        }
        // Returns true only when a listener was already stored for this action and has been
        // replaced; a first registration returns false.
        return actionMappingListener.put(action, listener) != null;
    }

    /**
     * Normalises a batch in place. Invalid words are dropped, and actions without either built-in
     * prefix get the scheme prepended. A word that has a letter and no flag suffix is replaced by
     * one variant per non-empty pinyin string returned by CsvLoader, or dropped entirely when
     * CsvLoader returns null. Every remaining word whose threshold fails isValidThreshold then
     * gets the first CSV threshold for its pinyin, or the fallback 0.127.
     */
    private void format(List<CommandWakeUp> lstOfCommand, String scheme) {
        List<CommandWakeUp> lstOfPartialTone = new ArrayList<>();
        List<CommandWakeUp> lstOfDeprecated = new ArrayList<>();
        for (CommandWakeUp wakeUpWord : lstOfCommand
                ) {
            if (!CommandWakeUp.isValid(wakeUpWord)) {
                AILog.i(TAG, "error CmdWakeUpWord: " + wakeUpWord);
                lstOfDeprecated.add(wakeUpWord);
                continue;
            }
            if (!wakeUpWord.getAction().startsWith("cmdWakeUp/integrate.")
                    && !wakeUpWord.getAction().startsWith("cmdWakeUp/internal.")) {
                wakeUpWord.setAction(scheme + wakeUpWord.getAction());
            }
            if (!wakeUpWord.getWord().endsWith(FLAG_PARTIAL_TONE) && hasLetter(wakeUpWord.getWord())) {
                String originWord = wakeUpWord.getWord();
                List<String> lstOfPartialToneString = CsvLoader.getFormattedWord(originWord, wakeUpWord.getPinyin());
                if (lstOfPartialToneString != null) {
                    // Variant names grow by one flag per index. For word "ok" and two returned
                    // strings, the variants are "ok" plus the flag once and "ok" plus the flag
                    // twice; each carries one returned pinyin and the original action and
                    // threshold.
                    for (int index = 0; index < lstOfPartialToneString.size(); index++) {
                        String partialTone = lstOfPartialToneString.get(index);
                        if (TextUtils.isEmpty(partialTone)) {
                            continue;
                        }
                        CommandWakeUp newWord = new CommandWakeUp(wakeUpWord.getAction(),
                                wakeUpWord.getWord() + getRepeatFlag(FLAG_PARTIAL_TONE, index), partialTone, wakeUpWord.getThreshold());
                        AILog.i(TAG, "format: new partialTone[%s]", newWord);
                        lstOfPartialTone.add(newWord);
                    }
                } else {
                    AILog.e(TAG, "format: %s is delete because of unknown letter!!!", wakeUpWord);
                }
                // The original is dropped whether or not variants were made, so only the flagged
                // variants reach the engine.
                lstOfDeprecated.add(wakeUpWord);
            }
        }
        // Additions and removals are collected during the loop and applied afterwards, because
        // changing the ArrayList while iterating it with for-each would throw
        // ConcurrentModificationException.
        lstOfCommand.addAll(lstOfPartialTone);
        lstOfCommand.removeAll(lstOfDeprecated);

        AILog.i(TAG, "format: lstOfPartialTone = " + lstOfPartialTone);
        AILog.i(TAG, "format: lstOfDeprecated = " + lstOfDeprecated);
        AILog.i(TAG, "format: lstOfCommand = " + lstOfCommand);

        for (CommandWakeUp wakeUpWord : lstOfCommand
                ) {
            if (!isValidThreshold(wakeUpWord.getThreshold())) {
                AILog.i(TAG, "format: invalid data [%s = %s]", wakeUpWord.getPinyin(), wakeUpWord.getThreshold());
                String newThreshold = CsvLoader.getFirstThreshold(wakeUpWord.getPinyin());
                if (!isValidThreshold(newThreshold)) {
                    newThreshold = "0.127";
                }
                wakeUpWord.setThreshold(newThreshold);
                AILog.i(TAG, "format: update data to [%s = %s]", wakeUpWord.getPinyin(), wakeUpWord.getThreshold());
            }
        }
    }

    /**
     * Fills the five parallel output lists with one index per accepted word and updates the pinyin
     * cache as it goes. An integrate word is skipped only when its pinyin already appeared earlier
     * in this batch. Any other word is skipped when the cached entry for its pinyin has an
     * integrate action, or has a non-empty action and that pinyin is already in this batch. In
     * both branches, when a cached action exists, the new word's own name is queued for removal so
     * the engine drops any earlier entry under that name.
     */
    private void transform(List<CommandWakeUp> lstOfCommand, List<String> lstOfDeprecated, List<String> lstOfAction, List<String> lstOfWords, List<String> lstOfPinyin, List<String> lstOfThreshold, List<String[]> lstOfGreeting) {
        for (CommandWakeUp wakeUpWord :
                lstOfCommand) {
            if (!CommandWakeUp.isValid(wakeUpWord)) {
                AILog.w(TAG, "addCommandWakeUp: wrong word, %s", wakeUpWord);
                continue;
            }
            String pinyinWaitAdd = wakeUpWord.getPinyin();
            CommandWakeUp cachedWord = getCmdWordMap().get(pinyinWaitAdd);
            String cachedAction;
            if (wakeUpWord.getAction().startsWith("cmdWakeUp/integrate.")) {
                if (lstOfPinyin.contains(pinyinWaitAdd)) {
                    AILog.e(TAG, "addCommandWakeUp: duplicated pinyin in same addList, keep the first one only!!!");
                    continue;
                }
                if (cachedWord == null || TextUtils.isEmpty(cachedWord.getAction())) {
                    cachedAction = "";
                } else {
                    cachedAction = cachedWord.getAction();
                }
                if (!TextUtils.isEmpty(cachedAction)) {
                    lstOfDeprecated.add(wakeUpWord.getWord());
                }
                // Integrate words are scaled by customizeCoefficient and all others by
                // internalCoefficient, through calculateThreshold.
                lstOfThreshold.add(calculateThreshold(wakeUpWord.getThreshold(), customizeCoefficient));
            } else {
                if (cachedWord == null) {
                    cachedAction = "";
                } else {
                    cachedAction = cachedWord.getAction();
                }
                if (!TextUtils.isEmpty(cachedAction)) {
                    if (cachedAction.startsWith("cmdWakeUp/integrate.")) {
                        continue;
                    }
                    if (lstOfPinyin.contains(pinyinWaitAdd)) {
                        AILog.e(TAG, "addCommandWakeUp: duplicated pinyin in same inter addList, keep the first one only!!!");
                        continue;
                    }
                    lstOfDeprecated.add(wakeUpWord.getWord());
                }
                lstOfThreshold.add(calculateThreshold(wakeUpWord.getThreshold(), internalCoefficient));
            }
            lstOfAction.add(wakeUpWord.getAction());
            lstOfWords.add(wakeUpWord.getWord());
            lstOfPinyin.add(wakeUpWord.getPinyin());
            lstOfGreeting.add(wakeUpWord.getGreetings());
            // Caching inside the loop lets later words in the same batch see this one; the stored
            // object keeps its unscaled threshold.
            getCmdWordMap().put(pinyinWaitAdd, wakeUpWord);
        }
    }

    /**
     * Returns true only when the engine accepted the words and the observer was subscribed. It
     * returns false for an empty input, mismatched list lengths or a missing agent. In the last
     * case transform has already updated the cache, so onSpeechReady can register the words later.
     */
    boolean addCommandWakeUp(List<CommandWakeUp> lstOfSource, String scheme) {
        AILog.d(TAG, "addCommandWakeUp with: lstOfCommand = %s, scheme = " + scheme, lstOfSource);
        List<CommandWakeUp> lstOfCommand = depCopy(lstOfSource);
        if (lstOfCommand == null || lstOfCommand.size() <= 0) {
            return false;
        }
        boolean result = false;
        List<String> lstOfDeprecated = new ArrayList<>(lstOfCommand.size());
        List<String> lstOfAction = new ArrayList<>(lstOfCommand.size());
        List<String> lstOfWords = new ArrayList<>(lstOfCommand.size());
        List<String> lstOfPinyin = new ArrayList<>(lstOfCommand.size());
        List<String> lstOfThreshold = new ArrayList<>(lstOfCommand.size());
        List<String[]> lstOfGreeting = new ArrayList<>(lstOfCommand.size());
        AILog.i(TAG, "addCommandWakeUp: curMap\n" + getCmdWordMap());
        format(lstOfCommand, scheme);
        transform(lstOfCommand, lstOfDeprecated, lstOfAction, lstOfWords, lstOfPinyin, lstOfThreshold, lstOfGreeting);

        try {
            // The lists must stay index-aligned because the engine receives them as parallel
            // arrays, and transform appends to all five for each accepted word.
            if (lstOfAction.size() != lstOfWords.size() || lstOfAction.size() != lstOfPinyin.size()
                    || lstOfAction.size() != lstOfThreshold.size() || lstOfAction.size() != lstOfGreeting.size()) {
                AILog.e(TAG, "addCommandWakeUp: length unmatched");
                return false;
            }
            // Removals are sent first, so the engine drops the earlier entries under these names
            // before they are added again.
            if (lstOfDeprecated.size() > 0) {
                AILog.w(TAG, "addCommandWakeUp: deprecated cmdWord, " + lstOfDeprecated);
                getAgent().getWakeupEngine().removeCommandWakeupWord(lstOfDeprecated.toArray(new String[lstOfDeprecated.size()]));
            }
            AILog.d(TAG, "actions: " + lstOfAction);
            AILog.d(TAG, "words: " + lstOfWords);
            AILog.d(TAG, "pinyin: " + lstOfPinyin);
            AILog.d(TAG, "threshold: " + lstOfThreshold);
            AILog.d(TAG, "greetings: " + lstOfGreeting);
            getAgent().getWakeupEngine().addCommandWakeupWord(lstOfAction.toArray(new String[lstOfAction.size()]),
                    lstOfWords.toArray(new String[lstOfWords.size()]), lstOfPinyin.toArray(new String[lstOfPinyin.size()]),
                    lstOfThreshold.toArray(new String[lstOfThreshold.size()]), lstOfGreeting.toArray(new String[lstOfGreeting.size()][]));
            // Subscribes the shared observer to each action in this batch so onCall receives their
            // triggers.
            TopicSubscriber.getInstance().subscribeCmd(cmdWakeUpObserver, lstOfAction.toArray(new String[lstOfAction.size()]));
            result = true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Collects each given word plus every cached word whose name contains it and also contains the
     * flag, which covers its partial-tone variants. For each collected name, the cache entry keyed
     * by that name is removed, then any entry whose word equals it; ConcurrentHashMap allows
     * removal while iterating. Returns true whenever the engine call succeeds, even if nothing
     * matched.
     */
    boolean removeCommandWakeUp(String... words) {
        AILog.d(TAG, "removeCommandWakeUp with: words = " + Arrays.toString(words));
        if (words == null) {
            return false;
        }
        ArrayList<String> rmList = new ArrayList<>();
        String word;
        for (int i = 0; i < words.length; i++) {
            word = words[i];
            rmList.add(word);
            for (CommandWakeUp wakeUp : wordMappingCmdWord.values()) {
                if (wakeUp != null && !TextUtils.isEmpty(wakeUp.getWord())
                        && wakeUp.getWord().contains(word)
                        && wakeUp.getWord().contains(FLAG_PARTIAL_TONE)) {
                    rmList.add(wakeUp.getWord());
                    AILog.i(TAG, "removeCommandWakeUp: find PARTIAL_TONE word - " + wakeUp.getWord());
                }
            }
        }
        try {
            getAgent().getWakeupEngine().removeCommandWakeupWord(rmList.toArray(new String[0]));
            for (String rmStr : rmList) {
                if (wordMappingCmdWord != null && rmStr != null) {
                    wordMappingCmdWord.remove(rmStr);
                    for (Map.Entry<String, CommandWakeUp> entry : wordMappingCmdWord.entrySet()) {
                        if (entry.getValue() != null && rmStr.equals(entry.getValue().getWord())) {
                            wordMappingCmdWord.remove(entry.getKey());
                        }
                    }
                }
            }
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Local maps, including the listeners, are cleared before the engine call. If the agent is
     * missing, the registry is left empty, the engine keeps its words, and false is returned.
     */
    boolean clearCommandWakeUp() {
        AILog.d(TAG, "clearCommandWord");
        if (wordMappingCmdWord != null) {
            wordMappingCmdWord.clear();
        }
        if (actionMappingListener != null) {
            actionMappingListener.clear();
        }
        try {
            getAgent().getWakeupEngine().clearCommandWakeupWord();
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Multiplies the threshold by the coefficient and caps the result at 1, so 0.8 with 1.5 gives
     * "1.0". Because any exception is caught, an unparseable or null value falls back to "0.12".
     */
    private String calculateThreshold(String threshold, float coefficient) {
        String result;
        try {
            float thresholdF = Float.valueOf(threshold);
            thresholdF = thresholdF * coefficient;
            if (thresholdF > 1) {
                thresholdF = 1;
            }
            result = String.valueOf(thresholdF);
        } catch (Exception e) {
            e.printStackTrace();
            result = "0.12";
        }
        return result;
    }

    /**
     * Recreates the map when it is null, so callers never receive null.
     */
    protected Map<String, CommandWakeUp> getCmdWordMap() {
        if (wordMappingCmdWord == null) {
            wordMappingCmdWord = new ConcurrentHashMap<>();
        }
        return wordMappingCmdWord;
    }

    /**
     * Turns a missing agent into the checked exception that every engine caller catches and maps
     * to a false or logged result.
     */
    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        } else {
            return DDS.getInstance().getAgent();
        }
    }

    /**
     * Accepts only numbers strictly between 0 and 1. "0.5" passes, while "0", "1", empty and
     * "loadFromCsv" fail, and a failing value makes format look the threshold up in the CSV.
     */
    private boolean isValidThreshold(String threshold) {
        if (TextUtils.equals("loadFromCsv", threshold) || TextUtils.isEmpty(threshold)) {
            return false;
        }
        try {
            Double thresholdD = Double.valueOf(threshold);
            if (thresholdD > 0 && thresholdD < 1) {
                return true;
            }
        } catch (NumberFormatException e) {
            AILog.d(TAG, "isValidThreshold: invalid[%s]", threshold);
        }
        return false;
    }

    private boolean hasLetter(String content) {
        Matcher m = letterPattern.matcher(content);
        return m.find();
    }

    /**
     * Repeats the flag repeatTimes + 1 times, so index 0 gives one flag and index 2 gives three;
     * an empty flag or a negative count gives an empty string.
     */
    private String getRepeatFlag(String originFlag, int repeatTimes) {
        String result = "";
        if (TextUtils.isEmpty(originFlag) || repeatTimes < 0) {
            return result;
        }
        StringBuilder resultBuffer = new StringBuilder(result);
        for (int index = 0; index <= repeatTimes; index++) {
            resultBuffer.append(originFlag);
        }
        return resultBuffer.toString();
    }

    /**
     * Handles triggers for every subscribed action. The pinyin is read from the JSON payload and
     * passed to integrate listeners; a payload that is not JSON leaves it empty.
     */
    private class CmdWakeUpObserver implements CommandObserver {
        @Override
        public void onCall(String action, String data) {
            AILog.d(TAG, "onCall with: action = " + action + ", data = " + data);
            boolean isInjected = true;
            String pinyin = "";
            try {
                JSONObject object = new JSONObject(data);
                pinyin = object.optString("pinyin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(action)) {
                AILog.w(TAG, "onCall: wrong action, throw it");
                return;
            }
            // Integrate actions are answered locally. The listener registered under the full
            // action receives the action without its prefix, and any non-empty text in its
            // response is spoken through the TTS engine.
            if (action.startsWith("cmdWakeUp/integrate.")) {
                if (actionMappingListener != null) {
                    OnWakeUpTriggeredListener listener = actionMappingListener.get(action);
                    if (listener != null && !TextUtils.isEmpty(action)) {
                        ControlResponse response = listener.onTriggered(action.replace("cmdWakeUp/integrate.", ""), pinyin);
                        if (response != null && !TextUtils.isEmpty(response.getStringExtra())) {
                            SpeechEngine.getTtsEngine().speak(response.getStringExtra());
                        }
                    }
                }
            } else {
                String pureAction;
                if (action.startsWith("cmdWakeUp/internal.wechat")) {
                    pureAction = action.replace("cmdWakeUp/internal.wechat", "");
                } else {
                    pureAction = action.replace("cmdWakeUp/internal.", "");
                }
                isInjected = injectCommand(pureAction, data);
            }
            if (!isInjected) {
                AILog.w(TAG, "onCall: injectCommand failed.");
            }
        }

        private boolean injectCommand(String command, String data) {
            AILog.d(TAG, "injectCommand with: command = " + command + ", data = " + data);
            boolean result = true;
            try {
                getBusClient().publish("command://" + command, data);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        /**
         * Falls back to EmptyBusClient when the agent has no bus client, so publish is never
         * called on null.
         */
        private BusClient getBusClient() throws DDSNotInitCompleteException {
            return getAgent().getBusClient() != null ? getAgent().getBusClient() : new EmptyBusClient();
        }
    }
}
