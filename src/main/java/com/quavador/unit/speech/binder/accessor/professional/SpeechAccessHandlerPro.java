/*
 * Handler contract for the professional speech path: recognition is started from a
 * TriggerAsrIntent and stopped with a parameter string.
 */
package com.quavador.unit.speech.binder.accessor.professional;

import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.ubs.accessor.IAccessHandler;

public interface SpeechAccessHandlerPro extends IAccessHandler {


    void startAsr(TriggerAsrIntent intent);

    void stopAsr(String asrParams);

}
