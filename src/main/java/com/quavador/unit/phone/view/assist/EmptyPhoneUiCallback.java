/*
 * Gives a phone UI callback that can be handed across the AIDL binder boundary, because it extends
 * the generated Stub, yet discards every event. Each display and dismiss method goes to one
 * private helper that logs a warning and returns; this covers tips, record and contact pages, call
 * states and window teardown. No payload is parsed and no state is kept, and the methods that
 * declare RemoteException never throw it.
 */
package com.quavador.unit.phone.view.assist;

import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface;

/**
 * 电话UI回调空实现，未注册真实回调时使用，每次调用仅打印警告日志
 */
public class EmptyPhoneUiCallback extends PhoneUiCallbackInterface.Stub {
    private static final String TAG = "EmptyPhoneUiCallback";

    @Override
    public void onDisplayConnectTips(String connectTips) {
        printEmptyCallback();
    }

    @Override
    public void onDisplayAuthTips() {
        printEmptyCallback();
    }


    @Override
    public void onDisplayRecordsLoadingTips() {
        printEmptyCallback();
    }

    @Override
    public void onDisplaySyncRecordsFailedTips() {
        printEmptyCallback();
    }

    @Override
    public void onDisplayLoadingAnimation() {
        printEmptyCallback();
    }

    @Override
    public void onDisplaySyncStateTips(String wakeUpWord) {
        printEmptyCallback();
    }

    /**
     * The JSON payload and page number are ignored, as they are for the contact and missed-call
     * pages below.
     */
    @Override
    public void onDisplayCallRecords(String dataJson, int pageNum) {
        printEmptyCallback();
    }

    @Override
    public void onDisplayContacts(String dataJson, int pageNum) {
        printEmptyCallback();
    }

    @Override
    public void onDisplayMissedCall(String dataJson, int pageNum) {
        printEmptyCallback();
    }


    @Override
    public void onDisplayOutgoingRing(String lstOfContacts) {
        printEmptyCallback();
    }

    @Override
    public void onDisplayDialing(String lstOfContacts) {
        printEmptyCallback();
    }

    @Override
    public void onDisplayOnThePhone() {
        printEmptyCallback();
    }

    @Override
    public void onDisplayOutgoingFailed() {
        printEmptyCallback();
    }

    @Override
    public void onDisplayOutgoingTimeOut() {
        printEmptyCallback();
    }

    @Override
    public void onDisplayPhoneEnd() {
        printEmptyCallback();
    }

    @Override
    public void onDisplayIncomingRing(String bestMatchContact, String text, String label) {
        printEmptyCallback();
    }

    /**
     * Declares RemoteException only to match the interface; the body just logs, so nothing is
     * thrown.
     */
    @Override
    public void onDisplayIncomingReject(String bestMatchContact, String text, String label) throws RemoteException {
        printEmptyCallback();
    }

    @Override
    public void onDismissPhoneView() throws RemoteException {
        printEmptyCallback();
    }

    @Override
    public void onDismissPhoneWindow() throws RemoteException {
        printEmptyCallback();
    }

    @Override
    public void onDismissAllView() throws RemoteException {
        printEmptyCallback();
    }

    /**
     * Shared by all twenty overrides, so every dropped UI event logs one identical warning under
     * TAG.
     */
    private void printEmptyCallback() {
        AILog.w(TAG, "printEmptyCallback: callback not found");
    }
}
