/*
 * Exposes the setting unit to other processes through a binder stub published under the name
 * "setting", and tracks which modules have registered remote callbacks. The nested server does
 * registration and removal, keeping one RemoteCallbackList per caller id in a shared map.
 * hasCallback reads that same map to tell whether a module still has a listener. Key reads, writes
 * and change subscriptions go straight to AiKeys rather than through the handler that SettingBlock
 * supplies.
 */
package com.quavador.unit.setting.accessor;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aidatastorage.keys.OnKeyChangedListener;
import com.quavador.integrate.contract.business.setting.KeysChangedInterface;
import com.quavador.integrate.contract.business.setting.SettingCallbackInterface;
import com.quavador.integrate.contract.business.setting.SettingServerInterface;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置三方业务访问者，主要负责三方模块回调的注册解绑管理
 */
public class SettingThirdPartyAccessor extends AbsSettingThirdPartyAccessor {

    private static final String TAG = "SettingThirdPartyAccessor";

    public SettingThirdPartyAccessor(LyraContext context) {
        super(context);

        // Field initializers run before this body, so the callback map already exists when the
        // server is built and published.
        AidlSettingServer settingAidlHandler = new AidlSettingServer();
        AccessorBinderPoolService.addAccessor("setting", settingAidlHandler);

    }

    /**
     * Maps each caller id to its callbacks; unregisterCallback removes the entry once its list
     * reaches zero.
     */
    private Map<String, RemoteCallbackList<SettingCallbackInterface>> remoteCallbackListMap
            = new HashMap<>();
    private Map<String, KeyEventStrategy> keyEventStrategyMap = new HashMap<>();

    @Override
    public boolean hasCallback(String moduleName) {
        AILog.d(TAG, "hasCallback with: module = " + moduleName + " map: " + remoteCallbackListMap);
        // The count is checked as well as the key because RemoteCallbackList drops callbacks whose
        // process has died, which can leave an empty list behind.
        if (remoteCallbackListMap.containsKey(moduleName)) {
            RemoteCallbackList<SettingCallbackInterface> list = remoteCallbackListMap.get(moduleName);
            return list != null && list.getRegisteredCallbackCount() > 0;
        }
        return false;
    }

    /**
     * Only logs the handler passed by SettingBlock.init; the server methods below reach AiKeys
     * directly.
     */
    @Override
    public void setAccessHandler(IAccessHandler iAccessHandler) {
        AILog.d(TAG, "setAccessHandler with: accessHandler = " + iAccessHandler);
    }

    /**
     * 设置服务AIDL接口实现，管理各模块回调的注册解绑，并提供设置项的读写与变化订阅
     */
    private class AidlSettingServer extends SettingServerInterface.Stub {
        /**
         * Synchronized so two binder threads can't each create a list for the same new caller id.
         * The cookie joins caller id and type, e.g. "nav" and "map" give "nav_map".
         */
        @Override
        public synchronized void registerCallback(String callerId, String type, SettingCallbackInterface cb) {
            AILog.d(TAG, "registerCallback with: moduleName = " + callerId + ", packageName = " + type + ", cb = " + cb);
            if (remoteCallbackListMap.containsKey(callerId)) {
                remoteCallbackListMap.get(callerId).register(cb, callerId + "_" + type);
            } else {
                AILog.d(TAG, "register new module: %s", callerId);
                RemoteCallbackList<SettingCallbackInterface> remoteCallbackList = new RemoteCallbackList<>();
                remoteCallbackList.register(cb, callerId + "_" + type);
                remoteCallbackListMap.put(callerId, remoteCallbackList);
            }
        }

        @Override
        public synchronized void unregisterCallback(String callerId, String type, SettingCallbackInterface cb) {
            AILog.d(TAG, "unregisterCallback with: moduleName = " + callerId + ", packageName = " + type + ", cb = " + cb);
            if (remoteCallbackListMap.containsKey(callerId)) {
                RemoteCallbackList<SettingCallbackInterface> callbackList
                        = remoteCallbackListMap.get(callerId);
                // Removal matches the callback's binder, not the type. Once the list is empty the
                // id is dropped, so hasCallback returns false and the next register starts a new
                // list.
                callbackList.unregister(cb);
                if (callbackList.getRegisteredCallbackCount() <= 0) {
                    remoteCallbackListMap.remove(callerId);
                }
            } else {
                AILog.w(TAG, "module[%s] hasn't any callback", callerId);
            }
        }

        @Override
        public void setKey(String key, String value) throws RemoteException {
            AILog.d(TAG, "setKey with: key = " + key + ", value = " + value);
            AiKeys.setString(key, value);
        }

        @Override
        public String getKey(String key, String defaultValue) throws RemoteException {
            AILog.d(TAG, "getKey with: key = " + key + ", defValue = " + defaultValue);
            return AiKeys.getString(key, defaultValue);
        }

        @Override
        public void subscribeKeyChange(final KeysChangedInterface callback, List<String> keys) throws RemoteException {
            AILog.d(TAG, "subscribeKeyChange with: callback = " + callback + ", keys = " + keys);
            // A null callback, or a null or empty key list, registers nothing and reports no
            // error.
            if (callback != null && keys != null && keys.size() > 0) {
                // Each call wraps the remote callback in its own new listener for exactly the keys
                // given.
                AiKeys.subscribeKeyChange(new OnKeyChangedListener() {
                    @Override
                    public void onKeyChanged(String key, String value) {
                        AILog.d(TAG, "onKeyChanged with: changedKey = " + key + ", newValue = " + value);
                        // A RemoteException, for example from a dead client, is printed and
                        // swallowed so it doesn't propagate into the key store's notification.
                        try {
                            if (callback != null) {
                                callback.onKeyChanged(key, "", value);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }, keys.toArray(new String[keys.size()]));
            }

        }
    }
}
