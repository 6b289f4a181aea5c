/*
 * Tracks whether the speech engine is ready and whether a dialog is in progress, and passes both
 * states on to listeners. Readiness needs two flags, auth and initialization, and whichever setter
 * completes the pair triggers tryTransformReady. That method notifies ready listeners on a pool
 * thread and then starts or reboots DuiHawk through HandlerTask. The constructor registers a ready
 * listener that subscribes this object, through a wrapper, to the dialog start and end topics once
 * speech is ready. onMessage turns those topics into wake-up and sleep callbacks and updates the
 * awakened flag.
 */
package com.quavador.speech.inputer.impl.dui.hawk;

import android.text.TextUtils;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.ipc.internal.hawk.impl.DuiHawk;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.SpeechHawk;
import com.quavador.speech.inputer.impl.dui.internal.HandlerTask;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.MessageObserverWrapper;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;
import com.quavador.speech.inputer.listener.OnSpeechStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Impl Speech based on the QuavaDor-Dui lib
 */

public class DuiSpeechHawk implements SpeechHawk, MessageObserver {
    private static final String TAG = "DuiSpeechHawk";
    /**
     * Either flag may be set first; readiness is only reported once both are true.
     */
    private boolean isAuthSucceed = false;
    private boolean isInitializeFinished = false;
    /**
     * Set on dialog start and cleared on dialog end, even when no listener was notified.
     */
    private boolean isSpeechAwakened = false;
    /**
     * Copy-on-write lets notification loops iterate a snapshot while listeners are added or
     * removed on other threads.
     */
    private List<OnSpeechReadyListener> lstOfReady = new CopyOnWriteArrayList<>();
    private List<OnSpeechStateListener> lstOfState;

    /**
     * Field initializers have already run, so lstOfReady exists; with neither flag set, this
     * listener is only stored, and it sits first so the subscription precedes other ready
     * listeners.
     */
    private DuiSpeechHawk() {// 单例模式，不允许外部构造
        final MessageObserverWrapper wrapper = new MessageObserverWrapper(this);
        addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "DuiSpeechHawk#onSpeechReady");
                TopicSubscriber.getInstance().subscribeMsg(
                        wrapper,
                        "sys.dialog.start",
                        "sys.dialog.end"
                );
            }

            @Override
            public void onSpeechRebooted() {
            }
        });
    }

    /**
     * The holder class creates the instance on first call, and JVM class initialization guarantees
     * that happens once across threads.
     */
    public static DuiSpeechHawk getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public void setAuthSucceed(boolean authSucceed) {
        AILog.d(TAG, "setAuthSucceed with: authSucceed = " + authSucceed);
        isAuthSucceed = authSucceed;
        tryTransformReady();
    }

    @Override
    public boolean isAuthSucceed() {
        return isAuthSucceed;
    }

    @Override
    public boolean isInitializeFinished() {
        return isInitializeFinished;
    }

    @Override
    public void setInitializeFinished(boolean finished) {
        AILog.d(TAG, "setInitializeFinished with: initializeFinished = " + finished);
        isInitializeFinished = finished;
        tryTransformReady();
    }

    @Override
    public synchronized boolean addOnSpeechReadyListener(OnSpeechReadyListener listener) {
        AILog.d(TAG, "addOnSpeechReadyListener with: listener = " + listener);
        if (listener != null) {
            if (lstOfReady == null) {
                lstOfReady = new CopyOnWriteArrayList<>();
            }
            if (lstOfReady.add(listener) && isSpeechReady()) {
                listener.onSpeechReady();
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean removeOnSpeechReadyListener(OnSpeechReadyListener listener) {
        AILog.d(TAG, "removeOnSpeechReadyListener with: listener = " + listener);
        return lstOfReady != null && lstOfReady.remove(listener);
    }

    @Override
    public boolean isSpeechReady() {
        AILog.d(TAG, "isSpeechReady:" + isAuthSucceed + ", " + isInitializeFinished);
        return isInitializeFinished && isAuthSucceed;
    }

    @Override
    public boolean addOnSpeechStateListener(OnSpeechStateListener listener) {
        AILog.d(TAG, "addOnSpeechStateListener with: listener = " + listener);
        if (listener != null) {
            // Created on first registration, so removing before any add returns false.
            if (lstOfState == null) {
                lstOfState = new CopyOnWriteArrayList<>();
            }
            return lstOfState.add(listener);
        }
        return false;
    }

    @Override
    public boolean removeOnSpeechStateListener(OnSpeechStateListener listener) {
        AILog.d(TAG, "removeOnSpeechStateListener with: listener = " + listener);
        return lstOfState != null && lstOfState.remove(listener);
    }

    @Override
    public boolean isSpeechAwakened() {
        AILog.d(TAG, "isSpeechAwakened: " + isSpeechAwakened);
        return isSpeechAwakened;
    }

    /**
     * Runs on every setter call; whenever both flags are true the full pass repeats, including the
     * DuiHawk step.
     */
    private synchronized void tryTransformReady() {
        AILog.d(TAG, "tryReady: %s\t%s", isAuthSucceed, isInitializeFinished);
        if (isInitializeFinished && isAuthSucceed) {
            if (lstOfReady != null) {
                ThreadPoolFactory.getCachedThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        AILog.d(TAG, "run: tryTransformReady");
                        // Each listener has its own try/catch, so one throwing does not stop the
                        // rest or the sdk-ready step.
                        for (OnSpeechReadyListener listener : lstOfReady) {
                            if (listener != null) {
                                try {
                                    listener.onSpeechReady();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        AILog.d(TAG, "run: tryTransformReady#sdk-ready");
                        // Posted after the loop, so DuiHawk is started only after every ready
                        // listener has returned.
                        HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
                            @Override
                            public String getName() {
                                return "sdk-ready";
                            }

                            @Override
                            public void run() {
                                AILog.d(TAG, getName() + "#run: ");
                                // First readiness starts the dialog and reports ready; if the
                                // dialog is already up, the event is reported as a reboot.
                                if (!DuiHawk.getInstance().isDialogReady()) {
                                    DuiHawk.getInstance().start();
                                    DuiHawk.getInstance().onSpeechReady();
                                } else {
                                    AILog.i(TAG, "onReceive: speech is rebooted");
                                    DuiHawk.getInstance().onSpeechRebooted();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            AILog.w(TAG, "tryTransformReady: speech not ready, waiting for it");
        }
    }

    private void tryTransformState(String topic, JSONObject parts) {
        AILog.d(TAG, "dealDialogMsg with: topic = " + topic + ", parts = " + parts);
        AILog.d(TAG, "dealDialogMsg: " + lstOfState);
        // Example: sys.dialog.start with {"reason":"voice"} calls onWakeUp("voice") on each state
        // listener; a missing reason gives "".
        if ("sys.dialog.start".equals(topic)) {
            // Callbacks need parsed parts, but the flag below changes even for an empty message.
            if (parts != null && lstOfState != null) {
                for (OnSpeechStateListener listener : lstOfState) {
                    AILog.i(TAG, "dealDialogMsg-start: " + listener);
                    if (listener != null) {
                        listener.onWakeUp(parts.optString("reason"));
                    }
                }
            }
            isSpeechAwakened = true;
        } else if ("sys.dialog.end".equals(topic)) {
            if (parts != null && lstOfState != null) {
                for (OnSpeechStateListener listener : lstOfState) {
                    AILog.i(TAG, "dealDialogMsg-end: " + listener);
                    if (listener != null) {
                        listener.onSleep();
                    }
                }
            }
            isSpeechAwakened = false;
        }
    }

    @Override
    public void onMessage(String topic, String message) {
        AILog.d(TAG, "onMessage with: message = " + topic + ", data = " + message);
        // Only sys.dialog.* topics are handled, and only start and end change state; an empty
        // message leaves parts null, and malformed JSON skips the state change.
        if (topic.startsWith("sys.dialog.")) {
            JSONObject parts = null;
            try {
                if (!TextUtils.isEmpty(message)) {
                    AILog.d(TAG, "decoding parts");
                    parts = new JSONObject(message);
                }
                tryTransformState(topic, parts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static class SingletonHolder {
        private static final DuiSpeechHawk sInstance = new DuiSpeechHawk();
    }
}
