/*
 * Forwards every recognition call to one backing engine, chosen in the constructor from
 * sEngineType, which is fixed to the DUI ordinal, so all four methods end up calling the
 * DuiAsrEngine singleton. The instance is built lazily by the holder class on the first
 * getInstance call.
 */
package com.quavador.speech.asr;

import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.speech.asr.impl.dui.DuiAsrEngine;
import com.quavador.ubs.outputer.SpeechEngineType;

public class SpeechAsrEngine implements AsrEngine {

    /**
     * This is stored as an ordinal and used as an index into SpeechEngineType.values(), so it must
     * stay within that array's range or the constructor throws.
     */
    private static int sEngineType = SpeechEngineType.DUI.ordinal();

    private AsrEngine asrEngine;

    private SpeechAsrEngine() {

        asrEngine = DuiAsrEngine.getInstance();

        // Only DUI has a case here; any other type keeps the DUI engine assigned above.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                if (null == asrEngine || !(asrEngine instanceof DuiAsrEngine)) {
                    asrEngine = DuiAsrEngine.getInstance();
                }
                break;
        }
    }

    private static class SingletonHolder {
        private static final SpeechAsrEngine sInstance = new SpeechAsrEngine();
    }

    public static SpeechAsrEngine getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public void triggerAsr(TriggerAsrIntent info) {
        asrEngine.triggerAsr(info);
    }

    @Override
    public void terminateAsr(String id) {
        asrEngine.terminateAsr(id);
    }

    @Override
    public void enableAsr() {
        asrEngine.enableAsr();
    }

    @Override
    public void disableAsr(String bId) {
        asrEngine.disableAsr(bId);
    }

}
