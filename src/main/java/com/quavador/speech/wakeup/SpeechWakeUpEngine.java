/*
 * Exposes one process-wide wake-up engine that forwards every command-word, shortcut-word,
 * enable/disable, major/minor-word, threshold and global-exit call to a backing WakeUpEngine. The
 * backing engine is picked once, in the private constructor, from the engine-type ordinal held in
 * sEngineType, and is the DUI engine singleton. Each public method returns the delegate's boolean
 * or list unchanged, so success and failure come from the backing engine alone.
 */
package com.quavador.speech.wakeup;

import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.WakeUpWordType;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.speech.wakeup.impl.dui.DuiWakeUpEngine;
import com.quavador.ubs.outputer.SpeechEngineType;

import java.util.List;

public class SpeechWakeUpEngine implements WakeUpEngine {

    /**
     * Holds an ordinal of SpeechEngineType and is read only by the constructor, so changing it
     * after the first getInstance call has no effect on the engine in use.
     */
    private static int sEngineType = SpeechEngineType.DUI.ordinal();

    private WakeUpEngine wakeUpEngine;

    /**
     * Sets the DUI engine before the switch, so it is already in place for the default branch and
     * for any engine type other than DUI.
     */
    private SpeechWakeUpEngine() {
        wakeUpEngine = DuiWakeUpEngine.getInstance();
        // The stored ordinal indexes values() directly and must be in range; an out-of-range value
        // throws ArrayIndexOutOfBoundsException during singleton creation.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                if (wakeUpEngine == null || !(wakeUpEngine instanceof DuiWakeUpEngine)) {
                    wakeUpEngine = DuiWakeUpEngine.getInstance();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Singleton
     *
     * @return Singleton object
     */
    public static SpeechWakeUpEngine getInstance() {
        // The holder class is loaded on the first call, so the instance is built lazily, and the
        // JVM's class initialization runs the constructor only once even when threads race.
        return SpeechWakeUpEngine.SingletonHolder.sInstance;
    }

    @Override
    public boolean addCommandWakeUp(CommandWakeUp wakeUpWord) {
        return wakeUpEngine.addCommandWakeUp(wakeUpWord);
    }

    @Override
    public boolean addCommandWakeUp(List<CommandWakeUp> lstOfCommand) {
        return wakeUpEngine.addCommandWakeUp(lstOfCommand);
    }

    @Override
    public boolean addCommandWakeUp(List<CommandWakeUp> lstOfCommand, OnWakeUpTriggeredListener listener) {
        return wakeUpEngine.addCommandWakeUp(lstOfCommand, listener);
    }

    @Override
    public boolean removeCommandWakeUp(String... words) {
        return wakeUpEngine.removeCommandWakeUp(words);
    }

    @Override
    public boolean removeCommandWakeUp(List<CommandWakeUp> lstOfCommand) {
        return wakeUpEngine.removeCommandWakeUp(lstOfCommand);
    }

    @Override
    public boolean clearCommandWakeUp() {
        return wakeUpEngine.clearCommandWakeUp();
    }

    @Override
    public List<CommandWakeUp> getCommandWakeUp() {
        return wakeUpEngine.getCommandWakeUp();
    }

    @Override
    public boolean addShortcutWakeUp(GeneralWakeUp wakeUpWord) {
        return wakeUpEngine.addShortcutWakeUp(wakeUpWord);
    }

    @Override
    public boolean addShortcutWakeUp(List<GeneralWakeUp> lstOfCut) {
        return wakeUpEngine.addShortcutWakeUp(lstOfCut);
    }

    @Override
    public boolean removeShortcutWakeUp(String... words) {
        return wakeUpEngine.removeShortcutWakeUp(words);
    }

    @Override
    public boolean removeShortcutWakeUp(List<GeneralWakeUp> lstOfCut) {
        return wakeUpEngine.removeShortcutWakeUp(lstOfCut);
    }

    @Override
    public boolean clearShortcutWakeUp() {
        return wakeUpEngine.clearShortcutWakeUp();
    }

    @Override
    public boolean enableWakeUp() {
        return wakeUpEngine.enableWakeUp();
    }

    @Override
    public boolean disableWakeUp() {
        return wakeUpEngine.disableWakeUp();
    }

    @Override
    public boolean enableWakeUp(WakeUpWordType type) {
        return wakeUpEngine.enableWakeUp(type);
    }

    @Override
    public boolean disableWakeUp(WakeUpWordType type) {
        return wakeUpEngine.disableWakeUp(type);
    }

    @Override
    public boolean isWakeUpEnable() {
        return wakeUpEngine.isWakeUpEnable();
    }

    @Override
    public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) {
        return wakeUpEngine.setMinorWakeUpWord(minorWakeUpWord);
    }

    @Override
    public List<GeneralWakeUp> getMinorWakeUpWord() {
        return wakeUpEngine.getMinorWakeUpWord();
    }

    @Override
    public boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) {
        return wakeUpEngine.setMajorWakeUpWord(majorWakeUpWords);
    }

    @Override
    public List<GeneralWakeUp> getMajorWakeUpWord() {
        return wakeUpEngine.getMajorWakeUpWord();
    }

    /**
     * The arguments go through in the same order, so command maps to the interface's incubus
     * coefficient and customize to its user-defined coefficient.
     */
    @Override
    public boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) {
        return wakeUpEngine.setThresholdCoefficient(major, minor, shortCut, command, customize);
    }

    /**
     * The length argument lands in the interface's delay-in-milliseconds slot.
     */
    @Override
    public boolean setGlobalExitWakeUpWords(List<GeneralWakeUp> words, int length) {
        return wakeUpEngine.setGlobalExitWakeUpWords(words, length);
    }

    /**
     * Nested class whose only job is to defer creation of the singleton until getInstance first
     * touches it.
     */
    private static class SingletonHolder {

        private static final SpeechWakeUpEngine sInstance = new SpeechWakeUpEngine();
    }
}
