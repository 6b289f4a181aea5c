/*
 * Exposes the speech subsystem to other processes through a binder registered in the accessor pool
 * under "speech". Clients register SpeechCallbackInterface objects per module name through
 * AidlSpeechServer, and those lists sit in one concurrent map shared by every method here. Events
 * that arrive through the overridden callback methods each go to the list for one module. State,
 * TTS-resource and playback events are posted to a single worker thread. Command, wake-up-command
 * and notification events are broadcast on the calling thread, so the first usable answer can be
 * returned. Most client requests are forwarded to the speech access handler, which must be set
 * before they have any effect.
 */
package com.quavador.unit.speech.accessor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.SpeechCallbackInterface;
import com.quavador.integrate.contract.speech.SpeechServerInterface;
import com.quavador.integrate.contract.speech.adapter.NotificationInfoAdapter;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.home.binder.accessor.IStateAccessCallback;
import com.quavador.unit.speech.accessor.professional.SpeechThirdPartyAccessorPro;
import com.quavador.unit.speech.binder.accessor.AbsSpeechThirdPartyAccessor;
import com.quavador.unit.speech.binder.accessor.SpeechAccessHandler;
import com.quavador.unit.speech.binder.accessor.professional.AbsSpeechThirdPartyAccessorPro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one RemoteCallbackList per module name. A module's entry exists from its first
 * registration until its list is found empty, either when a client unregisters or when a broadcast
 * finds no live callbacks.
 */
public class SpeechThirdPartyAccessor extends AbsSpeechThirdPartyAccessor implements IStateAccessCallback {
    private static final String TAG = "SpeechThirdPartyAccessor";

    /**
     * Maps module name to client callbacks. The keys read in this class are "speech.state",
     * "speech.tts.resource", "speech.command", "speech.command.wakeup", "speech.notification" and
     * "speech.speak". Other names can be registered, but nothing in this class broadcasts to them.
     * The map is concurrent because binder threads, the worker thread and callers of the
     * overridden methods all read or change it.
     */
    private Map<String, RemoteCallbackList<SpeechCallbackInterface>> remoteCallbackListMap = new ConcurrentHashMap<>();
    /**
     * Stays null until setAccessHandler receives a SpeechAccessHandler. Until then, each
     * handler-backed binder request returns a default (false, an empty string or list, or zero) or
     * does nothing.
     */
    private SpeechAccessHandler accessHandler;
    /**
     * One shared listener serves two roles: the native TTS play listener while "speech.speak" has
     * a list, and the listener attached to speak requests that ask for callbacks. In both cases
     * its events go to every "speech.speak" client.
     */
    private OnTtsPlayListenerImpl playTtsCallback = new OnTtsPlayListenerImpl();
    /**
     * Bound to a dedicated HandlerThread's looper. A single looper runs posted broadcasts one at a
     * time, in posting order, so two posted broadcasts on the same RemoteCallbackList never
     * overlap.
     */
    private Handler workerHandler;

    private AbsSpeechThirdPartyAccessorPro speechThirdPartyAccessorPro;

    /**
     * Publishes the AIDL binder under "speech" in the accessor pool. It then starts the worker
     * thread that carries asynchronous broadcasts and creates the professional accessor that
     * getProfessional hands out.
     */
    public SpeechThirdPartyAccessor(LyraContext context) {
        super(context);
        AidlSpeechServer binder = new AidlSpeechServer();
        AccessorBinderPoolService.addAccessor("speech", binder);

        // The thread is named after TAG with a suffix, giving "SpeechThirdPartyAccessor-worker".
        HandlerThread workerThread = new HandlerThread(TAG + "-worker");
        workerThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start
        // must be called first.
        workerHandler = new Handler(workerThread.getLooper());
        speechThirdPartyAccessorPro = new SpeechThirdPartyAccessorPro(context);
    }

    /**
     * Returns the instance created in the constructor; no shown code replaces it.
     */
    @Override
    public AbsSpeechThirdPartyAccessorPro getProfessional() {
        return speechThirdPartyAccessorPro;
    }

    /**
     * Checks only that the module has an entry, not how many callbacks are alive. An entry whose
     * clients have all died remains until an unregister or a broadcast finds it empty, so this can
     * report true with no live callback.
     */
    @Override
    public boolean hasCallback(String module) {
        AILog.d(TAG, "hasCallback with: module = " + module + " map: " + remoteCallbackListMap);
        return remoteCallbackListMap.containsKey(module);
    }

    /**
     * Any other handler type is logged and ignored, leaving the previous handler (or null) in
     * place.
     */
    @Override
    public void setAccessHandler(IAccessHandler accessHandler) {
        if (accessHandler instanceof SpeechAccessHandler) {
            this.accessHandler = (SpeechAccessHandler) accessHandler;
        } else {
            AILog.w(TAG, "setAccessHandler: wrong accessHandler instance.");
        }
    }

    /**
     * Broadcasts to the "speech.state" clients on the worker thread, so the method returns before
     * any client is called. The same lookup, broadcast and cleanup sequence is repeated in every
     * event method below.
     */
    @Override
    public void onListeningStart() {
        AILog.d(TAG, "onListeningStart");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                // getRegisteredCallbackCount leaves out callbacks whose process has died, so a
                // list holding only dead clients takes the removal branch.
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    // beginBroadcast returns a snapshot count. Items 0 to count-1 stay valid until
                    // finishBroadcast, even if clients register or unregister in the meantime.
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        // A failure in one client is printed and the loop moves on, so the clients
                        // after it still get the event.
                        try {
                            callbackList.getBroadcastItem(i).onListeningStart();
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Must pair with beginBroadcast. If it is skipped, the list stays in a
                    // broadcast and the next beginBroadcast on it throws IllegalStateException.
                    callbackList.finishBroadcast();
                } else {
                    // Drops the module entry when it is absent or has no live clients. A later
                    // registerCallback for this name then creates a fresh list.
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * Same worker-thread broadcast to the "speech.state" clients, calling onListeningEnd on each.
     */
    @Override
    public void onListeningEnd() {
        AILog.d(TAG, "onListeningEnd");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onListeningEnd();
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * Posted like the listening events, so recognition and listening notifications reach clients
     * in the order these methods were called.
     */
    @Override
    public void onRecognitionStart() {
        AILog.d(TAG, "onRecognitionStart");
        workerHandler.post(new Runnable() {

            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onRecognitionStart();
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * Broadcasts onRecognitionEnd to the "speech.state" clients on the worker thread.
     */
    @Override
    public void onRecognitionEnd() {
        AILog.d(TAG, "onRecognitionEnd");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onRecognitionEnd();
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * The context string is captured as a final variable by the posted Runnable and delivered
     * unchanged to each "speech.state" client.
     */
    @Override
    public void onContextInput(final String context) {
        AILog.d(TAG, "onContextInput with: context = " + context);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onContextInput(context);
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * Real-time input goes to the same "speech.state" list as the final input, through
     * onContextRealTimeInput.
     */
    @Override
    public void onContextRealTimeInput(final String context) {
        AILog.d(TAG, "onContextRealTimeInput with: context = " + context);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onContextRealTimeInput(context);
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * Output text is broadcast on the worker thread through onContextOutput.
     */
    @Override
    public void onContextOutput(final String context) {
        AILog.d(TAG, "onContextOutput with: context = " + context);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onContextOutput(context);
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * The reason string is passed unchanged to each "speech.state" client's onInteractionStart.
     */
    @Override
    public void onInteractionStart(final String reason) {
        AILog.d(TAG, "onInteractionStart with: reason = " + reason);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onInteractionStart(reason);
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * Mirrors onInteractionStart, calling onInteractionEnd with the given reason.
     */
    @Override
    public void onInteractionEnd(final String reason) {
        AILog.d(TAG, "onInteractionEnd with: reason = " + reason);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.state");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onInteractionEnd(reason);
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.state");
                }
            }
        });
    }

    /**
     * Uses its own key, "speech.tts.resource", so clients registered only for state events don't
     * receive TTS resource changes.
     */
    @Override
    public void onTtsResourceUpdated(final String newTtsResourceName) {
        AILog.d(TAG, "onTtsResourceUpdated with: newTtsResourceName = " + newTtsResourceName);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                        .get("speech.tts.resource");
                if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                    int callbackCount = callbackList.beginBroadcast();
                    for (int i = 0; i < callbackCount; i++) {
                        try {
                            callbackList.getBroadcastItem(i).onTtsResourceUpdated(newTtsResourceName);
                            AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callbackList.finishBroadcast();
                } else {
                    remoteCallbackListMap.remove("speech.tts.resource");
                }
            }
        });
    }


    /**
     * Runs on the caller's thread because it must return a result. Clients of "speech.command" are
     * asked in broadcast order, the first non-null ControlResponse wins, and later clients are not
     * called. For example, if the first client returns null and the second returns R, R is
     * returned and the third is never asked. With no answer, or no client registered, the result
     * is null.
     */
    @Override
    public ControlResponse OnCommandTriggered(String token, String command, CommandWord commandWord) {
        ControlResponse finalResponse = null;
        AILog.d(TAG, "OnCommandTriggered with: token = " + token +
                ", command = " + command +
                ", commandWord = " + commandWord
        );
        RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                .get("speech.command");
        if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
            int callbackCount = callbackList.beginBroadcast();
            for (int i = 0; i < callbackCount; i++) {
                try {
                    // An exception leaves finalResponse unchanged. Any earlier non-null value
                    // would already have ended the loop, so it is still null at that point.
                    finalResponse = callbackList.getBroadcastItem(i).onCommandTriggered(token, command, commandWord);
                    AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                    );
                    if (finalResponse != null) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // break leaves only the for loop, so finishBroadcast still runs after an early answer.
            callbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("speech.command");
        }
        return finalResponse;
    }

    /**
     * Follows the same first-non-null rule as OnCommandTriggered, but over the
     * "speech.command.wakeup" clients and their onCmdWakeUpTriggered answers.
     */
    @Override
    public ControlResponse onCmdWakeUpTriggered(String token, String action, String pinyin) {
        ControlResponse finalResponse = null;
        AILog.d(TAG, "onCmdWakeUpTriggered with: token = " + token +
                ", action = " + action +
                ", pinyin = " + pinyin
        );
        RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                .get("speech.command.wakeup");
        if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
            int callbackCount = callbackList.beginBroadcast();
            for (int i = 0; i < callbackCount; i++) {
                try {
                    finalResponse = callbackList.getBroadcastItem(i).onCmdWakeUpTriggered(token, action, pinyin);
                    AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                    );
                    if (finalResponse != null) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("speech.command.wakeup");
        }
        return finalResponse;
    }

    /**
     * Runs on the caller's thread, unlike the state events. Every "speech.notification" client is
     * told, and nothing is returned.
     */
    @Override
    public void onInitialize(String id) {
        AILog.d(TAG, "onInitialize with: id = " + id);

        RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                .get("speech.notification");
        if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
            int callbackCount = callbackList.beginBroadcast();
            for (int i = 0; i < callbackCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onInitialize(id);
                    AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("speech.notification");
        }
    }

    /**
     * Returns the first non-empty string from the "speech.notification" clients. finalResult is
     * overwritten on each call, so when no client gives a non-empty answer the result is the last
     * value returned. For example, answers "" then null yield null, while null then "" yield the
     * empty string.
     */
    @Override
    public String onSelect(String id, String action) {
        AILog.d(TAG, "onSelect with: id = " + id + ", action = " + action);
        String finalResult = null;
        RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                .get("speech.notification");
        if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
            int callbackCount = callbackList.beginBroadcast();
            for (int i = 0; i < callbackCount; i++) {
                try {
                    finalResult = callbackList.getBroadcastItem(i).onSelect(id, action);
                    AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                    );
                    // TextUtils.isEmpty treats both null and "" as no answer, so only a string
                    // with at least one character stops the loop.
                    if (!TextUtils.isEmpty(finalResult)) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("speech.notification");
        }
        return finalResult;
    }

    /**
     * Notifies every "speech.notification" client synchronously; the interrupt code and info are
     * passed through untouched.
     */
    @Override
    public void onInterrupted(String id, int interruptCode, String interruptInfo) {
        AILog.d(TAG, "onInterrupted with: id = " + id +
                ", interruptCode = " + interruptCode +
                ", interruptInfo = " + interruptInfo
        );

        RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                .get("speech.notification");
        if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
            int callbackCount = callbackList.beginBroadcast();
            for (int i = 0; i < callbackCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onInterrupted(id, interruptCode, interruptInfo);
                    AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("speech.notification");
        }
    }

    /**
     * Uses the same selection as onSelect: the first non-empty string ends the loop; otherwise the
     * last returned value comes back, or null when no client is registered.
     */
    @Override
    public String onFailed(String id, int errorCode, String errorInfo) {
        AILog.d(TAG, "onFailed with: id = " + id +
                ", errorCode = " + errorCode +
                ", errorInfo = " + errorInfo
        );
        String finalResult = null;
        RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                .get("speech.notification");

        if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
            int callbackCount = callbackList.beginBroadcast();
            for (int i = 0; i < callbackCount; i++) {
                try {
                    finalResult = callbackList.getBroadcastItem(i).onFailed(id, errorCode, errorInfo);
                    AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                    );
                    if (!TextUtils.isEmpty(finalResult)) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("speech.notification");
        }
        return finalResult;
    }


    /**
     * The binder published under "speech". It keeps the per-module callback registration itself.
     * The remaining requests log and forward to accessHandler or SpeechEngine.
     */
    private class AidlSpeechServer extends SpeechServerInterface.Stub {
        @Override
        public synchronized void registerCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException {
            AILog.d(TAG, "registerCallback with: moduleName = " + moduleName +
                    ", packageName = " + packageName + ", cb = " + cb);
            if (remoteCallbackListMap.containsKey(moduleName)) {
                // An existing list just gains the callback; RemoteCallbackList doesn't hold two
                // entries for the same binder.
                remoteCallbackListMap.get(moduleName).register(cb, moduleName + "_" + packageName);
            } else {
                AILog.d(TAG, "register new module: %s", moduleName);
                RemoteCallbackList<SpeechCallbackInterface> list = new RemoteCallbackList<SpeechCallbackInterface>();
                list.register(cb, moduleName + "_" + packageName);
                remoteCallbackListMap.put(moduleName, list);

                // The native TTS listener is attached only when the "speech.speak" list is first
                // created. It is therefore added once per list lifetime, matching the single
                // removal when that list empties in unregisterCallback.
                if (TextUtils.equals(moduleName, "speech.speak")) {
                    AILog.i(TAG, "registerCallback: register native tts play listener");
                    SpeechEngine.getTtsEngine().addNativeTtsPlayListener(playTtsCallback);
                }
            }
        }

        @Override
        public synchronized void unregisterCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException {
            AILog.d(TAG, "unregisterCallback with: moduleName = " + moduleName +
                    ", packageName = " + packageName + ", cb = " + cb);
            if (remoteCallbackListMap.containsKey(moduleName)) {
                RemoteCallbackList<SpeechCallbackInterface> list = remoteCallbackListMap.get(moduleName);
                list.unregister(cb);
                if (list.getRegisteredCallbackCount() <= 0) {
                    remoteCallbackListMap.remove(moduleName);

                    // Detaches the shared listener from the TTS engine only when the last
                    // "speech.speak" client leaves through this method. Removing the entry during
                    // a broadcast doesn't reach this code.
                    if (TextUtils.equals(moduleName, "speech.speak")) {
                        AILog.i(TAG, "registerCallback: unregister native tts play listener");
                        SpeechEngine.getTtsEngine().removeNativeTtsPlayListener(playTtsCallback);
                    }
                }
            } else {
                AILog.w(TAG, "module[%s] hasn't any callback", moduleName);
            }
        }

        /**
         * Forwards the token and word list. The result is false without a handler, otherwise the
         * handler's answer.
         */
        @Override
        public boolean addCommandWakeUp(String token, List<CommandWakeUp> lstOfCmdWord) throws RemoteException {
            AILog.d(TAG, "addCommandWakeUp with: token = " + token + ", lstOfCmdWord = " + lstOfCmdWord);
            return accessHandler != null && accessHandler.addCommandWakeUp(token, lstOfCmdWord);
        }

        @Override
        public boolean removeCommandWakeUp(String[] words) throws RemoteException {
            AILog.d(TAG, "removeCommandWakeUp with: words = " + Arrays.toString(words));
            return accessHandler != null && accessHandler.removeCommandWakeUp(words);
        }

        /**
         * Unlike the other wake-word calls, this goes straight to the SpeechEngine wake-up engine
         * and works even before an access handler is set.
         */
        @Override
        public boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) throws RemoteException {
            AILog.d(TAG, "setMajorWakeUpWord with: majorWakeUpWords = " + majorWakeUpWords);
            return SpeechEngine.getWakeUpEngine().setMajorWakeUpWord(majorWakeUpWords);
        }

        @Override
        public void setVoiceWakeUpEnable(boolean enable) throws RemoteException {
            AILog.d(TAG, "setVoiceWakeUpEnable with: enable = " + enable);
            if (accessHandler != null) {
                accessHandler.setVoiceWakeUpEnable(enable);
            }
        }

        @Override
        public String getTtsResource() throws RemoteException {
            AILog.d(TAG, "getTtsResource");
            // Without a handler the caller receives an empty string rather than null.
            return accessHandler != null ? accessHandler.getTtsResource() : "";
        }

        @Override
        public void setTtsResource(String resourceName) throws RemoteException {
            AILog.d(TAG, "setTtsResource with: resourceName = " + resourceName);
            if (accessHandler != null) {
                accessHandler.setTtsResource(resourceName);
            }
        }

        @Override
        public float getTtsSpeed() throws RemoteException {
            AILog.d(TAG, "getTtsSpeed");
            // Without a handler the reported speed is 0.
            return accessHandler != null ? accessHandler.getTtsSpeed() : 0;
        }

        @Override
        public void setTtsSpeed(float newSpeed) throws RemoteException {
            AILog.d(TAG, "setTtsSpeed with: newSpeed = " + newSpeed);
            // The new speed is passed as given; nothing here checks its range.
            if (accessHandler != null) {
                accessHandler.setTtsSpeed(newSpeed);
            }
        }

        @Override
        public boolean reportNotification(String notification) throws RemoteException {
            AILog.d(TAG, "reportNotification with: notification = " + notification);
            // The notification arrives as JSON text and is converted by NotificationInfoAdapter
            // before forwarding. Because && short-circuits, the conversion only runs when a
            // handler exists.
            return accessHandler != null && accessHandler.reportNotification(new NotificationInfoAdapter().fromJson(notification));
        }

        @Override
        public boolean cancelNotification(String id) throws RemoteException {
            // Returns false without a handler; otherwise the handler decides for the given id.
            return accessHandler != null && accessHandler.cancelNotification(id);
        }

        @Override
        public List<GeneralWakeUp> getMajorWakeUpWord() throws RemoteException {
            AILog.d(TAG, "getMajorWakeUpWord");
            List<GeneralWakeUp> words = accessHandler != null ? accessHandler.getMajorWakeUpWord() : null;
            // Without a handler or words, callers get an empty list.
            return words != null ? words : new ArrayList<GeneralWakeUp>();
        }

        @Override
        public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) throws RemoteException {
            AILog.d(TAG, "setMinorWakeUpWord with: minorWakeUpWord = " + minorWakeUpWord);
            // Single minor word, forwarded as is; false when no handler is set.
            return accessHandler != null && accessHandler.setMinorWakeUpWord(minorWakeUpWord);
        }

        @Override
        public List<GeneralWakeUp> getMinorWakeUpWord() throws RemoteException {
            AILog.d(TAG, "getMinorWakeUpWord");
            List<GeneralWakeUp> words = accessHandler != null ? accessHandler.getMinorWakeUpWord() : null;
            // Without a handler or words, callers get an empty list.
            return words != null ? words : new ArrayList<GeneralWakeUp>();
        }

        /**
         * Interaction control requests are dropped silently when no handler is set, and they
         * report nothing back.
         */
        @Override
        public void startInteraction() throws RemoteException {
            AILog.d(TAG, "startInteraction");
            if (accessHandler != null) {
                accessHandler.startInteraction();
            }
        }

        @Override
        public void stopInteraction(String reason) throws RemoteException {
            AILog.d(TAG, "stopInteraction with: reason = " + reason);
            if (accessHandler != null) {
                accessHandler.stopInteraction(reason);
            }
        }

        @Override
        public void toggleInteraction(String reason) throws RemoteException {
            AILog.d(TAG, "toggleInteraction with: reason = " + reason);
            if (accessHandler != null) {
                accessHandler.toggleInteraction(reason);
            }
        }

        /**
         * When hasCallback is true, a new SpeakInfo is built from the id, text, priority and audio
         * focus type, with the shared playTtsCallback as listener. Playback events for that
         * utterance then reach every "speech.speak" client. Otherwise the caller's SpeakInfo is
         * forwarded as received. The handler's returned string is passed back, or "" without a
         * handler.
         */
        @Override
        public String speak(SpeakInfo speakInfo, boolean hasCallback) throws RemoteException {
            AILog.d(TAG, "speak with: speakInfo = " + speakInfo + ", hasCallback = " + hasCallback);
            if (accessHandler != null) {
                // With hasCallback true, speakInfo must be non-null, because its getters are
                // called to fill the builder; only those four values and the listener are passed
                // on.
                SpeakInfo info = hasCallback ? new SpeakInfo.Builder(speakInfo.getId(), speakInfo.getText(),
                        speakInfo.getPriority(), speakInfo.getAudioFocusType())
                        .setListener(playTtsCallback)
                        .build() : speakInfo;
                return accessHandler.speak(info);
            }
            return "";
        }

        @Override
        public void shutUp(String id) throws RemoteException {
            AILog.d(TAG, "shutUp with: id = " + id);
            if (accessHandler != null) {
                // Stops playback for the given id through the handler; nothing happens without
                // one.
                accessHandler.shutUp(id);
            }
        }

        @Override
        public boolean addCommandWord(String token, List<CommandWord> lstOfCommand) throws RemoteException {
            AILog.d(TAG, "addCommandWord with: token = " + token + ", lstOfCommand = " + lstOfCommand);
            // Forwards the token and command list; false without a handler.
            return accessHandler != null && accessHandler.addCommandWord(token, lstOfCommand);
        }

        @Override
        public boolean removeCommandWord(List<CommandWord> lstOfCommand) throws RemoteException {
            AILog.d(TAG, "removeCommandWord with: lstOfCommand = " + lstOfCommand);
            // Only the list is passed; no token is involved in removal.
            return accessHandler != null && accessHandler.removeCommandWord(lstOfCommand);
        }

        @Override
        public boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) throws RemoteException {
            AILog.d(TAG, "setThresholdCoefficient with: major = " + major + ", minor = " + minor +
                    ", shortCut = " + shortCut + ", command = " + command + ", customize = " + customize);
            // Passes the five coefficients to the handler in the same order; false without a
            // handler.
            return accessHandler != null && accessHandler.setThresholdCoefficient(major, minor, shortCut, command, customize);
        }

        /**
         * Wraps the generated dispatch. An exception thrown while unmarshalling or running a
         * request is printed instead of propagating, and the transaction is reported as not
         * handled (false).
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean onTransact = false;
            try {
                onTransact = super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return onTransact;
        }
    }

    /**
     * Turns TTS engine playback events into broadcasts to the "speech.speak" clients, each posted
     * to the worker thread. Events are not filtered by id, so every registered speak client sees
     * every utterance that uses this listener.
     */
    private class OnTtsPlayListenerImpl implements OnTtsPlayListener {

        /**
         * Relays onPlayBeginning to clients as onTtsBeginning.
         */
        @Override
        public void onPlayBeginning(final String id) {
            AILog.d(TAG, "OnTtsBeginning with: id = " + id);
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                            .get("speech.speak");
                    if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                        int callbackCount = callbackList.beginBroadcast();
                        for (int i = 0; i < callbackCount; i++) {
                            try {
                                callbackList.getBroadcastItem(i).onTtsBeginning(id);
                                AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callbackList.finishBroadcast();
                    } else {
                        // Removing the entry here doesn't touch the native TTS listener; only
                        // unregisterCallback detaches it.
                        remoteCallbackListMap.remove("speech.speak");
                    }
                }
            });
        }

        /**
         * id and reason are captured as final so the posted Runnable can pass them to onTtsEnd
         * later.
         */
        @Override
        public void onPlayEnd(final String id, final int reason) {
            AILog.d(TAG, "onTtsEnd with: id = " + id + ", reason = " + reason);
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                            .get("speech.speak");
                    if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                        int callbackCount = callbackList.beginBroadcast();
                        for (int i = 0; i < callbackCount; i++) {
                            try {
                                callbackList.getBroadcastItem(i).onTtsEnd(id, reason);

                                AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callbackList.finishBroadcast();
                    } else {
                        remoteCallbackListMap.remove("speech.speak");
                    }
                }
            });
        }

        /**
         * Errors are relayed as onTtsError. As with the other events, an empty or missing list is
         * removed instead of being broadcast to.
         */
        @Override
        public void onPlayError(final String id, final String errorInfo) {
            AILog.d(TAG, "onTtsError with: id = " + id + ", errorInfo = " + errorInfo);
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    RemoteCallbackList<SpeechCallbackInterface> callbackList = remoteCallbackListMap
                            .get("speech.speak");
                    if (callbackList != null && callbackList.getRegisteredCallbackCount() > 0) {
                        int callbackCount = callbackList.beginBroadcast();
                        for (int i = 0; i < callbackCount; i++) {
                            try {
                                callbackList.getBroadcastItem(i).onTtsError(id, errorInfo);
                                AILog.d(TAG, "callback[%s] is invoked. ", callbackList.getBroadcastCookie(i)
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callbackList.finishBroadcast();
                    } else {
                        remoteCallbackListMap.remove("speech.speak");
                    }
                }
            });
        }
    }
}
