/*
 * Declares text-to-speech output with priorities and timestamps, plus ways to stop speech.
 */
package com.quavador.speech.inputer.ability;

public interface Speakable {

    /**
     * Priority levels rise from reserved at 0 through normal and high to emergency at 3.
     */
    int PRIORITY_RESERVED = 0;
    int PRIORITY_NORMAL = 1;
    int PRIORITY_HIGH = 2;
    int PRIORITY_EMERGENCY = 3;

    void speak(String tts);
    long speak(String tts, int priority, long time_stamp, int delay_play);
    long speakNormal(String tts, long time_stamp);
    long speakHigh(String tts, long time_stamp);
    long speakEmergency(String tts, long time_stamp);
    void shutUp();
    void shutUp(long time_stamp);
    void shutUpAll();
}
