package com.quavador.aievent.dispatcher.impl;

import com.quavador.aievent.AIEvent;
import com.quavador.aievent.listener.IAIEventListener;
import com.quavador.lyra.ailog.AILog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app event bus: listeners register under an event id, and a fired event reaches every
 * listener of its id on the firing thread.
 */
public class AIEventDispatcher {
    private static final String TAG = "AIEventDispatcher";

    private final Map<String, List<IAIEventListener>> listeners = new ConcurrentHashMap<>();

    private AIEventDispatcher() {
    }

    private static class Holder {
        private static final AIEventDispatcher INSTANCE = new AIEventDispatcher();
    }

    public static AIEventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void registerEvent(String eventId, IAIEventListener listener) {
        List<IAIEventListener> list = listeners.get(eventId);
        if (list == null) {
            listeners.putIfAbsent(eventId, new CopyOnWriteArrayList<IAIEventListener>());
            list = listeners.get(eventId);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * @return whether a listener handled the event
     */
    public boolean fireEvent(AIEvent event) {
        List<IAIEventListener> list = listeners.get(event.getEventId());
        AILog.d(TAG, "fireEvent: %s to %s listener(s)", event.getEventId(), list == null ? 0 : list.size());
        boolean handled = false;
        if (list != null) {
            for (IAIEventListener listener : list) {
                handled |= listener.handleEvent(event);
            }
        }
        return handled;
    }
}
