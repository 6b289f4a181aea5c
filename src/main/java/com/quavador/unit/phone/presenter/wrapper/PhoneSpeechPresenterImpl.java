/*
 * Speech-side facade over a shared PhonePresenter. Each method of PhonePresenter.SpeechPresenter
 * is forwarded to the presenter given at construction, with the same arguments and, where there is
 * one, the same return value. No state is kept besides that reference, so call order and threading
 * rules are those of the wrapped presenter. The view-side wrapper in the same package holds the
 * same kind of reference, so both routes reach one presenter when built with the same instance.
 */
package com.quavador.unit.phone.presenter.wrapper;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsQueryListener;
import com.quavador.unit.phone.binder.presenter.listener.OnNumberQueryListener;

import java.util.List;

public class PhoneSpeechPresenterImpl implements PhonePresenter.SpeechPresenter {

    private static final String TAG = "PhoneSpeechPresenterImp";

    /**
     * Whatever behaviour these methods have comes from this instance; it must be non-null before
     * any method is called.
     */
    private PhonePresenter phonePresenter;

    public PhoneSpeechPresenterImpl(PhonePresenter phonePresenter) {
        this.phonePresenter = phonePresenter;
    }

    @Override
    public String getBluetoothName() {
        return phonePresenter.getBluetoothName();
    }

    /**
     * Name, free text and pinyin pass through unchanged; the boolean returned and the results
     * delivered to the listener both come from phonePresenter.
     */
    @Override
    public boolean queryContacts(String name, String anyText, String pinyin, OnContactsQueryListener listener) {
        return phonePresenter.queryContacts(name, anyText, pinyin, listener);
    }

    /**
     * Overload keyed by phone number rather than name, reporting through an OnNumberQueryListener
     * instead.
     */
    @Override
    public boolean queryContacts(String number, OnNumberQueryListener listener) {
        return phonePresenter.queryContacts(number, listener);
    }

    @Override
    public boolean queryRecords(OnContactsQueryListener listener) {
        return phonePresenter.queryRecords(listener);
    }

    @Override
    public boolean queryBluetoothState() {
        return phonePresenter.queryBluetoothState();
    }

    @Override
    public void connectBluetooth() {
        phonePresenter.connectBluetooth();
    }

    @Override
    public void connectingBluetooth() {
        phonePresenter.connectingBluetooth();
    }

    @Override
    public void authorizeContacts() {
        phonePresenter.authorizeContacts();
    }

    @Override
    public void uploadingContacts() {
        phonePresenter.uploadingContacts();
    }

    @Override
    public void loadingRecords() {
        phonePresenter.loadingRecords();
    }

    @Override
    public void syncRecordsFailed() {
        phonePresenter.syncRecordsFailed();
    }

    @Override
    public void syncContactsFinish(boolean isSuccess, boolean hasContacts) {
        phonePresenter.syncContactsFinish(isSuccess, hasContacts);
    }

    /**
     * The list and the index go through as given; no bounds check is made here.
     */
    @Override
    public void displayContacts(List<ContactsInfo> lstOfContacts, int index) {
        phonePresenter.displayContacts(lstOfContacts, index);
    }

    @Override
    public void displayCallRecords(List<CallRecords> lstOfRecords, int index) {
        phonePresenter.displayCallRecords(lstOfRecords, index);
    }

    @Override
    public void readyDial(ContactsInfo contactsInfo) {
        phonePresenter.readyDial(contactsInfo);
    }

    @Override
    public void redial(ContactsInfo contactsInfo) {
        phonePresenter.redial(contactsInfo);
    }

    /**
     * isFromLyra is relayed as given; the view-side wrapper passes true for the calls it places.
     */
    @Override
    public void makeCall(ContactsInfo contactsInfo, boolean isFromLyra) {
        phonePresenter.makeCall(contactsInfo, isFromLyra);
    }

    @Override
    public void interceptInComing(ContactsInfo contactsInfo, String labelCount, String tipsType) {
        phonePresenter.interceptInComing(contactsInfo, labelCount, tipsType);
    }

    @Override
    public void acceptInComing() {
        phonePresenter.acceptInComing();
    }

    /**
     * isOutgoing is relayed unchanged; the view-side wrapper passes false when rejecting an
     * incoming call.
     */
    @Override
    public void rejectCallOrInComing(boolean isOutgoing) {
        phonePresenter.rejectCallOrInComing(isOutgoing);
    }

    @Override
    public void hangUp() {
        phonePresenter.hangUp();
    }

    @Override
    public void backDomain() {
        phonePresenter.backDomain();
    }

    @Override
    public void backDomainAfterSleep() {
        phonePresenter.backDomainAfterSleep();
    }

    /**
     * from is relayed as given; the view-side wrapper passes the name of the action that triggered
     * the exit, such as cancelOutgoingCall.
     */
    @Override
    public void exitDomain(String from) {
        phonePresenter.exitDomain(from);
    }
}
