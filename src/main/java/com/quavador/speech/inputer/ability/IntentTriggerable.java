package com.quavador.speech.inputer.ability;

import com.quavador.integrate.contract.speech.TriggerIntentInfo;

/**
 * The overloads differ only by an extra int priority or a bundled info object.
 */
public interface IntentTriggerable {
    void finishTrigger(String id);
    void triggerIntent(String skill, String task, String intent, String slots);
    void triggerIntent(String skill, String task, String intent, String slots, int priority);
    void triggerIntent(TriggerIntentInfo intentInfo);
}
