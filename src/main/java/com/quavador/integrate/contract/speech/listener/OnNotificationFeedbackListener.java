package com.quavador.integrate.contract.speech.listener;

/**
 * Progress of a reported notification. The texts returned by onSelect and onFailed are spoken.
 */
public interface OnNotificationFeedbackListener {
    void onInitialize(String id);

    String onSelect(String id, String action);

    void onInterrupted(String id, int interruptCode, String interruptInfo);

    String onFailed(String id, int errorCode, String errorInfo);
}
