/*
 * Connects this process's system and vehicle requests to other apps over Binder. A
 * SystemServerInterface stub is published under "system" in AccessorBinderPoolService. Through it,
 * apps register callbacks per module key such as "system.volume" or "system.radio", and push acc
 * state, reverse state, recorder commands and key input. Each on* method looks up the list for its
 * module key and broadcasts to it. Some stop at the first callback that handles the request;
 * others call every callback and return the last answer. Key events from MmiEventDispatcher go to
 * "system.key.event" callbacks together with the top task's package. Entries with no registrations
 * are dropped on unregister and whenever a request finds them empty, and each broadcast's
 * beginBroadcast is matched by finishBroadcast.
 */
package com.quavador.unit.system.accessor;

import android.app.ActivityManager;
import android.media.AudioManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.TripEvent;
import com.quavador.integrate.contract.system.AudioFocusCallbackInterface;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.integrate.contract.system.SystemCallbackInterface;
import com.quavador.integrate.contract.system.SystemServerInterface;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.system.impl.RunningTaskInfoQuery;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.mmi.dispatch.MmiEventDispatcher;
import com.quavador.unit.mmi.dispatch.MmiEventReceiver;
import com.quavador.unit.system.binder.accessor.ISystemAccessHandler;
import com.quavador.util.Utils;
import com.quavador.vehicle.binder.accessor.IVehicleAccessHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统交互 access, 负责第三方（System）UBS模块交互.
 *
 */
public class SystemThirdPartyAccessor extends AbsSystemThirdPartyAccessor {
    private static final String TAG = "SystemThirdPartyAccessor";
    // Callback map.
    private Map<String, RemoteCallbackList<SystemCallbackInterface>> remoteCallbackListMap =
            Collections.synchronizedMap(new HashMap<>());
    // Key event strategy per package.
    private Map<String, KeyEventStrategy> keyEventStrategyMap = new HashMap<>();
    /**
     * Assigned by setAccessHandler and null until then, so every stub method that uses it checks
     * for null first and otherwise only logs a warning.
     */
    private ISystemAccessHandler systemAccessHandler;
    /**
     * Assigned by setAccessHandler when it is handed an IVehicleAccessHandler that is not also an
     * ISystemAccessHandler.
     */
    private IVehicleAccessHandler vehicleAccessHandler;

    /**
     * Runs super first, then publishes the stub under "system" so clients can bind to it, then
     * adds the key listener so dispatcher key events reach dispatchKeyEvent below. A second
     * instance would call addAccessor again with the same name and add a second listener.
     */
    public SystemThirdPartyAccessor(LyraContext context) {
        super(context);
        AidlSystemServer systemAidlHandler = new AidlSystemServer();
        AccessorBinderPoolService.addAccessor("system", systemAidlHandler);

        MmiEventDispatcher.getInstance().addOnKeyEventListener(new OnKeyEventListenerImpl());
    }

    /**
     * Implement Aidl server.
     */
    private class AidlSystemServer extends SystemServerInterface.Stub {
        /**
         * Synchronized on the stub, so this method and unregisterCallback never interleave their
         * containsKey, get and put steps. The cookie joins module and package with an underscore:
         * "system.volume" and "pkg.a" give "system.volume_pkg.a", which the broadcast methods log
         * through getBroadcastCookie. After each registration, whatever its module,
         * onLogLevelUpdate pushes the current log level to every "system.preset" callback, not
         * only the new one, while this lock is still held.
         */
        @Override
        public synchronized void registerCallback(String moduleName, String packageName, SystemCallbackInterface cb) {
            AILog.d(TAG, "registerSystemCallback with: moduleName = " + moduleName + ", packageName = " + packageName
                    + ", cb = " + cb);
            if (remoteCallbackListMap.containsKey(moduleName)) {
                // Several packages can share one module key; the dispatch methods decide from the
                // return values which of them answers a request.
                remoteCallbackListMap.get(moduleName).register(cb, moduleName + "_" + packageName);
            } else {
                AILog.d(TAG, "register new module: %s", moduleName);
                // A list is created only on a module's first registration and removed when its
                // count reaches zero, so a present key normally means live registrations.
                RemoteCallbackList<SystemCallbackInterface> remoteCallbackList = new RemoteCallbackList<>();
                remoteCallbackList.register(cb, moduleName + "_" + packageName);
                remoteCallbackListMap.put(moduleName, remoteCallbackList);
            }

            // 日志等级初始化
            onLogLevelUpdate(AILog.getLogLevel());
        }

        /**
         * Once the last registration of a module goes, its key is removed, so hasCallback reports
         * false and getCallbacks falls back to "system". An unknown module only logs a warning.
         */
        @Override
        public synchronized void unregisterCallback(String moduleName, String packageName, SystemCallbackInterface cb) {
            AILog.d(TAG, "unregisterSystemCallback with: moduleName = " + moduleName + ", packageName = " + packageName
                    + ", cb = " + cb);
            if (remoteCallbackListMap.containsKey(moduleName)) {
                RemoteCallbackList<SystemCallbackInterface> remoteCallbackList = remoteCallbackListMap.get(moduleName);
                remoteCallbackList.unregister(cb);
                // Dropping the emptied list keeps hasCallback and the broadcast methods from
                // finding a key with zero callbacks.
                if (remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                    remoteCallbackListMap.remove(moduleName);
                }
            } else {
                AILog.w(TAG, "module[%s] hasn't any callback", moduleName);
            }
        }

        /**
         * The statistics event is recorded only when the state was actually forwarded; with no
         * handler set, the change is dropped and only logged.
         */
        @Override
        public void setAccState(boolean accOn) {
            if (systemAccessHandler != null) {
                systemAccessHandler.setAccState(accOn);
                // 引擎状态监听埋点
                TripEvent acconEvent = new TripEvent();
                // Each call sends a fresh TripEvent carrying only the acc state, for example
                // accOn=false records "off".
                acconEvent.mAccState = accOn ? "on" : "off";
                AIStatistics.getInstance().onEvent(acconEvent);
            } else {
                AILog.w(TAG, "setAccState: : systemAccessHandler is null");
            }
        }

        /**
         * Returns false when no handler is set yet, so a caller cannot tell "off" from "not yet
         * wired".
         */
        @Override
        public boolean isAccOn() throws RemoteException {
            AILog.d(TAG, "isAccOn");
            if (systemAccessHandler != null) {
                return systemAccessHandler.isAccOn();
            } else {
                AILog.w(TAG, "isAccOn: systemAccessHandler is null");
                return false;
            }
        }

        /**
         * No queuing happens here: a request that arrives before setAccessHandler supplies a
         * system handler is lost.
         */
        @Override
        public void startRecorder() {
            if (systemAccessHandler != null) {
                systemAccessHandler.startRecorder();
            } else {
                AILog.w(TAG, "startRecorder: : systemAccessHandler is null");
            }
        }

        /**
         * Same rule as startRecorder: forwarded only when a system handler is set, otherwise
         * logged and dropped.
         */
        @Override
        public void stopRecorder() {
            if (systemAccessHandler != null) {
                systemAccessHandler.stopRecorder();
            } else {
                AILog.w(TAG, "stopRecorder: : systemAccessHandler is null");
            }
        }

        /**
         * Keeps one strategy per package, so a later call for the same package replaces the
         * earlier one. A null package is stored as the HashMap's null key. The map is recreated if
         * null so the put always has a target.
         */
        @Override
        public void setKeyEventStrategy(KeyEventStrategy strategy, String packageName) throws RemoteException {
            AILog.d(TAG, "setKeyEventStrategy with: strategy = " + strategy + ", packageName = " + packageName);
            if (keyEventStrategyMap == null) {
                keyEventStrategyMap = new HashMap<>();
            }
            keyEventStrategyMap.put(packageName, strategy);
        }

        /**
         * Lets a remote client inject a key into the local input path. The info is converted with
         * toMmiKeyEvent before it goes to the MmiEventReceiver singleton; null input is ignored.
         */
        @Override
        public void sendKeyEvent(KeyEventInfo keyEventInfo) throws RemoteException {
            AILog.d(TAG, "sendKeyEvent with: keyEventInfo = " + keyEventInfo);
            if (keyEventInfo != null) {
                MmiEventReceiver.getInstance().dispatchInputEvent(keyEventInfo.toMmiKeyEvent());
            }
        }


        /**
         * The state is logged only on the forwarding path; without a handler only the warning
         * appears.
         */
        @Override
        public void setBackCarState(boolean backCar) throws RemoteException {
            if (null != systemAccessHandler) {
                AILog.d(TAG, "setBackCarState: -> backCar=" + backCar);
                systemAccessHandler.setBackCarState(backCar);
            } else {
                AILog.w(TAG, "setBackCarState: : systemAccessHandler is null");
            }
        }
    }

    /**
     * Needs both a present key and a count above zero. For example, a module whose last callback
     * died but whose key is still mapped reports false.
     */
    @Override
    public boolean hasCallback(String module) {
        AILog.d(TAG, "hasCallback with: module = " + module + " map: " + remoteCallbackListMap);
        if (remoteCallbackListMap.containsKey(module)) {
            RemoteCallbackList<SystemCallbackInterface> callbackList = remoteCallbackListMap.get(module);
            return callbackList != null && callbackList.getRegisteredCallbackCount() > 0;
        } else {
            return false;
        }
    }

    /**
     * Callbacks of the module, or of "system" when the module has none: an app registered under
     * "system" takes the requests that SystemPresenter hands over for it.
     */
    private RemoteCallbackList<SystemCallbackInterface> getCallbacks(String module) {
        // Returns null when neither the module nor "system" has a list; every caller checks for
        // null before broadcasting.
        return remoteCallbackListMap.get(hasCallback(module) ? module : "system");
    }

    /**
     * First-answer dispatch: callbacks are asked in turn until one returns something other than
     * UNTREATED. With callbacks answering UNTREATED, then throwing, then SUCCESS-like X, the
     * result is X. If all answer UNTREATED, UNTREATED is returned. NONSUPPORT is returned only
     * when no list or no callback is found. Through getCallbacks, an app registered under "system"
     * receives this when "system.volume" has none.
     */
    @Override
    public ControlResponse onVolumeSet(String changeType, int volume) {
        AILog.d(TAG, "onVolumeSet with: changeType = " + changeType + ", volume = " + volume);
        RemoteCallbackList<SystemCallbackInterface> callbacks = getCallbacks("system.volume");
        ControlResponse retOfLast = ControlResponse.NONSUPPORT;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    retOfLast = callbacks.getBroadcastItem(index).onVolumeSet(changeType, volume);
                    AILog.d(TAG, "callback[%s] is invoked:  %s", callbacks.getBroadcastCookie(index), retOfLast);
                    // Any answer other than UNTREATED, including NONSUPPORT from a callback, ends
                    // the loop and becomes the result.
                    if (retOfLast != ControlResponse.UNTREATED) {
                        break;
                    }
                } catch (Exception e) {
                    // A failing callback is skipped; retOfLast keeps the previous callback's value
                    // and the next callback is tried.
                    e.printStackTrace();
                }
            }
            // Outside the try, so it runs even when callbacks fail. Without it the list stays in
            // broadcast mode and its next beginBroadcast throws IllegalStateException.
            callbacks.finishBroadcast();
        } else {
            // This branch only runs when the looked-up list was absent or empty, so the remove
            // never drops a live registration. After a fallback to an empty "system" list, it
            // removes "system.volume", not "system".
            remoteCallbackListMap.remove("system.volume");
            AILog.w(TAG, "onVolumeSet: hasn't any callback");
        }
        return retOfLast;
    }

    /**
     * Same first-answer rule as onVolumeSet, on "system.brightness" with the "system" fallback.
     */
    @Override
    public ControlResponse onBrightnessSet(String changeType, int brightness) {
        AILog.d(TAG, "onBrightnessSet with: changeType = " + changeType + ", brightness = " + brightness);
        RemoteCallbackList<SystemCallbackInterface> callbacks = getCallbacks("system.brightness");
        ControlResponse retOfLast = ControlResponse.NONSUPPORT;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    retOfLast = callbacks.getBroadcastItem(index).onBrightnessSet(changeType, brightness);
                    AILog.d(TAG, "callback[%s] is invoked:  %s", callbacks.getBroadcastCookie(index), retOfLast);
                    if (retOfLast != ControlResponse.UNTREATED) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.brightness");
            AILog.w(TAG, "onBrightnessSet: hasn't any callback");
        }
        return retOfLast;
    }

    /**
     * "system.setting" is shared with onSettingClose, so one registration serves both, with the
     * same first-answer rule and "system" fallback.
     */
    @Override
    public ControlResponse onSettingOpen(String settingName) {
        AILog.d(TAG, "onSettingOpen with: settingName = " + settingName);
        RemoteCallbackList<SystemCallbackInterface> callbacks = getCallbacks("system.setting");
        ControlResponse retOfLast = ControlResponse.NONSUPPORT;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    retOfLast = callbacks.getBroadcastItem(index).onSettingOpen(settingName);
                    AILog.d(TAG, "callback[%s] is invoked:  %s", callbacks.getBroadcastCookie(index), retOfLast);
                    if (retOfLast != ControlResponse.UNTREATED) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.setting");
            AILog.w(TAG, "onSettingOpen: hasn't any callback");
        }
        return retOfLast;
    }

    /**
     * Mirror of onSettingOpen with the same key, fallback and stop rule.
     */
    @Override
    public ControlResponse onSettingClose(String settingName) {
        AILog.d(TAG, "onSettingClose with: settingName = " + settingName);
        RemoteCallbackList<SystemCallbackInterface> callbacks = getCallbacks("system.setting");
        ControlResponse retOfLast = ControlResponse.NONSUPPORT;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    retOfLast = callbacks.getBroadcastItem(index).onSettingClose(settingName);
                    AILog.d(TAG, "callback[%s] is invoked:  %s", callbacks.getBroadcastCookie(index), retOfLast);
                    if (retOfLast != ControlResponse.UNTREATED) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.setting");
            AILog.w(TAG, "onSettingClose: hasn't any callback");
        }
        return retOfLast;
    }

    /**
     * Reads "system.app" directly without the "system" fallback, so an app registered only under
     * "system" never receives this. It stops at the first answer other than UNTREATED.
     */
    @Override
    public ControlResponse onAppOpen(String appName, String packageName) {
        AILog.d(TAG, "onAppOpen with: appName = " + appName + ", packageName = " + packageName);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.app");
        ControlResponse ret = ControlResponse.NONSUPPORT;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onAppOpen(appName, packageName);
                    // Unlike the volume path, the answer is not logged, only the cookie.
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                    if (ret != ControlResponse.UNTREATED) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.app");
            AILog.w(TAG, "onAppOpen: hasn't any callback");
        }
        return ret;
    }

    /**
     * Mirror of onAppOpen: same "system.app" key, no fallback, same stop rule.
     */
    @Override
    public ControlResponse onAppClose(String appName, String packageName) {
        AILog.d(TAG, "onAppClose with: appName = " + appName + ", packageName = " + packageName);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.app");
        ControlResponse ret = ControlResponse.NONSUPPORT;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onAppClose(appName, packageName);
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                    if (ret != ControlResponse.UNTREATED) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.app");
            AILog.w(TAG, "onAppClose: hasn't any callback");
        }
        return ret;
    }

    /**
     * Stops at the first non-null string. The default "" is returned only when no callbacks exist.
     * If every callback returns a null string, the result is null. A null response object throws
     * inside the try and the next callback is tried. For example, null, then "img1" gives "img1".
     */
    @Override
    public String onPicturesTaking(int position) {
        AILog.d(TAG, "onPicturesTaking with: position = " + position);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.drivingRecorder");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onPicturesTaking(position).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked: %s", callbacks.getBroadcastCookie(index), ret);
                    if (ret != null) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.drivingRecorder");
            AILog.w(TAG, "onPicturesTaking: hasn't any callback");
        }
        return ret;
    }

    /**
     * Same rule as onPicturesTaking on the shared "system.drivingRecorder" list: the first
     * non-null string wins.
     */
    @Override
    public String onVideoShoot(int position) {
        AILog.d(TAG, "onVideoShoot with: position = " + position);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.drivingRecorder");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onVideoShoot(position).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked: %s", callbacks.getBroadcastCookie(index), ret);
                    if (ret != null) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.drivingRecorder");
            AILog.w(TAG, "onVideoShoot: hasn't any callback");
        }
        return ret;
    }

    /**
     * Shares "system.drivingRecorder" and its first-non-null rule with the picture and video
     * requests.
     */
    @Override
    public String onRecorderOpen() {
        AILog.d(TAG, "onRecorderOpen");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.drivingRecorder");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onRecorderOpen().getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked: %s", callbacks.getBroadcastCookie(index), ret);
                    if (ret != null) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.drivingRecorder");
            AILog.w(TAG, "onRecorderOpen: hasn't any callback");
        }
        return ret;
    }

    /**
     * Same key and stop rule as onRecorderOpen.
     */
    @Override
    public String onRecorderClose() {
        AILog.d(TAG, "onRecorderClose");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.drivingRecorder");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onRecorderClose().getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked: %s", callbacks.getBroadcastCookie(index), ret);
                    if (ret != null) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.drivingRecorder");
            AILog.w(TAG, "onRecorderClose: hasn't any callback");
        }
        return ret;
    }

    /**
     * The first non-empty list is copied into a new list and the loop stops. The whole loop sits
     * in one try, so, unlike the volume path, a failing callback ends the loop rather than
     * skipping to the next one. The result is never null: it is empty when nothing answers.
     */
    @Override
    public List<ActivityManager.RunningTaskInfo> onRunningTasksGet(int size) {
        AILog.d(TAG, "onRunningTasksGet with: size = " + size);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.preset");
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = new ArrayList<>();
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            // -1 marks that beginBroadcast has not returned yet, which the catch below uses to
            // decide whether a broadcast is open.
            int len = -1;
            try {
                len = callbacks.beginBroadcast();
                for (int index = 0; index < len; index++) {
                    List<ActivityManager.RunningTaskInfo> tasksTemp =
                            callbacks.getBroadcastItem(index).onRunningTasksGet(size);
                    AILog.d(TAG, "callback[%s] is invoked: %s", callbacks.getBroadcastCookie(index), tasksTemp);
                    if (tasksTemp != null && tasksTemp.size() > 0) {
                        runningTaskInfoList.addAll(tasksTemp);
                        break;
                    }
                }
                callbacks.finishBroadcast();
            } catch (RemoteException e) {
                // A RemoteException can only come from a callback call, which happens after
                // beginBroadcast succeeded, so finishing here is always matched.
                e.printStackTrace();
                callbacks.finishBroadcast();
            } catch (Exception ise) {
                ise.printStackTrace();
                // If beginBroadcast itself threw, for example IllegalStateException because
                // another broadcast on this list is open, len stays -1. Finishing then would not
                // match any begin made here.
                if (len >= 0) {
                    callbacks.finishBroadcast();
                }
            }
        } else {
            remoteCallbackListMap.remove("system.preset");
            AILog.w(TAG, "onRunningTasksGet: hasn't any callback");
        }
        return runningTaskInfoList;
    }

    /**
     * Every callback is called and the answers are OR-ed: true, false, false gives true, and false
     * is returned when there are no callbacks. An exception ends the loop with the value gathered
     * so far.
     */
    @Override
    public boolean onLogLevelUpdate(int logLevel) {
        AILog.d(TAG, "onLogLevelUpdate with: logLevel = " + logLevel);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.preset");
        boolean ret = false;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = -1;
            try {
                len = callbacks.beginBroadcast();
                for (int index = 0; index < len; index++) {
                    // The callback call sits left of || so Java's short-circuit never skips it.
                    // Written as ret || call, the callbacks after the first true would not be
                    // called.
                    ret = callbacks.getBroadcastItem(index).onLogLevelUpdate(logLevel) || ret;
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                }
                callbacks.finishBroadcast();
            } catch (RemoteException e) {
                e.printStackTrace();
                callbacks.finishBroadcast();
            } catch (Exception ise) {
                ise.printStackTrace();
                if (len >= 0) {
                    callbacks.finishBroadcast();
                }
            }
        } else {
            remoteCallbackListMap.remove("system.preset");
            AILog.w(TAG, "onLogLevelUpdate: hasn't any callback");
        }
        return ret;
    }

    /**
     * Every callback is asked and the last one's int is returned. For example, answers 1 then 0
     * give 0. 0 is returned when there are no callbacks or when the first call fails before
     * assigning.
     */
    @Override
    public int onAudioFocusRequest(AudioManager.OnAudioFocusChangeListener listener, int streamType, int gainType) {
        AILog.d(TAG,
                "onAudioFocusRequest with: listener = " + listener + ", streamType = " + streamType + ", gainType = "
                        + gainType);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.audio");
        int ret = 0;

        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            AudioFocusCallbackInterface listenerWrapper = null;
            int len = -1;
            try {
                if (listener != null) {
                    // Wraps the local listener in a Binder stub so the remote side can report
                    // focus changes back. These arrive as incoming binder calls and are passed
                    // straight to the listener. A null listener sends a null wrapper.
                    listenerWrapper = new AudioFocusCallbackInterface.Stub() {
                        @Override
                        public void onAudioFocusChange(int focusChange) throws RemoteException {
                            AILog.d(TAG, "onAudioFocusChange with: focusChange = " + focusChange);
                            listener.onAudioFocusChange(focusChange);
                        }
                    };
                }

                len = callbacks.beginBroadcast();
                for (int index = 0; index < len; index++) {
                    // Overwritten by each callback, so only the last callback's answer survives.
                    ret = callbacks.getBroadcastItem(index).onAudioFocusRequest(listenerWrapper, streamType, gainType);
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                }
                callbacks.finishBroadcast();
            } catch (RemoteException e) {
                e.printStackTrace();
                callbacks.finishBroadcast();
            } catch (Exception ise) {
                ise.printStackTrace();
                if (len >= 0) {
                    callbacks.finishBroadcast();
                }
            }
        } else {
            remoteCallbackListMap.remove("system.audio");
            AILog.w(TAG, "onAudioFocusRequest: hasn't any callback");
        }
        return ret;
    }

    /**
     * Builds a new wrapper on every call, so the binder sent here is a different object from the
     * one sent by onAudioFocusRequest for the same listener. Like the request, every callback is
     * called and the last int wins.
     */
    @Override
    public int onAudioFocusAbandon(AudioManager.OnAudioFocusChangeListener listener) {
        AILog.d(TAG, "onAudioFocusAbandon with: listener = " + listener);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.audio");
        int ret = 0;

        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            AudioFocusCallbackInterface listenerWrapper = null;
            int len = -1;
            try {
                if (listener != null) {
                    listenerWrapper = new AudioFocusCallbackInterface.Stub() {
                        @Override
                        public void onAudioFocusChange(int focusChange) throws RemoteException {
                            AILog.d(TAG, "onAudioFocusChange with: focusChange = " + focusChange);
                            listener.onAudioFocusChange(focusChange);
                        }
                    };
                }

                len = callbacks.beginBroadcast();
                for (int index = 0; index < len; index++) {
                    ret = callbacks.getBroadcastItem(index).onAudioFocusAbandon(listenerWrapper);
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                }
                callbacks.finishBroadcast();
            } catch (RemoteException e) {
                e.printStackTrace();
                callbacks.finishBroadcast();
            } catch (Exception ise) {
                ise.printStackTrace();
                if (len >= 0) {
                    callbacks.finishBroadcast();
                }
            }
        } else {
            remoteCallbackListMap.remove("system.audio");
            AILog.w(TAG, "onAudioFocusAbandon: hasn't any callback");
        }
        return ret;
    }

    /**
     * All four key callbacks ignore keyCode and count and pass only the event on. True means some
     * remote callback consumed the key.
     */
    private class OnKeyEventListenerImpl implements OnKeyEventListener {

        @Override
        public boolean onKeyDown(int keyCode, MmiKeyEvent event) {
            return dispatchKeyEvent(event);
        }

        @Override
        public boolean onKeyUp(int keyCode, MmiKeyEvent event) {
            return dispatchKeyEvent(event);
        }

        @Override
        public boolean onKeyLongPress(int keyCode, MmiKeyEvent event) {
            return dispatchKeyEvent(event);
        }

        @Override
        public boolean onKeyMultiple(int keyCode, int count, MmiKeyEvent event) {
            return dispatchKeyEvent(event);
        }

        /**
         * Asks RunningTaskInfoQuery for up to 3 tasks and treats the first entry as the top task.
         * An empty list yields false and an error log, so the key is reported as not consumed.
         */
        private boolean dispatchKeyEvent(MmiKeyEvent event) {
            AILog.d(TAG, "dispatchKeyEvent with: event = " + event);
            boolean result;
            // The top task's package decides who may handle the key.
            List<ActivityManager.RunningTaskInfo> runningTasks =
                    RunningTaskInfoQuery.getRunningTasks(Utils.getContext(), 3);
            ActivityManager.RunningTaskInfo runningTaskInfo = null;
            if (runningTasks.size() > 0) {
                runningTaskInfo = runningTasks.get(0);
            }
            if (runningTaskInfo != null) {
                // The package of the task's top activity is sent with the key, so handlers can
                // answer depending on the foreground app.
                String topApplication = runningTaskInfo.topActivity.getPackageName();
                AILog.d(TAG, "RunningTaskInfo: pkg name: " + topApplication);
                result = onTriggerKeyEvent(event, topApplication);
            } else {
                AILog.e(TAG, "dispatchEvent: can't cat task stack!!!");
                result = false;
            }
            return result;
        }
    }

    /**
     * Stops at the first callback returning true. Each callback gets its own KeyEventInfo built
     * from the event. "system.key.event" is read without the "system" fallback, and false is
     * returned when nothing is registered or nothing consumes the key.
     */
    public boolean onTriggerKeyEvent(MmiKeyEvent keyEvent, String topApplication) {
        AILog.d(TAG, "onTriggerKeyEvent with: keyEvent = " + keyEvent + ", topApplication = " + topApplication);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.key.event");
        boolean ret = false;
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index)
                            .onKeyEventTrigger(new KeyEventInfo(keyEvent), topApplication);
                    AILog.d(TAG, "callback[%s] is invoked: %s", callbacks.getBroadcastCookie(index), ret);
                    if (ret) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.key.event");
            AILog.w(TAG, "onTriggerKeyEvent: hasn't any callback");
        }
        return ret;
    }

    /**
     * Every "system.radio" callback is called through the generic onModuleOpen("radio"), and the
     * last successful string wins: "a" then "b" gives "b". A failing callback leaves the previous
     * value in place.
     */
    @Override
    public String onRadioOpen() {
        AILog.d(TAG, "[onRadioOpen] with: mode = radio");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.radio");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onModuleOpen("radio").getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.radio");
            AILog.w(TAG, "onRadioOpen: hasn't any callback");
        }
        return ret;
    }

    /**
     * Mirror of onRadioOpen using onModuleClose("radio"); every callback runs and the last answer
     * wins.
     */
    @Override
    public String onRadioClose() {
        AILog.d(TAG, "[onRadioClose] with: mode = radio");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.radio");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onModuleClose("radio").getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.radio");
            AILog.w(TAG, "onRadioClose: hasn't any callback");
        }
        return ret;
    }

    /**
     * Calls every radio callback with no early stop; the last non-failing answer is returned.
     */
    @Override
    public String onRadioPrevious() {
        AILog.d(TAG, "[onRadioPrevious] ");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.radio");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onRadioPrevious().getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.radio");
            AILog.w(TAG, "onRadioPrevious: hasn't any callback");
        }
        return ret;
    }

    /**
     * Same all-callbacks, last-answer rule as onRadioPrevious.
     */
    @Override
    public String onRadioNext() {
        AILog.d(TAG, "[onRadioNext] ");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.radio");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onRadioNext().getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.radio");
            AILog.w(TAG, "onRadioNext: hasn't any callback");
        }
        return ret;
    }

    /**
     * type and frequency go to each callback unchanged; the last successful string is returned.
     */
    @Override
    public String onRadioFrequencySet(String type, float frequency) {
        AILog.d(TAG, "[onRadioFrequencySet] with: type = " + type + " - frequency = " + frequency);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.radio");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onRadioFrequencySet(type, frequency).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.radio");
            AILog.w(TAG, "onRadioFrequencySet: hasn't any callback");
        }
        return ret;
    }

    /**
     * Sends onRadioCollectionSet(true); onRadioUnCollection sends false through the same method.
     */
    @Override
    public String onRadioCollection() {
        AILog.d(TAG, "[onRadioCollection]");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.radio");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onRadioCollectionSet(true).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.radio");
            AILog.w(TAG, "onRadioCollection: hasn't any callback");
        }
        return ret;
    }

    /**
     * Sends onRadioCollectionSet(false) to every radio callback; the last successful string is
     * returned.
     */
    @Override
    public String onRadioUnCollection() {
        AILog.d(TAG, "[onRadioUnCollection]");
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get("system.radio");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onRadioCollectionSet(false).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.radio");
            AILog.w(TAG, "onRadioUnCollection: hasn't any callback");
        }
        return ret;
    }

    /**
     * The list key comes from getBindingProtocolByModule while the raw module string goes to the
     * callbacks, for example "window_rear" reaches "system.window" callbacks as "window_rear".
     * Every callback is called and the last successful string wins.
     */
    @Override
    public String onVehicleModuleOpen(@Nullable String module) {
        AILog.d(TAG, "[onOpenVehicleSetting] with: module = " + module);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get(getBindingProtocolByModule(module));
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onModuleOpen(module).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            // The key is recomputed here; getBindingProtocolByModule depends only on its argument,
            // so it matches the one used for the lookup.
            remoteCallbackListMap.remove(getBindingProtocolByModule(module));
            AILog.w(TAG, "onOpenVehicleSetting: hasn't any callback");
        }
        return ret;
    }

    /**
     * Same routing as onVehicleModuleOpen, sending onModuleClose(module) to every callback on the
     * mapped key.
     */
    @Override
    public String onVehicleModuleClose(@Nullable String module) {
        AILog.d(TAG, "[onVehicleModuleClose] with: module = " + module);
        RemoteCallbackList<SystemCallbackInterface> callbacks = remoteCallbackListMap.get(getBindingProtocolByModule(module));
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onModuleClose(module).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove(getBindingProtocolByModule(module));
            AILog.w(TAG, "onVehicleModuleClose: hasn't any callback");
        }
        return ret;
    }

    /**
     * The checks run in order: exact "air_conditioner", exact "radio", prefix "window", prefix
     * "chair_hot", otherwise "system". So "window_left" maps to "system.window",
     * "chair_hot_driver" to "system.chairHot", and null or "seat" to "system". TextUtils.equals
     * accepts null, and the prefix checks test for null first.
     */
    private String getBindingProtocolByModule(String module) {
        return TextUtils.equals(module, "air_conditioner") ? "system.airConditioner" :
                TextUtils.equals(module, "radio") ? "system.radio" :
                        module != null && module.startsWith("window") ? "system.window" :
                                module != null && module.startsWith("chair_hot") ? "system.chairHot" :
                                        "system";
    }

    /**
     * Reads "system.airConditioner" directly; every callback is called and the last successful
     * string is returned.
     */
    @Override
    public String onAirConditionerWindSet(@Nullable String controlType, @Nullable String wind) {
        AILog.d(TAG, "[onAirConditionerWindSet] with: setType = " + controlType + " - wind = " + wind);
        RemoteCallbackList<SystemCallbackInterface> callbacks =
                remoteCallbackListMap.get("system.airConditioner");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onAirConditionerWindSet(controlType, wind).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.airConditioner");
            AILog.w(TAG, "onAirConditionerWindSet: hasn't any callback");
        }
        return ret;
    }

    /**
     * Same key and last-answer rule as onAirConditionerWindSet, with controlType and temperature
     * passed through as strings.
     */
    @Override
    public String onAirConditionerTemperatureSet(@Nullable String controlType, @Nullable String temperature) {
        AILog.d(TAG, "[onAirConditionerTemperatureSet] with: setType = " + controlType + " - temperature = "
                + temperature);
        RemoteCallbackList<SystemCallbackInterface> callbacks =
                remoteCallbackListMap.get("system.airConditioner");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onAirConditionerTemperatureSet(controlType, temperature)
                            .getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.airConditioner");
            AILog.w(TAG, "onAirConditionerTemperatureSet: hasn't any callback");
        }
        return ret;
    }

    /**
     * Same key and last-answer rule as the other air-conditioner requests.
     */
    @Override
    public String onAirConditionerModeSet(@Nullable String mode) {
        AILog.d(TAG, "[onAirConditionerModeSet] with: mode = " + mode);
        RemoteCallbackList<SystemCallbackInterface> callbacks =
                remoteCallbackListMap.get("system.airConditioner");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onAirConditionerModeSet(mode).getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.airConditioner");
            AILog.w(TAG, "onAirConditionerModeSet: hasn't any callback");
        }
        return ret;
    }

    /**
     * The system type is checked first, so an object implementing both interfaces is stored only
     * as the system handler. Null matches neither check and only logs a warning. A later call
     * replaces the handler stored earlier.
     */
    @Override
    public void setAccessHandler(IAccessHandler accessHandler) {
        AILog.d(TAG, "setAccessHandler with: accessHandler = " + accessHandler);
        if (accessHandler instanceof ISystemAccessHandler) {
            AILog.d(TAG, "setAccessHandler: ISystemAccessHandler");
            this.systemAccessHandler = (ISystemAccessHandler) accessHandler;
        } else if (accessHandler instanceof IVehicleAccessHandler) {
            AILog.d(TAG, "setAccessHandler: IVehicleAccessHandler");
            this.vehicleAccessHandler = (IVehicleAccessHandler) accessHandler;
        } else {
            AILog.w(TAG, "setAccessHandler: wrong systemAccessHandler instance.");
        }
    }

    /**
     * Reads "system.chairHot", the key getBindingProtocolByModule gives for "chair_hot" modules.
     * Every callback is called with the seat location, and the last successful string is returned.
     */
    @Override
    public String onChairTemperatureSet(@Nullable String controlType, @Nullable String temperature,
            String chairLocation) {
        AILog.d(TAG, "[onChairTemperatureSet] with: setType = " + controlType + " - temperature = " + temperature
                + ", chairLocation = " + chairLocation);
        RemoteCallbackList<SystemCallbackInterface> callbacks =
                remoteCallbackListMap.get("system.chairHot");
        String ret = "";
        if (callbacks != null && callbacks.getRegisteredCallbackCount() > 0) {
            int len = callbacks.beginBroadcast();
            for (int index = 0; index < len; index++) {
                try {
                    ret = callbacks.getBroadcastItem(index).onChairTemperatureSet(controlType, temperature, chairLocation)
                            .getStringExtra();
                    AILog.d(TAG, "callback[%s] is invoked", callbacks.getBroadcastCookie(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("system.chairHot");
            AILog.w(TAG, "onChairTemperatureSet: hasn't any callback");
        }
        return ret;
    }
}
