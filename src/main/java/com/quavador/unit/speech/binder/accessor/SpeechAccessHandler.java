/*
 * Operations a speech access handler offers beyond IAccessHandler: speaking and TTS resource and
 * speed, notifications, command words and command wake-ups registered under an action, minor and
 * major wake-up words, wake-up threshold tuning, interaction control and turning voice wake-up on
 * or off. Most mutators report success as a boolean.
 */
package com.quavador.unit.speech.binder.accessor;

import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.ubs.accessor.IAccessHandler;

import java.util.List;

public interface SpeechAccessHandler extends IAccessHandler {

    String speak(SpeakInfo speakInfo);

    String getTtsResource();

    void setTtsResource(String resourceName);

    boolean reportNotification(NotificationInfo notificationInfo);

    boolean cancelNotification(String notifyId);

    boolean addCommandWord(String action, List<CommandWord> commandWord);

    boolean addCommandWakeUp(String action, List<CommandWakeUp> commandWakeUp);

    /**
     * Command words are removed by passing the word objects, while command wake-ups are removed by
     * id alone.
     */
    boolean removeCommandWord(List<CommandWord> CommandWord);

    boolean removeCommandWakeUp(String[] ids);

    boolean setMinorWakeUpWord(GeneralWakeUp generalWakeUp);

    /**
     * Only minor wake-up words can be set here; major ones can only be read.
     */
    List<GeneralWakeUp> getMinorWakeUpWord();

    List<GeneralWakeUp> getMajorWakeUpWord();

    boolean setThresholdCoefficient(float mWakeUpCoefficient, float sWakeUpCoefficient, float soundSourceAngle,
                                    float beamNumber, float clearBeamThreshold);

    void stopInteraction(String resource);

    void shutUp(String resource);

    void startInteraction();

    void toggleInteraction(String resource);

    float getTtsSpeed();

    void setTtsSpeed(float speed);

    void setVoiceWakeUpEnable(boolean isEnable);

}
