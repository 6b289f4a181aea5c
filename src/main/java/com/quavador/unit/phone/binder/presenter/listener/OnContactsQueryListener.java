/*
 * Result and state callback for contact and record queries: onQueried carries matched contacts,
 * onInflated carries call records, and the others signal connection, authorization, loading,
 * sync-failure and upload states.
 */
package com.quavador.unit.phone.binder.presenter.listener;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;

import java.util.List;

/**
 * OnContactsQueryListener
 **/
public interface OnContactsQueryListener {
    void onConnecting();
    void onQueried(List<ContactsInfo> resultList);
    void onInflated(List<CallRecords> callRecordList);
    void onUnauthorized();
    void onDisconnected();
    void onLoadingRecords();
    void onRecordsSyncFailed();
    void onUploading();
}
