package com.quavador.uiintegrate.uicontract.phone;

/**
 * Callback the UI app registers under "ui.phone"; the daemon shows and dismisses the phone pages
 * through it. Contacts and records are passed as JSON strings.
 */
interface PhoneUiCallbackInterface {
    void onDisplayConnectTips(String connectTips);
    void onDisplayAuthTips();
    void onDisplayRecordsLoadingTips();
    void onDisplaySyncRecordsFailedTips();
    void onDisplayLoadingAnimation();
    void onDisplaySyncStateTips(String syncState);
    void onDisplayCallRecords(String dataJson, int pageNum);
    void onDisplayContacts(String dataJson, int pageNum);
    void onDisplayMissedCall(String dataJson, int pageNum);
    void onDisplayOutgoingRing(String contactsJson);
    void onDisplayDialing(String contactsJson);
    void onDisplayOnThePhone();
    void onDisplayOutgoingFailed();
    void onDisplayOutgoingTimeOut();
    void onDisplayPhoneEnd();
    void onDisplayIncomingRing(String contactsJson, String labelCount, String tipsType);
    void onDisplayIncomingReject(String contactsJson, String labelCount, String tipsType);
    void onDismissPhoneView();
    void onDismissPhoneWindow();
    void onDismissAllView();
}
