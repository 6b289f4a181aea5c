package com.quavador.integrate.contract.business.setting;

/**
 * Listener an app hands to SettingServerInterface.subscribeKeyChange: told each time one of the
 * subscribed keys changes.
 */
interface KeysChangedInterface {
    void onKeyChanged(String key, String oldValue, String newValue);
}
