package com.quavador.integrate.contract.phone;

/**
 * Server the daemon publishes under the binder key "phone": the Bluetooth phone app reports its
 * Bluetooth state, synced contacts and call records, and call progress through it.
 */
interface PhoneServerInterface {
    void registerCallback(String moduleName, String packageName, PhoneCallbackInterface cb);
    void unregisterCallback(String moduleName, String packageName, PhoneCallbackInterface cb);
    void clearContacts();
    void setBluetoothState(boolean isConnected);
    void setBTDeviceState(String deviceId, boolean isConnected);
    void updateSyncState(String state);
    void incomingCallRing(String name, String number);
    void outgoingCallRing(String name, String number);
    void callOffHook();
    void callEnd();
    void enterMainPage();
    void syncContacts(String lstOfContactsInfo);
    void syncBigContacts(in List<ContactsInfo> lstOfContactsInfo);
    void syncCallRecords(String lstOfRecords, boolean isAdd);
    void clearCallRecords();
    void callFailed(String name, String number);
}
