package com.quavador.uiintegrate.uicontract.phone;

/**
 * Server the daemon publishes under "ui.phone": the UI app registers its callback and forwards the
 * user's actions on the phone pages.
 */
interface PhoneUiServerInterface {
    void registerCallback(String moduleName, String packageName, PhoneUiCallbackInterface cb);
    void unregisterCallback(String moduleName, String packageName, PhoneUiCallbackInterface cb);
    void acceptIncomingCall(String contactsInfoJson);
    void rejectIncomingCall(String contactsInfoJson);
    void confirmOutgoingCall(String contactsInfoJson);
    void cancelOutgoingCall();
    void hangUp();
    void redial(String contactsInfoJson);
    void updatePage(boolean isHistoryPage, int currentIndex, int newIndex);
    void backDomain();
    void setNeedResumeDial(boolean needResumeDial);
    void openPhoneSetting();
}
