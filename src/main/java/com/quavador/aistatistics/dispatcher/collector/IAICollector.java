package com.quavador.aistatistics.dispatcher.collector;

import com.quavador.aistatistics.event.EventType;

/**
 * Receives events and periodic collect calls and stores them for the uploader.
 */
public interface IAICollector {
    void collectEvent();

    void onEvent(EventType type, String jsondata);
}
