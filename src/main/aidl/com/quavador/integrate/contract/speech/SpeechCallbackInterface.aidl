package com.quavador.integrate.contract.speech;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Callback a client app registers with the daemon's speech accessor per module
 * (speech.speak, speech.command, speech.command.wakeup, speech.notification, speech.state ...):
 * the daemon reports TTS progress, dialog state and recognised text, and asks it to handle its
 * command words, command wake-up words and notifications.
 */
interface SpeechCallbackInterface {
    void onListeningStart();
    void onListeningEnd();
    void onRecognitionStart();
    void onRecognitionEnd();
    void onContextInput(String context);
    void onContextRealTimeInput(String context);
    void onContextOutput(String context);
    void onInteractionStart(String reason);
    void onInteractionEnd(String reason);
    void onTtsResourceUpdated(String newTtsResourceName);
    void onTtsBeginning(String id);
    void onTtsEnd(String id, int reason);
    void onTtsError(String id, String errorInfo);
    ControlResponse onCommandTriggered(String token, String command, in CommandWord commandWord);
    ControlResponse onCmdWakeUpTriggered(String token, String action, String pinyin);
    void onInitialize(String id);
    String onSelect(String id, String action);
    void onInterrupted(String id, int interruptCode, String interruptInfo);
    String onFailed(String id, int errorCode, String errorInfo);
}
