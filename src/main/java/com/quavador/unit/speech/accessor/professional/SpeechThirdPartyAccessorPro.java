/*
 * Exposes speech recognition to other processes over a binder interface. The constructor registers
 * an AIDL stub in the binder pool; clients use it to register callbacks per module, to start and
 * stop ASR through the access handler set by setAccessHandler, and to read text. When startAsr is
 * asked for callbacks, the request carries an inner listener whose events re-enter the onAsr*
 * methods of this class. Those methods post to a dedicated worker thread, which broadcasts to the
 * callbacks registered under "speech.asr". The callback map is shared by binder threads and the
 * worker thread and is guarded by synchronizing on the map itself.
 */
package com.quavador.unit.speech.accessor.professional;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro;
import com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro;
import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.integrate.contract.professional.speech.listener.OnAsrTriggerListener;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.speech.binder.accessor.professional.AbsSpeechThirdPartyAccessorPro;
import com.quavador.unit.speech.binder.accessor.professional.SpeechAccessHandlerPro;

import java.util.HashMap;
import java.util.Map;

public class SpeechThirdPartyAccessorPro extends AbsSpeechThirdPartyAccessorPro {
    /**
     * Serves as the log tag and as the prefix of the worker thread's name.
     */
    private static final String TAG = "SpeechThirdPartyAccesso";

    /**
     * Maps a module name to the remote callbacks registered for it. Every event method reads only
     * the "speech.asr" entry. An entry is removed once its list is empty, so a missing key means
     * nobody is listening. Every read and write holds this map's monitor.
     */
    private Map<String, RemoteCallbackList<SpeechCallbackInterfacePro>> remoteCallbackListMap = new HashMap<>();

    /**
     * Runs on the single worker thread created in the constructor. Each broadcast is posted here,
     * so engine events never block on remote calls and broadcasts run one at a time.
     * RemoteCallbackList needs that, because beginBroadcast throws if another broadcast on the
     * same list is still open.
     */
    private Handler workerHandler;
    /**
     * One shared listener instance is attached to every ASR request that asks for callbacks.
     */
    private OnAsrTriggerListener onAsrTriggerListener = new OnAsrTriggerListenerImpl();
    /**
     * Stays null until setAccessHandler receives the matching type; until then startAsr and
     * stopAsr only log a warning.
     */
    private SpeechAccessHandlerPro accessHandlerPro;

    public SpeechThirdPartyAccessorPro(LyraContext context) {
        super(context);

        // The stub is an inner class, so binder calls reach this instance's map, handler and
        // listener; clients obtain it from the pool by the key "speech.pro".
        AidlSpeechServerPro speechServer = new AidlSpeechServerPro();
        AccessorBinderPoolService.addAccessor("speech.pro", speechServer);

        // The thread must be started before getLooper is called, since the looper only exists once
        // the thread runs.
        HandlerThread handlerThread = new HandlerThread(TAG + "-worker");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void setAccessHandler(IAccessHandler handler) {
        // Any other handler type is rejected with a warning, and a previously accepted handler
        // stays in place.
        if (handler instanceof SpeechAccessHandlerPro) {
            accessHandlerPro = (SpeechAccessHandlerPro) handler;
        } else {
            AILog.w(TAG, "setAccessHandler: wrong accessHandler instance.");
        }
    }

    /**
     * Reports false for every module, whatever callbacks are registered.
     */
    @Override
    public boolean hasCallback(String module) {
        AILog.d(TAG, "hasCallback with: module = " + module);
        return false;
    }

    /**
     * Looks up the "speech.asr" list under the lock, then broadcasts outside it, so registrations
     * from binder threads are not held up by slow remote callbacks. If the list is absent or
     * empty, the key is removed (a no-op when absent) and the event is dropped.
     */
    @Override
    public void onAsrBeginning(String id) {
        AILog.d(TAG, "onAsrBeginning with: id = " + id);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {

                final RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList;
                synchronized (remoteCallbackListMap) {
                    remoteCallbackList = remoteCallbackListMap.get("speech.asr");
                    if (remoteCallbackList == null || remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove("speech.asr");
                        return;
                    }
                }

                // beginBroadcast returns the number of callbacks in a snapshot taken now. For
                // example, with three registered clients N is 3 and indexes 0 to 2 are visited
                // even if one unregisters meanwhile. finishBroadcast must follow, or the next
                // broadcast on this list throws.
                final int N = remoteCallbackList.beginBroadcast();
                int i = 0;
                for (i = 0; i < N; i++) {
                    // Each call has its own try, so a dead or throwing client does not stop
                    // delivery to the rest. The logged cookie is the "module_packageName" string
                    // given at registration.
                    try {
                        remoteCallbackList.getBroadcastItem(i).onAsrBeginning(id);
                        AILog.d(TAG, "callback[%s] is invoked. ", remoteCallbackList.getBroadcastCookie(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        /*
         * 解除之前开启的emit
         */
                remoteCallbackList.finishBroadcast();
            }
        });
    }

    /**
     * Same lookup, empty-list cleanup and broadcast steps as onAsrBeginning, delivering onAsrEnd
     * with the same id.
     */
    @Override
    public void onAsrEnd(String id) {
        AILog.d(TAG, "onAsrEnd with: id = " + id);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList;
                synchronized (remoteCallbackListMap) {
                    remoteCallbackList = remoteCallbackListMap.get("speech.asr");
                    if (remoteCallbackList == null || remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove("speech.asr");
                        return;
                    }
                }

                final int N = remoteCallbackList.beginBroadcast();
                int i = 0;
                for (i = 0; i < N; i++) {
                    try {
                        remoteCallbackList.getBroadcastItem(i).onAsrEnd(id);
                        AILog.d(TAG, "callback[%s] is invoked. ", remoteCallbackList.getBroadcastCookie(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        /*
         * 解除之前开启的emit
         */
                remoteCallbackList.finishBroadcast();
            }
        });
    }

    /**
     * Same steps as onAsrBeginning; the id and errorInfo are forwarded unchanged to each client.
     */
    @Override
    public void onAsrError(String id, String errorInfo) {
        AILog.d(TAG, "onAsrError with: id = " + id + ", errorInfo = " + errorInfo);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList;
                synchronized (remoteCallbackListMap) {
                    remoteCallbackList = remoteCallbackListMap.get("speech.asr");
                    if (remoteCallbackList == null || remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove("speech.asr");
                        return;
                    }
                }

                final int N = remoteCallbackList.beginBroadcast();
                int i = 0;
                for (i = 0; i < N; i++) {
                    try {
                        remoteCallbackList.getBroadcastItem(i).onAsrError(id, errorInfo);
                        AILog.d(TAG, "callback[%s] is invoked. ", remoteCallbackList.getBroadcastCookie(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        /*
         * 解除之前开启的emit
         */
                remoteCallbackList.finishBroadcast();
            }
        });
    }

    /**
     * Same steps as onAsrBeginning; the String context here is the partial recognition text, not a
     * LyraContext.
     */
    @Override
    public void onPartialResults(String id, String context) {
        AILog.d(TAG, "onAsrPartialResults with: id = " + id + ", context = " + context);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList;
                synchronized (remoteCallbackListMap) {
                    remoteCallbackList = remoteCallbackListMap.get("speech.asr");
                    if (remoteCallbackList == null || remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove("speech.asr");
                        return;
                    }
                }

                final int N = remoteCallbackList.beginBroadcast();
                int i = 0;
                for (i = 0; i < N; i++) {
                    try {
                        remoteCallbackList.getBroadcastItem(i).onPartialResults(id, context);
                        AILog.d(TAG, "callback[%s] is invoked. ", remoteCallbackList.getBroadcastCookie(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        /*
         * 解除之前开启的emit
         */
                remoteCallbackList.finishBroadcast();
            }
        });
    }

    /**
     * Same steps as onAsrBeginning; the final text is forwarded unchanged to each client.
     */
    @Override
    public void onFinalResults(String id, String context) {
        AILog.d(TAG, "onAsrFinalResults with: id = " + id + ", context = " + context);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {

                final RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList;
                synchronized (remoteCallbackListMap) {
                    remoteCallbackList = remoteCallbackListMap.get("speech.asr");
                    if (remoteCallbackList == null || remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove("speech.asr");
                        return;
                    }
                }

                final int N = remoteCallbackList.beginBroadcast();
                int i = 0;
                for (i = 0; i < N; i++) {
                    try {
                        remoteCallbackList.getBroadcastItem(i).onFinalResults(id, context);
                        AILog.d(TAG, "callback[%s] is invoked. ", remoteCallbackList.getBroadcastCookie(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        /*
         * 解除之前开启的emit
         */
                remoteCallbackList.finishBroadcast();
            }
        });
    }

    /**
     * Same steps as onAsrBeginning; each volume change posts one Runnable, so frequent level
     * updates queue on the worker thread in arrival order.
     */
    @Override
    public void onRmsChanged(String id, float volume) {
        AILog.d(TAG, "onAsrRmsChanged with: id = " + id + ", volume = " + volume);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {

                final RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList;
                synchronized (remoteCallbackListMap) {
                    remoteCallbackList = remoteCallbackListMap.get("speech.asr");
                    if (remoteCallbackList == null || remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove("speech.asr");
                        return;
                    }
                }

                final int N = remoteCallbackList.beginBroadcast();
                int i = 0;
                for (i = 0; i < N; i++) {
                    try {
                        remoteCallbackList.getBroadcastItem(i).onRmsChanged(id, volume);
                        AILog.d(TAG, "callback[%s] is invoked. ", remoteCallbackList.getBroadcastCookie(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        /*
         * 解除之前开启的emit
         */
                remoteCallbackList.finishBroadcast();
            }
        });
    }

    /**
     * Same steps as onAsrBeginning; the file path goes to the "speech.asr" clients as well, not to
     * a separate module.
     */
    @Override
    public void onFileEncodeCompleted(String filePath) {
        AILog.d(TAG, "onFileEncodeCompleted with: id = " + filePath);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {

                final RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList;
                synchronized (remoteCallbackListMap) {
                    remoteCallbackList = remoteCallbackListMap.get("speech.asr");
                    if (remoteCallbackList == null || remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove("speech.asr");
                        return;
                    }
                }

                final int N = remoteCallbackList.beginBroadcast();
                int i = 0;
                for (i = 0; i < N; i++) {
                    try {
                        remoteCallbackList.getBroadcastItem(i).onFileEncodeCompleted(filePath);
                        AILog.d(TAG, "callback[%s] is invoked. ", remoteCallbackList.getBroadcastCookie(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        /*
         * 解除之前开启的emit
         */
                remoteCallbackList.finishBroadcast();
            }
        });
    }

    private class AidlSpeechServerPro extends SpeechServerInterfacePro.Stub {
        /**
         * The first registration for a module creates its list. Later ones add to it. The cookie
         * joins module and package with an underscore, for example module "speech.asr" and package
         * "a.b" give "speech.asr_a.b", which the broadcast loops log.
         */
        @Override
        public void registerCallback(String module, String packageName, SpeechCallbackInterfacePro cb) throws RemoteException {
            AILog.d(TAG, "registerCallback with: module = " + module + ", packageName = " + packageName + ", cb = " + cb);
            synchronized (remoteCallbackListMap) {
                if (remoteCallbackListMap.containsKey(module)) {
                    remoteCallbackListMap.get(module).register(cb, module + "_" + packageName);
                } else {
                    AILog.d(TAG, "register new module: %s", module);
                    RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList = new RemoteCallbackList<>();
                    remoteCallbackList.register(cb, module + "_" + packageName);
                    remoteCallbackListMap.put(module, remoteCallbackList);
                }
            }
        }

        @Override
        public void unregisterCallback(String module, String packageName, SpeechCallbackInterfacePro cb) throws RemoteException {
            AILog.d(TAG, "unregisterCallback with: module = " + module + ", packageName = " + packageName + ", cb = " + cb);
            synchronized (remoteCallbackListMap) {
                if (remoteCallbackListMap.containsKey(module)) {
                    RemoteCallbackList<SpeechCallbackInterfacePro> remoteCallbackList = remoteCallbackListMap.get(module);
                    remoteCallbackList.unregister(cb);
                    if (remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove(module);
                    }
                } else {
                    AILog.w(TAG, "module[%s] hasn't any callback", module);
                }
            }
        }

        @Override
        public void startAsr(TriggerAsrIntent info, boolean hasCallback) throws RemoteException {
            AILog.d(TAG, "startAsr with: info = " + info + ", hasCallback = " + hasCallback);
            if (accessHandlerPro != null) {
                TriggerAsrIntent triggerAsrIntent = hasCallback ?
                        new TriggerAsrIntent.Builder(info.getId(), info.getPath(), info.getVadPauseTime())
                                .setListener(onAsrTriggerListener).build() : info;
                accessHandlerPro.startAsr(triggerAsrIntent);
            } else {
                AILog.w(TAG, "startAsr: accessHandlerPro is null");
            }

        }

        @Override
        public void stopAsr(String path) throws RemoteException {
            AILog.d(TAG, "stopAsr with: id = " + path);
            if (accessHandlerPro != null) {
                accessHandlerPro.stopAsr(path);
            } else {
                AILog.w(TAG, "startAsr: accessHandlerPro is null");
            }
        }

        @Override
        public void readText(String text) throws RemoteException {
            AILog.d(TAG, "readText with: text = " + text);
            if (!TextUtils.isEmpty(text)) {
                SpeechEngine.getInputer().readText(text);
            }

        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean isEnd = false;
            try {
                isEnd = super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isEnd;
        }

    }

    /**
     * Each engine event is logged and forwarded to the outer method of the same name, which does
     * the posting and broadcasting. The engine's path argument becomes the id that clients
     * receive.
     */
    private class OnAsrTriggerListenerImpl implements OnAsrTriggerListener {
        @Override
        public void onAsrBeginning(String path) {
            AILog.d(TAG, "onAsrBeginning with: id = " + path);
            SpeechThirdPartyAccessorPro.this.onAsrBeginning(path);
        }

        @Override
        public void onAsrEnd(String path) {
            AILog.d(TAG, "onAsrEnd with: id = " + path);
            SpeechThirdPartyAccessorPro.this.onAsrEnd(path);
        }

        @Override
        public void onAsrError(String path, String info) {
            AILog.d(TAG, "onAsrError with: id = " + path + ", errorInfo = " + info);
            SpeechThirdPartyAccessorPro.this.onAsrError(path, info);
        }

        @Override
        public void onPartialResults(String path, String context) {
            AILog.d(TAG, "onPartialResults with: id = " + path + ", context = " + context);
            SpeechThirdPartyAccessorPro.this.onPartialResults(path, context);
        }

        @Override
        public void onFinalResults(String path, String context) {
            AILog.d(TAG, "onFinalResults with: id = " + path + ", context = " + context);
            SpeechThirdPartyAccessorPro.this.onFinalResults(path, context);
        }

        @Override
        public void onRmsChanged(String path, float volume) {
            AILog.d(TAG, "onRmsChanged with: id = " + path + ", volume = " + volume);
            SpeechThirdPartyAccessorPro.this.onRmsChanged(path, volume);
        }

        @Override
        public void onFileEncodeCompleted(String path) {
            AILog.d(TAG, "onFileEncodeCompleted with: id = " + path);
            SpeechThirdPartyAccessorPro.this.onFileEncodeCompleted(path);
        }
    }
}
