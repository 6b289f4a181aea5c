/*
 * Lifecycle, collect and upload operations, and event intake either as event objects or as a type
 * plus a data string.
 */
package com.quavador.aistatistics.dispatcher;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;

public interface IAIDispatcher<T extends AbsEvent> {
    void start();
    void stop();
    void collect();
    void upload();
    void onEvent(T event);

    void onEvent(EventType type, String data);
}
