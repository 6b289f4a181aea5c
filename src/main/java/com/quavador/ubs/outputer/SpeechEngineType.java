package com.quavador.ubs.outputer;

/**
 * The speech engines a unit's outputer can be built for.
 */
public enum SpeechEngineType {
    DUI,
    AIOS
}
