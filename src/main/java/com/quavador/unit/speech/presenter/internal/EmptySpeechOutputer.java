/*
 * Implements every SpeechOutputer method without reaching any speech engine: each call does
 * nothing and returns false, null or 0 as its return type requires. Every method except
 * reportNotification and cancelNotification first logs the same debug line through printEmpty, so
 * each such call leaves a trace in the log. The class keeps no state, so calls may come in any
 * order.
 */
package com.quavador.unit.speech.presenter.internal;

import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.speech.presenter.outputer.SpeechOutputer;

import java.util.List;

/**
 * Booleans report failure, getters return null (or 0 for the speed), and void methods only log.
 */
public class EmptySpeechOutputer implements SpeechOutputer {
    private static final String TAG = "EmptySpeechOutputer";

    @Override
    public boolean addCommandWakeUp(String token, List<CommandWakeUp> lstOfCmdWord) {
        printEmpty();
        return false;
    }

    @Override
    public boolean removeCommandWakeUp(String[] words) {
        printEmpty();
        return false;
    }

    @Override
    public boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) {
        printEmpty();
        return false;
    }

    @Override
    public void setVoiceWakeUpEnable(boolean enable) {
        printEmpty();
    }

    /**
     * Returns null rather than an empty name, so callers must check for null before using the
     * result.
     */
    @Override
    public String getTtsResource() {
        printEmpty();
        return null;
    }

    @Override
    public void setTtsResource(String resourceName) {
        printEmpty();
    }

    @Override
    public float getTtsSpeed() {
        printEmpty();
        return 0;
    }

    @Override
    public void setTtsSpeed(float newSpeed) {
        printEmpty();
    }

    /**
     * Returns null rather than an empty list for both the major and the minor wakeup word queries.
     */
    @Override
    public List<GeneralWakeUp> getMajorWakeUpWord() {
        printEmpty();
        return null;
    }

    @Override
    public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) {
        printEmpty();
        return false;
    }

    @Override
    public List<GeneralWakeUp> getMinorWakeUpWord() {
        printEmpty();
        return null;
    }

    @Override
    public void startInteraction() {
        printEmpty();
    }

    @Override
    public void stopInteraction(String reason) {
        printEmpty();
    }

    @Override
    public void toggleInteraction(String reason) {
        printEmpty();
    }

    @Override
    public String speak(SpeakInfo speakInfo) {
        printEmpty();
        return null;
    }

    @Override
    public void shutUp(String id) {
        printEmpty();
    }

    @Override
    public boolean addCommandWord(String token, List<CommandWord> lstOfCommand) {
        printEmpty();
        return false;
    }

    @Override
    public boolean removeCommandWord(List<CommandWord> lstOfCommand) {
        printEmpty();
        return false;
    }

    /**
     * Shared by all logging methods so the message and TAG stay identical; the text names
     * SpeechAccessHandler as null.
     */
    private void printEmpty() {
        AILog.d(TAG, "printEmpty: SpeechAccessHandler is null");
    }

    @Override
    public void notifyTtsResourceUpdated(String newResourceName) {
        printEmpty();
    }

    /**
     * Unlike DuiSpeechOutputer, which returns itself here, initialize and setPresenter return
     * null, so a caller chaining on the result gets null.
     */
    @Override
    public IOutputer initialize() {
        printEmpty();
        return null;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        printEmpty();
        return null;
    }

    @Override
    public void startAsr(TriggerAsrIntent info) {
        printEmpty();
    }

    @Override
    public void stopAsr(String id) {
        printEmpty();
    }

    /**
     * The notification methods skip printEmpty and return false silently.
     */
    @Override
    public boolean reportNotification(NotificationInfo notification) {
        return false;
    }

    @Override
    public boolean cancelNotification(String id) {
        return false;
    }
}
