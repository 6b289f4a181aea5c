/*
 * Lists the screen operations that a phone view offers its presenter. There is a presenter setter,
 * and calls that show call states such as dialing, ringing, on the phone, rejected and ended.
 * Other calls show sync, connect and auth tips, failure notices, and lists of contacts, call
 * records and missed calls. The rest hide the phone window, the view, or everything.
 */
package com.quavador.unit.phone.binder.view;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;

import java.util.List;

public interface PhoneView {

    /**
     * The presenter arrives through this call and not through the constructor, which takes only a
     * context, so an implementation holds it only after this runs.
     */
    void setPresenter(PhonePresenter.ViewPresenter presenter);

    void displayLoadingAnimation();

    void displayRecordsLoadingTips();

    void displayOutgoingTimeOut();

    void displayOutgoingFailed();

    void displaySyncRecordsFailedTips();

    void dismissAllView();

    void dismissPhoneWindow();

    void dismissPhoneView();

    void displayPhoneEnd();

    void displayIncomingReject(ContactsInfo contactsInfo, String phoneNumber, String location);

    void displayIncomingRing(ContactsInfo contactsInfo, String phoneNumber, String location);

    void displayOnThePhone();

    void displayDialing(ContactsInfo contactsInfo);

    void displaySyncStateTips(String state);

    void displayConnectTips(String tips);

    void displayOutgoingRing(ContactsInfo contactsInfo);

    void displayAuthTips();

    void setInteractiveViewVisibility(int visibility);

    void displayContacts(List<ContactsInfo> contacts, int index);

    void displayCallRecords(List<CallRecords> callRecords, int index);

    void displayMissedCall(List<ContactsInfo> contactsInfoList, int index);
}
