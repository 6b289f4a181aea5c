package com.quavador.ipc.internal.hawk.impl;

import com.quavador.lyra.ailog.AILog;

/**
 * Keeps whether the DUI dialog side has been started in this process, so that a second ready round
 * of the speech engine is told apart as a restart.
 */
public class DuiHawk {
    private static final String TAG = "DuiHawk";

    private volatile boolean dialogReady = false;

    private static class SingletonHolder {
        private static final DuiHawk sInstance = new DuiHawk();
    }

    public static DuiHawk getInstance() {
        return SingletonHolder.sInstance;
    }

    private DuiHawk() {
    }

    public boolean isDialogReady() {
        return dialogReady;
    }

    public void start() {
        AILog.i(TAG, "start: dialog ready");
        dialogReady = true;
    }

    public void onSpeechReady() {
        AILog.i(TAG, "onSpeechReady");
    }

    public void onSpeechRebooted() {
        AILog.i(TAG, "onSpeechRebooted");
    }
}
