/*
 * Keeps the navigation voice wake-up words in a lazily created singleton and registers or
 * unregisters them with the speech engine's wake-up engine. init() must run first: it builds the
 * command lists, the route-choice shortcut words with per-phrase confidence values, and a flat
 * list of all command word strings. Most add/remove pairs read
 * NaviMultiChannelVal.isUseMapExtendWakeUp() at call time, so the flag's value decides which list
 * is touched. Search-list shortcut words come from callers and are re-registered only when they
 * differ from the last registered list. The static helpers filter and merge candidate words.
 */
package com.quavador.unit.navi.presenter.internal.wakeup;

import android.text.TextUtils;

import com.quavador.aiwakethresh.DynamicThresh;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 叫醒词管理
 */

public class NaviWakeupManager {

    private static final String TAG = NaviWakeupManager.class.getSimpleName();
    /**
     * Ten map-control commands, such as zoom, traffic, day/night style, heading and 2D/3D. They
     * are registered by the common-mode pair when the extended wake-up flag is on and stay null
     * until init().
     */
    private List<CommandWakeUp> lstOfCommonWakeUpWords;
    /**
     * Eight commands used during navigation. The navi-mode pair registers them only when the flag
     * is on, and there is no fallback when it is off.
     */
    private List<CommandWakeUp> lstOfNaviWakeUpWords;
    /**
     * Holds only the exit-navigation command, which is added and removed by the whole-words pair.
     */
    private List<CommandWakeUp> lstOfWholeWakeUpWords;
    /**
     * Fallback with only the two zoom commands, used by the common-mode pair when the extended
     * flag is off.
     */
    private List<CommandWakeUp> lstOfWakeUpWords;

    /**
     * Mirror of the search shortcut words currently registered. It is emptied on removal, and
     * addSearchListWakeUp compares new input against it.
     */
    private List<GeneralWakeUp> lstOfSearchWakeUpWords = new ArrayList<GeneralWakeUp>();
    private List<GeneralWakeUp> lstOfRouteWakeUpWords = new ArrayList<GeneralWakeUp>();
    private List<String> lstOfNaviIngWakeUpWords = new ArrayList<>();

    /**
     * Set only after a successful route add, so removeRouteListWakeUp unregisters only words that
     * were added. Repeated adds still need just one remove to reset it.
     */
    private boolean hasAddRouteWakeUp = false;

    /**
     * Exact words that isValidWakeUp rejects. Matching uses List.contains, so longer phrases that
     * merely contain them are not rejected.
     */
    private static List<String> lstOfSensitiveWords = new ArrayList<>();

    static {
        lstOfSensitiveWords.add("附近");
        lstOfSensitiveWords.add("沿途");
    }

    /**
     * The flag is read at call time. If it changes between add and remove, removeCommonModeWakeup
     * targets the other list from the one that was added.
     */
    public void addCommonModeWakeup() {
        if (NaviMultiChannelVal.isUseMapExtendWakeUp()) {
            AILog.d(TAG, "addCommonModeWakeup");
            SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfCommonWakeUpWords);
        } else {
            AILog.d(TAG, "addCommandWord");
            SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfWakeUpWords);
        }
    }

    public void removeCommonModeWakeup() {
        if (NaviMultiChannelVal.isUseMapExtendWakeUp()) {
            AILog.d(TAG, "removeCommonModeWakeup");
            SpeechEngine.getWakeUpEngine().removeCommandWakeUp(lstOfCommonWakeUpWords);
        } else {
            AILog.d(TAG, "removeWakeup");
            SpeechEngine.getWakeUpEngine().removeCommandWakeUp(lstOfWakeUpWords);
        }
    }

    public void addNaviModeWakeup() {
        if (NaviMultiChannelVal.isUseMapExtendWakeUp()) {
            AILog.d(TAG, "addNaviModeWakeup");
            SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfNaviWakeUpWords);
        }
    }

    public void removeNaviModeWakeup() {
        if (NaviMultiChannelVal.isUseMapExtendWakeUp()) {
            AILog.d(TAG, "removeNaviModeWakeup");
            SpeechEngine.getWakeUpEngine().removeCommandWakeUp(lstOfNaviWakeUpWords);
        }
    }

    /**
     * 添加搜索列表叫醒词
     *
     * @param lstOfWakeUpWords
     */
    public void addSearchListWakeUp(List<GeneralWakeUp> lstOfWakeUpWords) {
        // When the new list equals the stored one element by element, in order, nothing happens.
        // Otherwise the old words are unregistered and the new ones are copied in and registered.
        // For example, [] against [] is equal and ignored, while [a,b] against [b,a] re-registers.
        // A null argument is never equal, so it reaches toString and throws NullPointerException.
        if (isDataEqual(lstOfSearchWakeUpWords, lstOfWakeUpWords)) {
            AILog.d(TAG, "addSearchListWakeUp data no changed! ignore!");
        } else {
            removeSearchListWakeUp();
            AILog.d(TAG, "addSearchListWakeUp" + lstOfWakeUpWords.toString());
            lstOfSearchWakeUpWords.clear();
            // The stored list is this object's own ArrayList, so a caller changing its list later
            // does not alter what the next call compares against.
            lstOfSearchWakeUpWords.addAll(lstOfWakeUpWords);
            SpeechEngine.getWakeUpEngine().addShortcutWakeUp(lstOfSearchWakeUpWords);
        }
    }

    /**
     * 移出搜索列表叫醒词
     */
    public void removeSearchListWakeUp() {
        // Clearing after unregistering makes the next add compare against an empty list, so any
        // non-empty input registers again.
        if ((lstOfSearchWakeUpWords != null) && (lstOfSearchWakeUpWords.size() > 0)) {
            AILog.d(TAG, "removeSearchListWakeUp");
            SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(lstOfSearchWakeUpWords);
            lstOfSearchWakeUpWords.clear();
        }
    }

    /**
     * 添加路线列表叫醒词
     */
    public void addRouteListWakeUp() {
        // The list is empty until init() fills it, so calls before init() do nothing.
        if (NaviMultiChannelVal.isUseMapExtendWakeUp() && lstOfRouteWakeUpWords != null
                && lstOfRouteWakeUpWords.size() > 0) {
            AILog.d(TAG, "addRouteListWakeUp");
            SpeechEngine.getWakeUpEngine().addShortcutWakeUp(lstOfRouteWakeUpWords);
            hasAddRouteWakeUp = true;
        }
    }

    /**
     * 移出路线列表叫醒词
     */
    public void removeRouteListWakeUp() {
        if (NaviMultiChannelVal.isUseMapExtendWakeUp() && lstOfRouteWakeUpWords != null
                && lstOfRouteWakeUpWords.size() > 0 && hasAddRouteWakeUp) {
            AILog.d(TAG, "removeRouteListWakeUp");
            SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(lstOfRouteWakeUpWords);
            hasAddRouteWakeUp = false;
        }
    }

    /**
     * 添加全部叫醒词
     */
    public void addWholeWakeUpWords() {
        if (NaviMultiChannelVal.isUseMapExtendWakeUp()) {
            AILog.d(TAG, "addWholeWakeUpWords");
            SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfWholeWakeUpWords);
        }
    }

    /**
     * 移出全部叫醒词
     */
    public void removeWholeWakeUpWords() {
        if (NaviMultiChannelVal.isUseMapExtendWakeUp()) {
            AILog.d(TAG, "removeWholeWakeUpWords");
            SpeechEngine.getWakeUpEngine().removeCommandWakeUp(lstOfWholeWakeUpWords);
        }
    }

    public List<String> getNaviIngWakeUpWords() {
        return this.lstOfNaviIngWakeUpWords;
    }


    /**
     * Searches the common, navi and whole lists in that order and returns the first command whose
     * word matches, or null. The fallback list is not searched, but its two words also appear in
     * the common list. Before init() the common list is null, and the loop throws
     * NullPointerException.
     */
    public CommandWakeUp queryCommandWakeUpByWord(String word) {
        for (CommandWakeUp cw : lstOfCommonWakeUpWords) {
            if (TextUtils.equals(cw.getWord(), word)) {
                return cw;
            }
        }
        for (CommandWakeUp cw : lstOfNaviWakeUpWords) {
            if (TextUtils.equals(cw.getWord(), word)) {
                return cw;
            }
        }
        for (CommandWakeUp cw : lstOfWholeWakeUpWords) {
            if (TextUtils.equals(cw.getWord(), word)) {
                return cw;
            }
        }
        return null;
    }

    public void init() {

        // The command lists are replaced with new objects on each call, while the route list and
        // the word-string list are field-initialised and only appended to here.
        lstOfWakeUpWords = new ArrayList<>();
        // Each command's word is derived from a pinyin string by
        // WakeThreshUtil.getWakeWordByPinyin. The first argument is the action name later returned
        // through the CommandWakeUp.
        lstOfWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.enlarge",
                WakeThreshUtil.getWakeWordByPinyin("fang da di tu")));
        lstOfWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.reduce",
                WakeThreshUtil.getWakeWordByPinyin("suo xiao di tu")));


        lstOfCommonWakeUpWords = new ArrayList<>();
        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.enlarge",
                WakeThreshUtil.getWakeWordByPinyin("fang da di tu")));
        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.reduce",
                WakeThreshUtil.getWakeWordByPinyin("suo xiao di tu")));

        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.traffic.close",
                WakeThreshUtil.getWakeWordByPinyin("guan bi lu kuang")));
        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.traffic.open",
                WakeThreshUtil.getWakeWordByPinyin("da kai lu kuang")));

        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.style.day",
                WakeThreshUtil.getWakeWordByPinyin("bai tian mo shi")));
        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.style.night",
                WakeThreshUtil.getWakeWordByPinyin("ye jian mo shi")));

        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.upmode.car",
                WakeThreshUtil.getWakeWordByPinyin("che tou chao shang")));

        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.upmode.north",
                WakeThreshUtil.getWakeWordByPinyin("bei chao shang")));

        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.style.2d",
                WakeThreshUtil.getWakeWordByPinyin("er di mo shi")));
        lstOfCommonWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.map.style.3d",
                WakeThreshUtil.getWakeWordByPinyin("san di mo shi")));

        lstOfWholeWakeUpWords = new ArrayList<>();
        lstOfWholeWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.exit",
                WakeThreshUtil.getWakeWordByPinyin("guan bi dao hang")));

        lstOfNaviWakeUpWords = new ArrayList<>();
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.overview",
                WakeThreshUtil.getWakeWordByPinyin("cha kan quan cheng")));
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.avoidcongestion",
                WakeThreshUtil.getWakeWordByPinyin("duo bi yong du")));
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.expressway",
                WakeThreshUtil.getWakeWordByPinyin("gao su you xian")));
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.noexpressway",
                WakeThreshUtil.getWakeWordByPinyin("bu zou gao su")));
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.avoidcharge",
                WakeThreshUtil.getWakeWordByPinyin("bi mian shou fei")));
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.query.way",
                WakeThreshUtil.getWakeWordByPinyin("wang na er zou")));
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.query.retaintime",
                WakeThreshUtil.getWakeWordByPinyin("hai yao duo jiu")));
        lstOfNaviWakeUpWords.add(new CommandWakeUp("com.dorbevan.navi.wakeup.navi.back",
                WakeThreshUtil.getWakeWordByPinyin("fan hui dao hang")));

        // Each route word carries its text, its pinyin, and the confidence that DynamicThresh
        // gives for that same pinyin, turned into a String by concatenation with "". There are
        // three ordinals with four phrasings each, giving 12 entries.
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("第一个", "di yi ge", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("di yi ge")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("方案一", "fang an yi", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("fang an yi")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("路线一", "lu xian yi", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("lu xian yi")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("备选方案一", "bei xvan fang an yi", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("bei xvan fang an yi")));

        lstOfRouteWakeUpWords.add(new GeneralWakeUp("第二个", "di er ge", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("di er ge")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("方案二", "fang an er", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("fang an er")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("路线二", "lu xian er", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("lu xian er")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("备选方案二", "bei xvan fang an er", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("bei xvan fang an er")));

        lstOfRouteWakeUpWords.add(new GeneralWakeUp("第三个", "di san ge", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("di san ge")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("方案三", "fang an san", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("fang an san")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("路线三", "lu xian san", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("lu xian san")));
        lstOfRouteWakeUpWords.add(new GeneralWakeUp("备选方案三", "bei xvan fang an san", "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence("bei xvan fang an san")));


        // Collects word strings from the common, navi and whole lists in that order, 10 + 8 + 1 =
        // 19 entries per init() call. The fallback list is left out because its words duplicate
        // the first two common entries.
        for (CommandWakeUp w : lstOfCommonWakeUpWords) {
            lstOfNaviIngWakeUpWords.add(w.getWord());
        }
        for (CommandWakeUp w : lstOfNaviWakeUpWords) {
            lstOfNaviIngWakeUpWords.add(w.getWord());
        }

        for (CommandWakeUp w : lstOfWholeWakeUpWords) {
            lstOfNaviIngWakeUpWords.add(w.getWord());
        }

    }

    /**
     * Rejects an empty word or pinyin, or an exact sensitive word. In those cases isValid keeps
     * its initial false. Otherwise the word is valid only if it has no digit and no ASCII letter.
     */
    public static boolean isValidWakeUp(String word, String pinyin) {
        boolean isValid = false;
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(pinyin) || lstOfSensitiveWords.contains(word)) {
        } else {
            boolean hasDigit = false;
            boolean hasLetter = false;
            // The scan stops at the first digit or ASCII letter. For example, "3号楼" fails at index
            // 0, while "方案一" passes because 一 is not a Unicode digit. Character.isDigit also
            // catches full-width digits, but full-width Latin letters fall outside both ASCII
            // ranges and pass.
            for (int i = 0; i < word.length(); ++i) {
                char tmp = word.charAt(i);
                if (Character.isDigit(tmp)) {
                    hasDigit = true;
                    break;
                }
                if ((('a' <= tmp) && (tmp <= 'z')) || (('A' <= tmp) && (tmp <= 'Z'))){
                    hasLetter = true;
                    break;
                }
            }

            isValid = !hasDigit && !hasLetter;

            AILog.v(TAG, "isValidWakeUp word=" + word + ",pinyin=" + pinyin + ",hasDigit=" + hasDigit + ",hasLetter=" + hasLetter + ",ret isValid=" + isValid);
        }
        return isValid;
    }

    /**
     * 将新的叫醒词合并到当前列表：已有词以新词开头时丢弃新词，新词以已有词开头时替换已有词，否则追加
     *
     * @param word          新的叫醒词
     * @param lstOfCurWakeUp 当前的叫醒列表
     */
    public static void dealNewWakeUp(GeneralWakeUp word, List<GeneralWakeUp> lstOfCurWakeUp) {
        // Null or empty input, or a null list, is dropped. List entries that are null or have an
        // empty word are skipped during the scan.
        if (word == null || TextUtils.isEmpty(word.getWord()) || lstOfCurWakeUp == null) {
            AILog.w(TAG, "dealNewWakeUp invalid word throw!");
            return;
        }

        String strWord = word.getWord();
        if (lstOfCurWakeUp.size() == 0) {
            lstOfCurWakeUp.add(word);
            AILog.d(TAG, "dealNewWakeUp add new word!" + strWord);
        } else {
            // The first entry in list order that shares a prefix decides the outcome, and later
            // entries are not checked. An identical word counts as "existing starts with new", so
            // duplicates are dropped. For example, with ["天安门广场"] a new "天安门" is dropped. With
            // ["天安门"] a new "天安门广场" replaces it at index 0.
            for (int i = 0; i < lstOfCurWakeUp.size(); ++i) {
                GeneralWakeUp tmp = lstOfCurWakeUp.get(i);
                if (tmp == null || TextUtils.isEmpty(tmp.getWord())) {
                    continue;
                }

                if (tmp.getWord().startsWith(strWord)) {
                    AILog.d(TAG, "dealNewWakeUp " + tmp.getWord() + " start with new word " + strWord + " throw!");
                    return;
                }

                if (strWord.startsWith(tmp.getWord())) {
                    AILog.d(TAG, "dealNewWakeUp new word " + strWord + " start with " + tmp.getWord() + " replace!");
                    lstOfCurWakeUp.set(i, word);
                    return;
                }
            }

            AILog.d(TAG, "dealNewWakeUp add new word!" + strWord);
            lstOfCurWakeUp.add(word);
        }
    }

    /**
     * Order-sensitive comparison using each element's equals. Either list being null or a size
     * mismatch gives false. Any null element gives false, even when both lists hold null at that
     * index.
     */
    private boolean isDataEqual(List lstOfData, List lstOfCompare) {
        boolean isEqual = false;
        if (lstOfData == null || lstOfCompare == null) {
            AILog.v(TAG, "isDataEqual null!");
        } else if (lstOfData.size() != lstOfCompare.size()) {
            AILog.v(TAG, "isDataEqual size changed!");
        } else {
            for (int i = 0; i < lstOfData.size(); ++i) {
                if (lstOfData.get(i) == null || lstOfCompare.get(i) == null) {
                    AILog.v(TAG, "isDataEqual data is null!");
                    return false;
                }

                if (!lstOfData.get(i).equals(lstOfCompare.get(i))) {
                    AILog.v(TAG, "isDataEqual data unequal");
                    return false;
                }
            }

            AILog.v(TAG, "isDataEqual data equal!");
            isEqual = true;
        }

        return isEqual;
    }


    /**
     * The constructor sets no lists; callers still have to call init() after getInstance().
     */
    private NaviWakeupManager() {
    }

    /**
     * The holder class is initialised only when getInstance() first reads it, so the instance is
     * created lazily. JVM class initialisation ensures only one instance is created across
     * threads.
     */
    private static final class NaviWakeupManagerHolder {
        public static NaviWakeupManager instance = new NaviWakeupManager();
    }

    public static NaviWakeupManager getInstance() {
        return NaviWakeupManagerHolder.instance;
    }

}
