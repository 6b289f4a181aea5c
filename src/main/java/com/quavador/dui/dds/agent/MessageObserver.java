package com.quavador.dui.dds.agent;

/**
 * Receives a bus message on a topic subscribed through Agent.subscribe.
 */
public interface MessageObserver {
    /**
     * @param topic   the topic
     * @param message the first message part as text, or null when the message has no parts
     */
    void onMessage(String topic, String message);
}
