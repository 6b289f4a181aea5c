package com.quavador.integrate.contract.phone;

/**
 * Callback the Bluetooth phone app registers with the daemon (modules phone.talk, phone.contacts).
 * The daemon asks the phone app through it to dial, answer, reject and hang up, and reads its state.
 */
interface PhoneCallbackInterface {
    String onBluetoothNameGet();
    boolean onBluetoothStateGet();
    void onIncomingCallAccept();
    void onIncomingCallReject();
    void onHangup();
    void onDialing(String name, String number);
    void onDialCancel();
    String onContactsSynced(boolean isSuccess);
    void onBluetoothSettingOpen();
}
