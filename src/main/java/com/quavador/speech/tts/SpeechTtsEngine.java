/*
 * Presents one TtsEngine to callers and forwards every call, with its arguments and return value
 * unchanged, to the engine chosen at construction. The choice is driven by sEngineType, which
 * holds an ordinal of SpeechEngineType. Only the DUI case is handled, so the delegate is the
 * DuiTtsEngine singleton. Callers reach the single instance through getInstance.
 */
package com.quavador.speech.tts;

import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.speech.tts.impl.dui.DuiTtsEngine;
import com.quavador.speech.tts.listener.OnSpeakerUpdatedListener;
import com.quavador.ubs.outputer.SpeechEngineType;

public class SpeechTtsEngine implements TtsEngine {

    /**
     * Stored as an ordinal and converted back with values()[sEngineType] in the constructor. It
     * must stay within the enum's range, or construction throws ArrayIndexOutOfBoundsException.
     */
    private static int sEngineType = SpeechEngineType.DUI.ordinal();
    private TtsEngine ttsEngine;

    private SpeechTtsEngine() {
        ttsEngine = DuiTtsEngine.getInstance();
        // For any case other than DUI, the default branch does nothing and leaves the DuiTtsEngine
        // assigned just above.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                // Fetches the DUI instance again if the earlier lookup returned null or an object
                // of a different type.
                if (ttsEngine == null || !(ttsEngine instanceof DuiTtsEngine)) {
                    ttsEngine = DuiTtsEngine.getInstance();
                }
                break;
            default:
        }
    }

    public static SpeechTtsEngine getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public String speak(String greetings) {
        return ttsEngine.speak(greetings);
    }

    @Override
    public String speak(String text, OnTtsPlayListener listener) {
        return ttsEngine.speak(text, listener);
    }

    @Override
    public String speak(SpeakInfo speakInfo) {
        return ttsEngine.speak(speakInfo);
    }

    @Override
    public void shutUp() {
        ttsEngine.shutUp();
    }

    @Override
    public void shutUp(String utteranceId) {
        ttsEngine.shutUp(utteranceId);
    }

    @Override
    public void shutUpAll() {
        ttsEngine.shutUpAll();
    }

    @Override
    public void addNativeTtsPlayListener(OnTtsPlayListener l) {
        ttsEngine.addNativeTtsPlayListener(l);
    }

    @Override
    public void removeNativeTtsPlayListener(OnTtsPlayListener l) {
        ttsEngine.removeNativeTtsPlayListener(l);
    }

    @Override
    public String getSpeakerName() {
        return ttsEngine.getSpeakerName();
    }

    @Override
    public void setSpeaker(SpeakerInfo speakerInfo, OnSpeakerUpdatedListener listener) {
        ttsEngine.setSpeaker(speakerInfo, listener);
    }

    @Override
    public float getSpeed() {
        return ttsEngine.getSpeed();
    }

    @Override
    public void setSpeed(float newSpeed) {
        ttsEngine.setSpeed(newSpeed);
    }

    @Override
    public int getVolume() {
        return ttsEngine.getVolume();
    }

    @Override
    public void setMode(int mode) {
        ttsEngine.setMode(mode);
    }

    @Override
    public void switchGender(OnSpeakerUpdatedListener listener) {
        ttsEngine.switchGender(listener);
    }

    /**
     * Built on the first getInstance call by JVM class initialisation, which runs only once.
     */
    private static class SingletonHolder {
        private static final SpeechTtsEngine sInstance = new SpeechTtsEngine();
    }
}
