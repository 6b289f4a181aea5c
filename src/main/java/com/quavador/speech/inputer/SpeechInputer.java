/*
 * Process-wide facade for speech input. A single lazily created instance forwards every IInputer
 * call unchanged to an engine-specific inputer chosen in the constructor, a DuiInputer in all
 * shown cases. It also listens for key events, turning the release of code 1001 into a toggle of
 * the interaction. Apart from debug logs it keeps no state beyond that delegate, so return values
 * are exactly the delegate's.
 */
package com.quavador.speech.inputer;

import com.quavador.dui.dds.agent.IAudioFocusHandler;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.utils.AudioManageConfig;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.TriggerIntentInfo;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.ability.CommandManageable;
import com.quavador.speech.inputer.impl.dui.DuiInputer;
import com.quavador.speech.inputer.listener.OnSpeechStateListener;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;
import com.quavador.ubs.outputer.SpeechEngineType;

import java.util.List;

/**
 * Facade of the speech input component; delegates to the engine-specific inputer.
 */

public class SpeechInputer implements IInputer, OnKeyEventListener {
    public static final String SEPARATOR = ",;";
    private static final String TAG = "SpeechInputer";
    /**
     * The engine kind is kept as an enum ordinal. The constructor turns it back with
     * values()[sEngineType], so the value must stay within the enum's range or that lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int sEngineType = SpeechEngineType.DUI.ordinal();
    /**
     * Delegate that receives every forwarded call. It is assigned in the constructor and is never
     * null afterwards, since a DuiInputer is created before the switch.
     */
    private IInputer inputer;

    /**
     * Private, so getInstance is the only way in. Only the DUI case is handled; any other engine
     * type keeps the DuiInputer made on the first line.
     */
    private SpeechInputer() {
        inputer = new DuiInputer();
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                if (inputer == null || !(inputer instanceof DuiInputer)) {
                    inputer = new DuiInputer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the instance held by SingletonHolder, which is created on the first call and only
     * once, as class initialization guarantees.
     */
    public static SpeechInputer getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Paging calls pass skill, task and intent name through untouched; the facade adds no checks.
     */
    @Override
    public void pageUpdate(int currentIndex, String skill, String task, String intentName) {
        inputer.pageUpdate(currentIndex, skill, task, intentName);
    }

    @Override
    public void pageDown(String skill, String task, String intentName) {
        inputer.pageDown(skill, task, intentName);
    }

    @Override
    public void pageUp(String skill, String task, String intentName) {
        inputer.pageUp(skill, task, intentName);
    }

    /**
     * Interaction control results come straight from the delegate, so true or false means whatever
     * the engine inputer reports.
     */
    @Override
    public boolean wakeup() {
        return inputer.wakeup();
    }

    @Override
    public boolean pause() {
        return inputer.pause();
    }

    @Override
    public boolean sleep(String reason) {
        return inputer.sleep(reason);
    }

    @Override
    public boolean toggle(String reason) {
        return inputer.toggle(reason);
    }

    /**
     * Both read methods log the input at debug level before forwarding and leave the text
     * unchanged.
     */
    @Override
    public void readText(String text) {
        AILog.d(TAG, "readText with: text = " + text);
        inputer.readText(text);
    }

    @Override
    public void readSem(String semText) {
        AILog.d(TAG, "readSem with: semText = " + semText);
        inputer.readSem(semText);
    }

    /**
     * Reports codes 1001 and 1003 as handled on press but acts on neither here; the work for 1001
     * is done in onKeyUp. Every other code returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, MmiKeyEvent event) {
        AILog.d(TAG, "onKeyDown with: keyCode = " + keyCode + ", event = " + event);
        switch (keyCode) {
            case 1001:
                // wake up key
                return true;
            case 1003:
                return true;
            default:
                return false;
        }
    }

    /**
     * Releasing 1001 toggles the interaction with a fixed reason string naming this caller. The
     * toggle result is not used and true is returned anyway. 1003 is reported handled with no
     * action, and other codes return false.
     */
    @Override
    public boolean onKeyUp(int keyCode, MmiKeyEvent event) {
        AILog.d(TAG, "onKeyUp with: keyCode = " + keyCode + ", event = " + event);
        switch (keyCode) {
            case 1001:
                // wake up key
                toggle("SpeechInputer#WakeUpPressed");
                return true;
            case 1003:
                return true;
            default:
                return false;
        }
    }

    /**
     * Long presses, like the repeated events in onKeyMultiple, are never handled, whatever the key
     * code.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, MmiKeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, MmiKeyEvent event) {
        return false;
    }

    /**
     * The three triggerIntent overloads and finishTrigger forward as is. The priority and
     * TriggerIntentInfo variants differ only in what the delegate receives.
     */
    @Override
    public void triggerIntent(String skill, String task, String intent, String slots) {
        inputer.triggerIntent(skill, task, intent, slots);
    }

    @Override
    public void triggerIntent(String skill, String task, String intent, String slots, int priority) {
        inputer.triggerIntent(skill, task, intent, slots, priority);
    }

    @Override
    public void finishTrigger(String id) {
        inputer.finishTrigger(id);
    }

    @Override
    public void triggerIntent(TriggerIntentInfo intentInfo) {
        inputer.triggerIntent(intentInfo);
    }

    @Override
    public String updateVocab(String vocabName, String data, boolean isAdd, boolean needSegment, OnVocabUpdatedListener listener) {
        return inputer.updateVocab(vocabName, data, isAdd, needSegment, listener);
    }

    @Override
    public boolean clearVocab(String vocabName, OnVocabUpdatedListener listener) {
        return inputer.clearVocab(vocabName, listener);
    }

    @Override
    public void setRegistry(CommandManageable registry) {
        inputer.setRegistry(registry);
    }

    @Override
    public boolean addCommandWord(List<CommandWord> lstOfCommand, OnCommandTriggeredListener listener) {
        return inputer.addCommandWord(lstOfCommand, listener);
    }

    @Override
    public boolean removeCommandWord(List<CommandWord> lstOfCommand) {
        return inputer.removeCommandWord(lstOfCommand);
    }

    @Override
    public SpeechHawk getHawk() {
        return inputer.getHawk();
    }

    /**
     * Listener lists live in the delegate and the facade holds none, so the returned flag reflects
     * the delegate's registration.
     */
    @Override
    public boolean addOnSpeechStateListener(OnSpeechStateListener listener) {
        return inputer.addOnSpeechStateListener(listener);
    }

    @Override
    public boolean removeOnSpeechStateListener(OnSpeechStateListener listener) {
        return inputer.removeOnSpeechStateListener(listener);
    }

    @Override
    public boolean isSpeechAwakened() {
        return inputer.isSpeechAwakened();
    }

    @Override
    public boolean addOnSpeechReadyListener(OnSpeechReadyListener listener) {
        return inputer.addOnSpeechReadyListener(listener);
    }

    @Override
    public boolean removeOnSpeechReadyListener(OnSpeechReadyListener listener) {
        return inputer.removeOnSpeechReadyListener(listener);
    }

    @Override
    public boolean isSpeechReady() {
        return inputer.isSpeechReady();
    }

    /**
     * Subscribe and unsubscribe pairs pass their observer and varargs names straight through, and
     * matching an unsubscribe to its subscribe is left to the delegate.
     */
    @Override
    public void subscribeApi(NativeApiObserver observer, String... nativeApis) {
        inputer.subscribeApi(observer, nativeApis);
    }

    @Override
    public void unsubscribeApi(NativeApiObserver observer, String... nativeApis) {
        inputer.unsubscribeApi(observer, nativeApis);
    }

    @Override
    public void subscribeCmd(CommandObserver observer, String... commands) {
        inputer.subscribeCmd(observer, commands);
    }

    @Override
    public void unsubscribeCmd(CommandObserver observer, String... commands) {
        inputer.unsubscribeCmd(observer, commands);
    }

    @Override
    public void subscribeMsg(MessageObserver observer, String... messages) {
        inputer.subscribeMsg(observer, messages);
    }

    @Override
    public void unsubscribeMsg(MessageObserver observer, String... messages) {
        inputer.unsubscribeMsg(observer, messages);
    }

    @Override
    public void feedbackCollections(String nativeApi, String collections) {
        inputer.feedbackCollections(nativeApi, collections);
    }

    @Override
    public void feedbackText(String nativeApi, String text) {
        inputer.feedbackText(nativeApi, text);
    }

    @Override
    public void feedbackCollections(String nativeApi, String collections, String extraTag) {
        inputer.feedbackCollections(nativeApi, collections, extraTag);
    }

    /**
     * A notification can be cancelled either by its id or by listener, and both lookups happen in
     * the delegate.
     */
    @Override
    public boolean reportNotification(NotificationInfo notification, OnNotificationFeedbackListener listener) {
        return inputer.reportNotification(notification, listener);
    }

    @Override
    public boolean cancelNotification(String id) {
        return inputer.cancelNotification(id);
    }

    @Override
    public boolean cancelNotification(OnNotificationFeedbackListener listener) {
        return inputer.cancelNotification(listener);
    }

    @Override
    public boolean setAudioFocusHandler(IAudioFocusHandler audioFocusHandler, AudioManageConfig config) {
        return inputer.setAudioFocusHandler(audioFocusHandler, config);
    }

    /**
     * Its static field is initialised only when getInstance first touches this class, which gives
     * lazy creation without explicit locking.
     */
    private static class SingletonHolder {
        private static final SpeechInputer sInstance = new SpeechInputer();
    }
}
