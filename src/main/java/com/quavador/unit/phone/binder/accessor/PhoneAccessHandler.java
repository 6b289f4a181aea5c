/*
 * Contract built on IAccessHandler through which call-state changes, contact and call-record data,
 * and Bluetooth state are pushed into the phone unit; AbsPhonePresenter.getPhoneAccessHandler
 * hands out an instance.
 */
package com.quavador.unit.phone.binder.accessor;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.ubs.accessor.IAccessHandler;

import java.util.List;

/**
 * PhoneAccessHandler
 **/
public interface PhoneAccessHandler extends IAccessHandler {

    void outgoingCallRing(String name, String number);

    void incomingCallRing(String name, String number);

    void callFailed(String name, String number);

    void callOffHook();

    void callEnd();

    void syncContacts(List<ContactsInfo> contactsInfoList);

    void clearContacts();

    void syncCallRecords(List<CallRecords> callRecordsList, boolean async);

    void clearCallRecords();

    void enterMainPage();

    /**
     * This overload carries a state text as well as the connection flag; the overload below
     * carries the flag alone.
     */
    void setBluetoothState(String bluetoothState, boolean isConnected);

    void setBluetoothState(boolean isConnected);

    void updateSyncState(String state);
}
