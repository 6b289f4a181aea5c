package com.quavador.speech.inputer.ability;

import com.quavador.integrate.contract.speech.TriggerIntentInfo;

/**
 * The overloads differ only by an extra int type or a bundled info object.
 */
public interface IntentTriggerable {
    void finishTrigger(String unitId);
    void triggerIntent(String intent, String slot, String intentId, String skillId);
    void triggerIntent(String intent, String slot, String intentId, String skillId, int type);
    void triggerIntent(TriggerIntentInfo intentInfo);
}
