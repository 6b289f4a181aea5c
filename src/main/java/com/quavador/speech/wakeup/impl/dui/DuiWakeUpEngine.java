/*
 * Connects the app's wake-up API to the DDS wake-up engine. It keeps major words, one minor word,
 * per-type threshold coefficients and enable switches consistent across speech restarts. A single
 * lazily built instance registers an AiKeys switch listener, a speech-ready listener and a
 * speech-state listener in its constructor. On each ready or reboot, those listeners replay the
 * registries, cached major words, stored coefficients and stored switches into the engine. Major
 * words pass through filterMajorWakeUpWord, then refreshCachedData (persisted through
 * PersistentHelper), then calculateThreshold, before reaching addMainWakeupWord. Non-hidden major
 * words form a wake-up-less set that is removed from the engine on a major wakeup or startDialog
 * and re-added on sleep.
 */
package com.quavador.speech.wakeup.impl.dui;

import android.text.TextUtils;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aidatastorage.keys.OnKeyChangedListener;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.WakeupEngine;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.WakeUpWordType;
import com.quavador.integrate.contract.speech.adapter.GeneralWakeUpAdapter;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.listener.OnSpeechStateListener;
import com.quavador.speech.internal.PersistentHelper;
import com.quavador.speech.wakeup.WakeUpEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Provide DUI implementation for WakeUp engine
 * </p>
 *
 * <p>
 * <b>Persistence</b><br/>
 * Major threshold coefficient, major wake up word, minor wake up word will be persistence.<br/>
 * Key: key_coefficient_major<br/>
 * Key: key_coefficient_minor
 * </p>
 */
public class DuiWakeUpEngine implements WakeUpEngine {
    private static final String TAG = "DuiWakeUpEngine";
    //Default coefficient
    private float majorCoefficient = 1;
    /**
     * Together with the major coefficient above, this multiplies a word's stored threshold inside
     * calculateThreshold. Both start at 1, which leaves thresholds unchanged, and
     * setThresholdCoefficient replaces them only with values strictly between 0 and 2.
     */
    private float minorCoefficient = 1;

    //Dependent engine
    private ShortcutWakeUpRegistry shortcutRegistry;
    /**
     * The shortcut, command and global-exit registries are built here and rebuilt by their lazy
     * getters if null. On ready, each is told to push its cached words into the engine before the
     * major words are handled.
     */
    private CommandWakeUpRegistry commandRegistry;

    //Global exit wakeup words
    private GlobalExitWakeUpRegistry globalExitWakeUpRegistry;

    //Global wakeUp state flag
    private boolean isWakeUpEnable = true;

    //Wake up less support
    private List<GeneralWakeUp> lstOfWakeUpLess = new CopyOnWriteArrayList<>();
    /**
     * Holds the word strings of lstOfWakeUpLess in the same order and is rebuilt by
     * updateWakeUpLessWords. It is null until the first update and after a clearing update, and
     * onWakeUp treats that as nothing to remove. The list above is a CopyOnWriteArrayList, so
     * iterating it while it changes never throws ConcurrentModificationException.
     */
    private String[] arrayOfWakeUpLessWord = null;

    /**
     * Private so only SingletonHolder creates the instance; everything in this body therefore runs
     * once, on the first getInstance call.
     */
    private DuiWakeUpEngine() {
        shortcutRegistry = new ShortcutWakeUpRegistry();
        commandRegistry = new CommandWakeUpRegistry();
        globalExitWakeUpRegistry = new GlobalExitWakeUpRegistry();

        // Only these three keys reach SwitchChangedListener. enableWakeUp and disableWakeUp also
        // write the two switch keys, and setThresholdCoefficient writes the coefficient key.
        String[] listOfKey = {
                "speech.wakeup.interaction.enable",
                "speech.wakeup.command.enable",
                "speech.wakeup.coefficient",
        };
        AiKeys.subscribeKeyChange(new SwitchChangedListener(), listOfKey);

        //<editor-fold desc="Listener">
        //SpeechEngine listener
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady");

                //First step : import cached word into DUI engine
                getShortcutRegistry().onSpeechReady();

                //Second step : import cached word into DUI engine
                getCommandRegistry().onSpeechReady();

                //Third step : import cached word into DUI engine
                getGlobalRegistry().onSpeechReady();

                // On the first ready, or when no major words were ever cached, the engine's
                // current main words become the persisted baseline. filterMajorWakeUpWord,
                // refreshCachedData and undoCoefficient all iterate this cache, so it has to be
                // filled before setMajorWakeUpWord runs below.
                if (PersistentHelper.getInstance().isFirstReady() || PersistentHelper.getInstance().getMajorWakeUps() == null) {
                    //first read default main wakeup word, then store it
                    AILog.i(TAG, "onSpeechReady: first ready, read and store major wakeup word");
                    PersistentHelper.getInstance().setFirstReady(false);
                    List<GeneralWakeUp> tempMajorLst = getMajorWakeUpWord();
                    PersistentHelper.getInstance().setMajorWakeUps(tempMajorLst);
                    // Mirrors the same baseline as a JSON array string under the major-word key.
                    AiKeys.setString("speech.wakeup.major.word", new GeneralWakeUpAdapter().toJsonArrayString(tempMajorLst));
                }
                // read main wakeup word from out side xml file
                List<GeneralWakeUp> outSideMainWords = WakeThreshUtil.getAllMainWakeupWord();
                // Words found by WakeThreshUtil replace the current set only when at least one is
                // returned; a null or empty result leaves the engine's major words as they are.
                if (outSideMainWords != null && outSideMainWords.size() > 0) {
                    setMajorWakeUpWord(outSideMainWords);
                } else {
                    AILog.i(TAG, "not found major wakeup word in outside xml");
                }

                //Third step : import cached threshold into DUI, make threshold effective.
                AILog.d(TAG, "onSpeechReady: load threshold coefficient from data persistence.");
                // Coefficients come from persistence rather than the fields, because the fields
                // reset to 1 whenever the instance is built. A stored major value inside (0, 2)
                // also makes setThresholdCoefficient remove and re-add the engine's major words
                // with that coefficient.
                setThresholdCoefficient(
                        PersistentHelper.getInstance().getCoefficient("key_coefficient_major"),
                        PersistentHelper.getInstance().getCoefficient("key_coefficient_minor"),
                        PersistentHelper.getInstance().getCoefficient("key_coefficient_shortcut"),
                        PersistentHelper.getInstance().getCoefficient("key_coefficient_command"),
                        PersistentHelper.getInstance().getCoefficient("key_coefficient_customize")
                );

                //Fourth step : read stored switch
                if (!AiKeys.getBoolean("speech.wakeup.interaction.enable", true)) {
                    AILog.i(TAG, "onSpeechReady: SPEECH_WAKEUP_INTERACTION_ENABLE is false last time");
                    disableWakeUp(WakeUpWordType.MAJOR);
                    disableWakeUp(WakeUpWordType.MINOR);
                } else {
                    AILog.d(TAG, "onSpeechReady: SPEECH_WAKEUP_INTERACTION_ENABLE is true");
                }

                //Fifth step: read stored switch
                if (!AiKeys.getBoolean("speech.wakeup.command.enable", true)) {
                    // Command words follow the same rule with their own key;
                    // disableWakeUp(COMMAND) rewrites false to it.
                    AILog.i(TAG, "onSpeechReady: SPEECH_WAKEUP_COMMAND_ENABLE is false last time");
                    disableWakeUp(WakeUpWordType.COMMAND);
                } else {
                    AILog.d(TAG, "onSpeechReady: SPEECH_WAKEUP_COMMAND_ENABLE is true");
                }
            }

            @Override
            public void onSpeechRebooted() {
                AILog.d(TAG, "onSpeechRebooted");
                // Reboot runs the full ready sequence again. The baseline step is skipped after
                // the first time unless the cached major list is null.
                onSpeechReady();
            }
        });

        SpeechEngine.getInputer().addOnSpeechStateListener(new OnSpeechStateListener() {
            @Override
            public void onWakeUp(String reason) {
                AILog.d(TAG, "onWakeUp with: reason = " + reason);
                // Only a major wakeup or an API-started dialog removes the wake-up-less words from
                // the engine; any other reason leaves them registered. onSleep adds them back.
                if ("wakeup.major".equals(reason) || "api.startDialog".equals(reason)) {
                    try {
                        // Nothing is removed until some non-hidden major word has been recorded.
                        if (arrayOfWakeUpLessWord == null || arrayOfWakeUpLessWord.length <= 0) {
                            AILog.d(TAG, "arrayOfWakeUpLessWord.length <=0 then return");
                            return;
                        }
                        getAgent().getWakeupEngine().removeMainWakeupWord(arrayOfWakeUpLessWord);
                    } catch (DDSNotInitCompleteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSleep() {
                AILog.d(TAG, "onSleep");
                // Re-adds the wake-up-less words. undoCoefficient first resets their thresholds in
                // place to the cached raw values, so setMajorWakeUpWord scales each one once.
                // Copies taken from the engine by getMajorWakeUpWord carry already scaled
                // thresholds.
                setMajorWakeUpWord(undoCoefficient(lstOfWakeUpLess));
            }
        });
        //</editor-fold>
    }

    /**
     * Holder idiom: the JVM initialises SingletonHolder, and so runs the constructor, only on the
     * first call here, and class-initialisation locking makes that happen once.
     */
    public static DuiWakeUpEngine getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final DuiWakeUpEngine sInstance = new DuiWakeUpEngine();
    }

    /**
     * Looks the agent up on every call and turns a null agent into DDSNotInitCompleteException, so
     * each caller handles "not ready" through a single catch.
     */
    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }

    /**
     * Returns the field and builds a new registry, with a warning, only if the field is null; the
     * other two getters below follow the same pattern.
     */
    private GlobalExitWakeUpRegistry getGlobalRegistry() {
        if (globalExitWakeUpRegistry == null) {
            AILog.w(TAG, "getGlobalRegistry: new getGlobalRegistry");
            globalExitWakeUpRegistry = new GlobalExitWakeUpRegistry();
        }
        return globalExitWakeUpRegistry;
    }

    private ShortcutWakeUpRegistry getShortcutRegistry() {
        if (shortcutRegistry == null) {
            AILog.w(TAG, "getShortcutRegistry: new shortcutRegistry");
            shortcutRegistry = new ShortcutWakeUpRegistry();
        }
        return shortcutRegistry;
    }

    private CommandWakeUpRegistry getCommandRegistry() {
        if (commandRegistry == null) {
            AILog.w(TAG, "getCommandRegistry: new commandRegistry");
            commandRegistry = new CommandWakeUpRegistry();
        }
        return commandRegistry;
    }

    /**
     * Wraps the single word in a list and takes the internal-prefix path below, so no listener is
     * attached.
     */
    @Override
    public boolean addCommandWakeUp(CommandWakeUp wakeUpWord) {
        List<CommandWakeUp> lstOfSingle = new ArrayList<>();
        lstOfSingle.add(wakeUpWord);
        return addCommandWakeUp(lstOfSingle);
    }

    @Override
    public boolean addCommandWakeUp(List<CommandWakeUp> lstOfCommand) {
        AILog.d(TAG, "addCommandWakeUp with: lstOfCommand = " + lstOfCommand);
        // Words added without a listener go in under the internal prefix, kept apart from the
        // integrate prefix used by the listener overload.
        return getCommandRegistry().addCommandWakeUp(lstOfCommand, "cmdWakeUp/internal.");
    }

    @Override
    public boolean addCommandWakeUp(List<CommandWakeUp> lstOfCommand, OnWakeUpTriggeredListener listener) {
        AILog.d(TAG, "addCommandWakeUp with: lstOfCommand = " + lstOfCommand + ", listener = " + listener);
        // Each valid word's listener is registered before the words are added, under the integrate
        // prefix plus its action; for example, action "open" becomes key
        // "cmdWakeUp/integrate.open". Invalid words get no listener but are still passed to the
        // registry.
        for (CommandWakeUp wakeUpWord : lstOfCommand) {
            if (CommandWakeUp.isValid(wakeUpWord)) {
                getCommandRegistry().addOnWakeUpTriggeredListener("cmdWakeUp/integrate." + wakeUpWord.getAction(), listener);
            }
        }
        return getCommandRegistry().addCommandWakeUp(lstOfCommand, "cmdWakeUp/integrate.");
    }

    @Override
    public boolean removeCommandWakeUp(String... words) {
        AILog.d(TAG, "removeCommandWakeUp with: words = " + Arrays.toString(words));
        // A null array returns false without reaching the registry.
        return words != null && getCommandRegistry().removeCommandWakeUp(words);
    }

    @Override
    public boolean removeCommandWakeUp(List<CommandWakeUp> lstOfCommand) {
        AILog.d(TAG, "removeCommandWakeUp with: lstOfCommand = " + lstOfCommand);
        if (lstOfCommand != null && lstOfCommand.size() > 0) {
            // Works on a snapshot copy, so later changes to the caller's list do not affect the
            // loop. Only valid entries contribute their word text, and a null or empty input
            // returns false.
            CopyOnWriteArrayList<CommandWakeUp> lstOfCopy = new CopyOnWriteArrayList<>(lstOfCommand);
            List<String> lstOfRemoveWord = new ArrayList<>();
            for (CommandWakeUp cmdWakeUpWord : lstOfCopy) {
                if (CommandWakeUp.isValid(cmdWakeUpWord)) {
                    lstOfRemoveWord.add(cmdWakeUpWord.getWord());
                }
            }
            // If every entry was invalid, an empty array is passed on and the registry decides the
            // result.
            return removeCommandWakeUp(lstOfRemoveWord.toArray(new String[lstOfRemoveWord.size()]));
        }
        return false;
    }

    @Override
    public boolean clearCommandWakeUp() {
        AILog.d(TAG, "clearCommandWord");
        return getCommandRegistry().clearCommandWakeUp();
    }

    @Override
    public boolean addShortcutWakeUp(GeneralWakeUp wakeUpWord) {
        AILog.d(TAG, "addShortcutWakeUp with: wakeUpWord = " + wakeUpWord);
        // A null word returns false; otherwise it becomes a one-element immutable list.
        return wakeUpWord != null && addShortcutWakeUp(Collections.singletonList(wakeUpWord));
    }

    @Override
    public boolean addShortcutWakeUp(List<GeneralWakeUp> lstOfCut) {
        AILog.d(TAG, "addShortcutWakeUp with: lstOfCut = " + lstOfCut);
        // Null or empty lists return false through short-circuiting and never reach the registry.
        return lstOfCut != null && lstOfCut.size() > 0 && getShortcutRegistry().addShortcutWakeUp(lstOfCut);
    }

    @Override
    public boolean removeShortcutWakeUp(String... words) {
        AILog.d(TAG, "removeShortcutWakeUp with: words = " + Arrays.toString(words));
        return getShortcutRegistry().removeShortcutWakeUp(words);
    }

    @Override
    public boolean removeShortcutWakeUp(List<GeneralWakeUp> lstOfCut) {
        AILog.d(TAG, "removeShortcutWakeUp with: lstOfCommand = " + lstOfCut);
        if (lstOfCut != null && lstOfCut.size() > 0) {
            // Same snapshot-and-collect steps as the command overload: valid entries give their
            // word text, and a null or empty input returns false.
            CopyOnWriteArrayList<GeneralWakeUp> lstOfCopy = new CopyOnWriteArrayList<>(lstOfCut);
            List<String> lstOfRemoveWord = new ArrayList<>();
            for (GeneralWakeUp generalWakeUp : lstOfCopy) {
                if (GeneralWakeUp.isValid(generalWakeUp)) {
                    lstOfRemoveWord.add(generalWakeUp.getWord());
                }
            }
            return removeShortcutWakeUp(lstOfRemoveWord.toArray(new String[lstOfRemoveWord.size()]));
        }
        return false;
    }

    @Override
    public boolean clearShortcutWakeUp() {
        AILog.d(TAG, "clearShortcutWakeUp");
        return getShortcutRegistry().clearShortcutWakeUp();
    }

    @Override
    public boolean enableWakeUp() {
        // The global flag is set before the per-type calls, so MAJOR and COMMAND also persist true
        // to their switch keys. The method returns true even if a per-type call failed.
        isWakeUpEnable = true;
        enableWakeUp(WakeUpWordType.MAJOR);
        enableWakeUp(WakeUpWordType.MINOR);
        enableWakeUp(WakeUpWordType.COMMAND);
        enableWakeUp(WakeUpWordType.SHORTCUT);
        return true;
    }

    @Override
    public boolean disableWakeUp() {
        // Clearing the flag first makes SwitchChangedListener ignore every key change until
        // enableWakeUp() runs again. The MAJOR and COMMAND calls persist false to their keys.
        isWakeUpEnable = false;
        disableWakeUp(WakeUpWordType.MAJOR);
        disableWakeUp(WakeUpWordType.MINOR);
        disableWakeUp(WakeUpWordType.COMMAND);
        disableWakeUp(WakeUpWordType.SHORTCUT);
        return true;
    }

    @Override
    public boolean enableWakeUp(WakeUpWordType type) {
        AILog.d(TAG, "enableWakeUp with: type = " + type);
        boolean result = true;
        try {
            // ALL uses the engine's global switch, which the no-argument enableWakeUp does not
            // call. MAJOR and COMMAND persist true only while the global flag is set, so
            // re-enabling one type while globally disabled leaves its stored switch false.
            switch (type) {
                case ALL:
                    WakeupEngine.getInstance().enableWakeup();
                    break;
                case MAJOR:
                    WakeupEngine.getInstance().enableMainWakeupWord();
                    if (isWakeUpEnable) {
                        AiKeys.setBoolean("speech.wakeup.interaction.enable", true);
                    } else {
                        AILog.w(TAG, "enableWakeUp: main switch closed.");
                    }
                    break;
                case MINOR:
                    WakeupEngine.getInstance().enableMinorWakeupWord();
                    break;
                case COMMAND:
                    WakeupEngine.getInstance().enableCommandWakeupWord();
                    if (isWakeUpEnable) {
                        AiKeys.setBoolean("speech.wakeup.command.enable", true);
                    } else {
                        AILog.w(TAG, "enableWakeUp: main switch closed.");
                    }
                    break;
                case SHORTCUT:
                    WakeupEngine.getInstance().enableShortCutWakeupWord();
                    break;
                default:
                    result = false;
            }
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean disableWakeUp(WakeUpWordType type) {
        AILog.d(TAG, "disableWakeUp with: type = " + type);
        boolean flag = true;
        try {
            // Unlike enableWakeUp, disabling MAJOR or COMMAND always writes false to its key,
            // whatever the global flag is.
            switch (type) {
                case ALL:
                    WakeupEngine.getInstance().disableWakeup();
                    break;
                case MAJOR:
                    WakeupEngine.getInstance().disableMainWakeupWord();
                    AiKeys.setBoolean("speech.wakeup.interaction.enable", false);
                    break;
                case MINOR:
                    WakeupEngine.getInstance().disableMinorWakeupWord();
                    break;
                case COMMAND:
                    WakeupEngine.getInstance().disableCommandWakeupWord();
                    AiKeys.setBoolean("speech.wakeup.command.enable", false);
                    break;
                case SHORTCUT:
                    WakeupEngine.getInstance().disableShortCutWakeupWord();
                    break;
                default:
                    flag = false;

            }
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean isWakeUpEnable() {
        AILog.d(TAG, "isWakeUpEnable: " + isWakeUpEnable);
        return isWakeUpEnable;
    }

    @Override
    public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) {
        AILog.d(TAG, "setMinorWakeUpWord with: minorWakeUpWord = " + minorWakeUpWord);
        // A null word is replaced by an all-null GeneralWakeUp, which is persisted and sent with
        // null fields. calculateThreshold returns null for its empty threshold.
        if (minorWakeUpWord == null) {
            minorWakeUpWord = new GeneralWakeUp(null, null, null, null);
        } else if (!GeneralWakeUp.isValid(minorWakeUpWord)) {
            AILog.i(TAG, "setMinorWakeUpWord: invalid minor wakeup word[%s]", minorWakeUpWord);
            return false;
        }
        // The word is persisted with its raw threshold before the engine call. It therefore
        // survives an engine that is not ready, and setThresholdCoefficient can resend it with a
        // new coefficient and no undo step.
        PersistentHelper.getInstance().setMinorWakeUps(minorWakeUpWord);
        try {
            getAgent().getWakeupEngine().updateMinorWakeupWord(
                    minorWakeUpWord.getWord(),
                    minorWakeUpWord.getPinyin(),
                    calculateThreshold(minorWakeUpWord.getThreshold(), minorCoefficient),
                    minorWakeUpWord.getGreetings()
            );
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<CommandWakeUp> getCommandWakeUp() {
        AILog.d(TAG, "getCommandWakeUp");
        // Returns a new list built from the registry map's values.
        return new ArrayList<>(commandRegistry.getCmdWordMap().values());
    }

    @Override
    public List<GeneralWakeUp> getMinorWakeUpWord() {
        // A one-element list holding whatever minor word is persisted, null included.
        List<GeneralWakeUp> lstOfMinor = new ArrayList<>();
        lstOfMinor.add(PersistentHelper.getInstance().getMinorWakeUps());
        return lstOfMinor;
    }

    @Override
    public boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) {
        AILog.d(TAG, "setMajorWakeUpWord with: majorWakeUpWords = " + majorWakeUpWords);
        // Null or empty input returns false before any cache or engine change.
        if (majorWakeUpWords == null || majorWakeUpWords.size() <= 0) {
            return false;
        }
        //Filter wake up word from product.cfg
        filterMajorWakeUpWord(majorWakeUpWords);
        //Persistence
        refreshCachedData(majorWakeUpWords);

        // The arrays are sized after filtering and filled in parallel, so one word's text, pinyin,
        // threshold, greetings and source share an index. arrayOfHide is only logged and is not
        // passed to the engine.
        String[] arrayOfWords = new String[majorWakeUpWords.size()];
        String[] arrayOfPinyin = new String[majorWakeUpWords.size()];
        String[] arrayOfThreshold = new String[majorWakeUpWords.size()];
        boolean[] arrayOfHide = new boolean[majorWakeUpWords.size()];
        String[] arrayOfSource = new String[majorWakeUpWords.size()];
        String[][] arrayOfGreeting = new String[majorWakeUpWords.size()][];

        List<GeneralWakeUp> lstOfNewWakeUpLess = new CopyOnWriteArrayList<>();
        for (int index = 0; index < majorWakeUpWords.size(); index++) {
            GeneralWakeUp wakeUp = majorWakeUpWords.get(index);
            if (GeneralWakeUp.isValid(wakeUp)) {
                arrayOfWords[index] = wakeUp.getWord();
                arrayOfPinyin[index] = wakeUp.getPinyin();
                // The raw threshold is scaled by majorCoefficient; for example, "0.4" with
                // coefficient 0.5 is sent as "0.2".
                arrayOfThreshold[index] = calculateThreshold(wakeUp.getThreshold(), majorCoefficient);
                arrayOfHide[index] = wakeUp.isHide();
                arrayOfSource[index] = wakeUp.getSource();
                arrayOfGreeting[index] = wakeUp.getGreetings();
                // Words not flagged hidden form the wake-up-less set. They are merged without
                // clearing, so earlier entries stay unless they equal a new one.
                if (!wakeUp.isHide()) {
                    AILog.i(TAG, "setMajorWakeUpWord: find wake up less->" + wakeUp);
                    lstOfNewWakeUpLess.add(wakeUp);
                }
            }
        }
        updateWakeUpLessWords(lstOfNewWakeUpLess, false);

        AILog.d(TAG, "words: " + Arrays.toString(arrayOfWords));
        AILog.d(TAG, "pinyin: " + Arrays.toString(arrayOfPinyin));
        AILog.d(TAG, "threshold: " + Arrays.toString(arrayOfThreshold));
        AILog.d(TAG, "source: " + Arrays.toString(arrayOfSource));
        AILog.d(TAG, "greetings: " + Arrays.deepToString(arrayOfGreeting));
        AILog.d(TAG, "hide: " + Arrays.toString(arrayOfHide));

        try {
            // Filtering can empty the list; in that case nothing is sent to the engine, yet true
            // is still returned.
            if (arrayOfWords.length > 0) {
                getAgent().getWakeupEngine().addMainWakeupWord(arrayOfWords, arrayOfPinyin, arrayOfThreshold, arrayOfGreeting, arrayOfSource);
            }
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<GeneralWakeUp> getMajorWakeUpWord() {
        AILog.d(TAG, "getMajorWakeUpWord");
        try {
            String words = getAgent().getWakeupEngine().getMainWakeupWord();
            AILog.d(TAG, "words = " + words);
            // The engine reports a JSON object whose values are word objects. Each value is
            // collected into an array for GeneralWakeUpAdapter; for example, {"a":{..},"b":{..}}
            // becomes [{..},{..}].
            JSONObject wordsObj = new JSONObject(words);
            JSONArray wordsArray = new JSONArray();
            Iterator<String> it = wordsObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                wordsArray.put(wordsObj.optJSONObject(key));
            }
            AILog.d(TAG, "wordsArray = " + words);
            List<GeneralWakeUp> lstOfAll = new GeneralWakeUpAdapter().fromJsonArray(wordsArray.toString());
            List<GeneralWakeUp> lstOfWakeUpLess = new CopyOnWriteArrayList<>();
            for (GeneralWakeUp wakeUpLess : lstOfAll) {
                if (GeneralWakeUp.isValid(wakeUpLess) && !wakeUpLess.isHide()) {
                    lstOfWakeUpLess.add((GeneralWakeUp) wakeUpLess.clone());
                }
            }
            // Replaces the wake-up-less set with clones of the valid non-hidden words, so the
            // returned list and the set share no objects.
            updateWakeUpLessWords(lstOfWakeUpLess, true);
            return lstOfAll;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Automatic threshold calculation <br/>
     * This method make sure threshold between [0.01,1]
     *
     * @param threshold   Source threshold [0,1]
     * @param coefficient User offer coefficient
     * @return Adjusted threshold [0.01,1]
     */
    private String calculateThreshold(String threshold, float coefficient) {
        AILog.d(TAG, "calculateThreshold with: threshold = " + threshold + ", coefficient = " + coefficient);
        // An empty or null threshold yields null, which callers pass on to the engine as is.
        // Examples: "0.5" times 1.5 gives "0.75"; "0.8" times 1.5 gives 1.2, clamped to "1.0";
        // "0.005" times 1 is clamped to "0.01". Text that cannot be parsed falls back to "0.12".
        if (TextUtils.isEmpty(threshold)) {
            return null;
        }
        try {
            float f = Float.valueOf(threshold);
            f = f * coefficient;
            if (f > 1) {
                f = 1;
            } else if (f < 0.01) {
                f = (float) 0.01;
            }
            return String.valueOf(f);
        } catch (Exception e) {
            e.printStackTrace();
            return "0.12";
        }
    }

    @Override
    public boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) {
        AILog.d(TAG, "setThresholdCoefficient with: major = " + major + ", minor = " + minor + ", shortCut = "
                + shortCut + ", command = " + command + ", customize = " + customize);

        // Only a major value strictly inside (0, 2) is applied; 0 or 2 leaves the major settings
        // untouched, while the shortcut and command calls below still run.
        if (major > 0 && major < 2) {
            majorCoefficient = major;
            //update major and cache data
            PersistentHelper.getInstance().setCoefficient("key_coefficient_major", majorCoefficient);
            // The shared key is written only when it differs from the stored value, which reads as
            // -1 when absent.
            float oldCoefficient = AiKeys.getFloat("speech.wakeup.coefficient", -1.0F);
            if (oldCoefficient != major) {
                AiKeys.setFloat("speech.wakeup.coefficient", major);
            }
            //将当前缓存中的唤醒词删除，并用新系数，重新添加
            List<GeneralWakeUp> lstOfMajor = getMajorWakeUpWord();
            if (lstOfMajor != null) {
                try {
                    List<String> lstOfWord = new ArrayList<>();
                    for (GeneralWakeUp word : lstOfMajor) {
                        if (word != null && !TextUtils.isEmpty(word.getWord())) {
                            lstOfWord.add(word.getWord());
                        }
                    }
                    AILog.d(TAG, "setThresholdCoefficient: remove major word\n" + lstOfWord);
                    // Engine words carry thresholds already scaled by the old coefficient. They
                    // are removed, reset to the cached raw thresholds, then re-added and scaled
                    // once by the new value. For example, raw 0.4 sent as 0.2 under 0.5 is
                    // restored to 0.4 and sent as about 0.48 under 1.2.
                    getAgent().getWakeupEngine().removeMainWakeupWord(lstOfWord.toArray(new String[lstOfWord.size()]));
                    setMajorWakeUpWord(undoCoefficient(lstOfMajor));
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }
            }
        }

        // The persisted minor word is resent so that its raw threshold is recomputed with the new
        // minor coefficient.
        if (minor > 0 && minor < 2) {
            minorCoefficient = minor;
            //update minor and cache data
            PersistentHelper.getInstance().setCoefficient("key_coefficient_minor", minorCoefficient);
            GeneralWakeUp minorWord = PersistentHelper.getInstance().getMinorWakeUps();
            if (minorWord != null) {
                setMinorWakeUpWord(minorWord);
            }
        }

        //Dependent engine
        shortcutRegistry.setCoefficient(shortCut);
        // Shortcut, command and customize values are handed to the registries without the range
        // check used above, and the method always returns true.
        commandRegistry.setCoefficient(command, customize);
        return true;
    }

    @Override
    public boolean setGlobalExitWakeUpWords(List<GeneralWakeUp> words, int length) {
        // Delegates directly and returns the registry's result.
        return globalExitWakeUpRegistry.setGlobalExitWakeUpWords(words, length);
    }

    /**
     * 将调节系数进行恢复，得到原始的唤醒词列表<br/>
     *
     * @param lstOfCurrent 当前使用的列表
     * @return 恢复原始阈值后的列表
     */
    private List<GeneralWakeUp> undoCoefficient(List<GeneralWakeUp> lstOfCurrent) {
        // Mutates the given items in place and returns the same list. Each valid item whose word
        // matches a valid cached item takes that cached threshold, the first match winning;
        // unmatched items keep theirs. If either list is null or empty, the input comes back
        // untouched.
        AILog.d(TAG, "undoCoefficient with: lstOfCurrent = %s", lstOfCurrent);
        List<GeneralWakeUp> lstOfCached = PersistentHelper.getInstance().getMajorWakeUps();
        if (lstOfCached != null && lstOfCurrent != null && lstOfCached.size() > 0 && lstOfCurrent.size() > 0) {
            for (GeneralWakeUp sourceItem : lstOfCurrent) {
                if (GeneralWakeUp.isValid(sourceItem)) {
                    for (GeneralWakeUp cachedItem : lstOfCached) {
                        if (GeneralWakeUp.isValid(cachedItem)) {
                            if (TextUtils.equals(sourceItem.getWord(), cachedItem.getWord())) {
                                AILog.i(TAG, "undoCoefficient: source[%s] finds cached data[%s]", sourceItem, cachedItem);
                                sourceItem.setThreshold(cachedItem.getThreshold());
                                break;
                            }
                        }
                    }
                }
            }
            AILog.i(TAG, "undoCoefficient after: " + lstOfCurrent);
        }
        return lstOfCurrent;
    }

    /**
     * @param lstOfSource Source list of wake up words [return]dirty word will be remove.
     */
    private void filterMajorWakeUpWord(List<GeneralWakeUp> lstOfSource) {
        // Removes entries from the caller's list in place. If every valid entry comes from
        // product.cfg, the list is kept whole, invalid entries included. If any valid entry has
        // another source, product.cfg and invalid entries are dropped; for example,
        // [A(product.cfg), B(app)] becomes [B].
        AILog.d(TAG, "filterMajorWakeUpWord with: lstOfSource = %s", lstOfSource);
        if (lstOfSource != null && lstOfSource.size() > 0) {
            //默认为出厂配置文件的覆盖更新
            boolean isAllFromProduct = true;
            List<GeneralWakeUp> lstOfDeprecated = new CopyOnWriteArrayList<>();
            for (GeneralWakeUp sourceItem : lstOfSource) {
                if (GeneralWakeUp.isValid(sourceItem)) {
                    if (TextUtils.equals(sourceItem.getSource(), "product.cfg")) {
                        lstOfDeprecated.add(sourceItem);
                    } else {
                        //存在非product.cfg的唤醒词时，移除来自product.cfg的唤醒词
                        isAllFromProduct = false;
                    }
                } else {
                    lstOfDeprecated.add(sourceItem);
                }
            }
            if (!isAllFromProduct) {
                //当前非出厂数据，则将缓存中所有来自product.cfg的唤醒词及无效项移除
                List<GeneralWakeUp> lstOfCached = PersistentHelper.getInstance().getMajorWakeUps();
                // Cached product.cfg and invalid items join the removal set, so input entries
                // equal to them are removed as well; the cache itself is not changed here.
                for (GeneralWakeUp cachedItem : lstOfCached) {
                    if (GeneralWakeUp.isValid(cachedItem)) {
                        if (TextUtils.equals(cachedItem.getSource(), "product.cfg")) {
                            lstOfDeprecated.add(cachedItem);
                        }
                    } else {
                        lstOfDeprecated.add(cachedItem);
                    }
                }
            }
            AILog.i(TAG, "filterMajorWakeUpWord lstOfSource: " + lstOfSource);
            AILog.i(TAG, "filterMajorWakeUpWord lstOfDeprecated: " + lstOfDeprecated);
            AILog.i(TAG, "filterMajorWakeUpWord: isAllFromProduct =" + isAllFromProduct);
            if (!isAllFromProduct) {
                //移除待过滤项
                lstOfSource.removeAll(lstOfDeprecated);
            }
        }
    }

    /**
     * 使用新的source，进行阈值和greeting替换<br/>
     * 本地缓存一份，保证重启后数据一致性
     *
     * @param lstOfAppend 新的唤醒词列表
     * @return 新增唤醒词数量
     */
    private int refreshCachedData(List<GeneralWakeUp> lstOfAppend) {
        // Merges the input into the persisted major cache. A valid word already cached overwrites
        // that entry's threshold, source and greetings; new valid words are cloned and appended,
        // so the cache shares no objects with the caller. Returns the count appended; for example,
        // cache [A, B] plus input [B, C] updates B, appends C and returns 1.
        AILog.d(TAG, "refreshCachedData with: lstOfAppend = " + lstOfAppend);
        int newWordCount = 0;
        if (lstOfAppend != null && lstOfAppend.size() > 0) {
            //本地缓存的唤醒词列表
            List<GeneralWakeUp> lstOfCached = PersistentHelper.getInstance().getMajorWakeUps();
            //新增的唤醒词列表
            List<GeneralWakeUp> lstOfNew = new CopyOnWriteArrayList<>();
            for (GeneralWakeUp sourceItem : lstOfAppend) {
                if (GeneralWakeUp.isValid(sourceItem)) {
                    boolean isNewWord = true;
                    for (GeneralWakeUp cachedItem : lstOfCached) {
                        if (GeneralWakeUp.isValid(cachedItem)) {
                            if (TextUtils.equals(sourceItem.getWord(), cachedItem.getWord())) {
                                AILog.i(TAG, "refreshCachedData: source[%s] finds cached data[%s]", sourceItem, cachedItem);
                                isNewWord = false;
                                cachedItem.setThreshold(sourceItem.getThreshold());
                                cachedItem.setSource(sourceItem.getSource());
                                cachedItem.setGreetings(sourceItem.getGreetings());
                                break;
                            }
                        }
                    }
                    if (isNewWord) {
                        //new word only need a list
                        lstOfNew.add((GeneralWakeUp) sourceItem.clone());
                    }
                }
            }
            //update cached data
            lstOfCached.addAll(lstOfNew);
            PersistentHelper.getInstance().setMajorWakeUps(lstOfCached);
            AILog.i(TAG, "refreshCachedData after: " + lstOfCached);
            newWordCount = lstOfNew.size();
        }
        return newWordCount;
    }

    /**
     * 将wake up less唤醒词存入缓存，供初始化和唤醒使用。
     *
     * @param lstOfNew 新的wake up less唤醒词
     * @param isClear  是否清空后更新
     */
    private void updateWakeUpLessWords(List<GeneralWakeUp> lstOfNew, boolean isClear) {
        AILog.d(TAG, "updateWakeUpLessWords with: lstOfNew = " + lstOfNew + ", isClear = " + isClear);
        // Clearing mirrors a fresh engine read, as getMajorWakeUpWord does; a null list then only
        // applies the clear.
        if (isClear) {
            lstOfWakeUpLess.clear();
            arrayOfWakeUpLessWord = null;
        }
        if (lstOfNew == null) {
            AILog.i(TAG, "updateWakeUpLessWords: source is null");
            return;
        } else {
            //delete first, prevent duplicate data
            lstOfWakeUpLess.removeAll(lstOfNew);
            //update wake up less
            lstOfWakeUpLess.addAll(lstOfNew);
            // The word array is rebuilt at the list's size, index for index; for example, set [A]
            // plus new [A, B] gives words [A, B].
            arrayOfWakeUpLessWord = new String[lstOfWakeUpLess.size()];
            for (int index = 0; index < lstOfWakeUpLess.size(); index++) {
                GeneralWakeUp wakeUp = lstOfWakeUpLess.get(index);
                if (GeneralWakeUp.isValid(wakeUp)) {
                    arrayOfWakeUpLessWord[index] = wakeUp.getWord();
                }
            }
            AILog.i(TAG, "updateWakeUpLessWords: " + lstOfWakeUpLess);
            AILog.i(TAG, "updateWakeUpLessWords: " + Arrays.toString(arrayOfWakeUpLessWord));
        }
    }

    /**
     * <p>
     * APP switch change listener
     * </p>
     */
    private class SwitchChangedListener implements OnKeyChangedListener {
        /**
         * APP端，开关发生变化；更新当前DUI引擎的状态
         *
         * @param changedKey Switch key
         * @param newValue   New value
         */
        @Override
        public void onKeyChanged(String changedKey, String newValue) {
            AILog.d(TAG, "onKeyChanged with: changedKey = " + changedKey + ", newValue = " + newValue);
            // While the global flag is off, every key change is ignored, coefficient changes
            // included, so a per-type switch cannot re-enable words after disableWakeUp().
            if (!isWakeUpEnable) {
                AILog.w(TAG, "onKeyChanged: Global WakeUp is closed");
                return;
            }
            try {
                if ("speech.wakeup.interaction.enable".equals(changedKey)) {
                    //唤醒词开关
                    if (Boolean.valueOf(newValue)) {
                        enableWakeUp(WakeUpWordType.MAJOR);
                        enableWakeUp(WakeUpWordType.MINOR);
                    } else {
                        disableWakeUp(WakeUpWordType.MAJOR);
                        disableWakeUp(WakeUpWordType.MINOR);
                    }
                } else if ("speech.wakeup.command.enable".equals(changedKey)) {
                    //指令词(自定义)开关
                    if (Boolean.valueOf(newValue)) {
                        enableWakeUp(WakeUpWordType.COMMAND);
                    } else {
                        disableWakeUp(WakeUpWordType.COMMAND);
                    }
                } else if ("speech.wakeup.coefficient".equals(changedKey)) {
                    //全局调节系数
                    float coefficient = Float.valueOf(newValue);
                    setThresholdCoefficient(coefficient, coefficient, coefficient, coefficient, coefficient);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
