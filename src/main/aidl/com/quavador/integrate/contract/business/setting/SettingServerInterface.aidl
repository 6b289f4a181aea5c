package com.quavador.integrate.contract.business.setting;

/**
 * The daemon's "setting" accessor: module callbacks, reading and writing shared setting keys, and
 * subscribing to their changes.
 */
interface SettingServerInterface {
    void registerCallback(String callerId, String type, SettingCallbackInterface cb);
    void unregisterCallback(String callerId, String type, SettingCallbackInterface cb);
    void setKey(String key, String value);
    String getKey(String key, String defaultValue);
    void subscribeKeyChange(KeysChangedInterface callback, in List<String> keys);
}
