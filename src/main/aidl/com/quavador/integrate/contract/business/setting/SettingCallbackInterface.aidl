package com.quavador.integrate.contract.business.setting;

/**
 * Callback an app registers per module with the daemon's "setting" accessor. It declares no calls
 * of its own; a registration only marks the module as handled (see hasCallback).
 */
interface SettingCallbackInterface {
}
