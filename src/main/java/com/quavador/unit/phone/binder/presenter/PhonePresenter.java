/*
 * Presenter contract for the phone unit, which sits between the view, the model and the speech
 * side. The top-level methods form the full surface. Three nested interfaces give narrower views
 * of it, obtained through getViewPresenter, getModelPresenter and getSpeechPresenter. setView and
 * setModel attach the view and the model.
 */
package com.quavador.unit.phone.binder.presenter;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.phone.binder.model.AbsPhoneModel;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsQueryListener;
import com.quavador.unit.phone.binder.presenter.listener.OnNumberQueryListener;
import com.quavador.unit.phone.binder.view.AbsPhoneView;

import java.util.List;

/**
 * PhonePresenter
 **/
public interface PhonePresenter {
    // about domain
    void exitDomain(String newDomain);

    void backDomain();

    void backDomainAfterSleep();

    // about phone
    void openPhoneSetting();

    void connectBluetooth();

    boolean queryBluetoothState();

    String getBluetoothName();

    void connectingBluetooth();

    void loadingRecords();

    void syncRecordsFailed();

    void authorizeContacts();

    void syncContactsFinish(boolean refresh, boolean connected);

    void uploadingContacts();

    void makeCall(ContactsInfo contacts, boolean update);

    /**
     * Takes the contact together with fileName and srcText, the same pair that the pinyin contacts
     * query carries.
     */
    void interceptInComing(ContactsInfo contacts, String fileName, String srcText);

    void redial(ContactsInfo lastContacts);

    void readyDial(ContactsInfo contacts);

    void hangUp();

    void acceptInComing();

    /**
     * The flag marks whether the rejection concerns an incoming call.
     */
    void rejectCallOrInComing(boolean incoming);

    /**
     * Each query returns a boolean and also takes a listener, whose methods carry the results and
     * the connection states.
     */
    boolean queryRecords(OnContactsQueryListener queryListener);

    boolean queryContacts(String pinyin, String fileName, String srcText, OnContactsQueryListener queryListener);

    /**
     * In this number overload, the listener receives a single ContactsInfo rather than a list.
     */
    boolean queryContacts(String number, OnNumberQueryListener numberQueryListener);

    // set module
    void setView(AbsPhoneView phoneView);

    void setModel(AbsPhoneModel model);

    // display
    void displayContacts(List<ContactsInfo> resultList, int mode);

    void displayCallRecords(List<CallRecords> recordList, int mode);


    // getPresenter
    ViewPresenter getViewPresenter();

    ModelPresenter getModelPresenter();

    SpeechPresenter getSpeechPresenter();

    /**
     * Declares no methods; a PhoneModel receives it through setPresenter.
     */
    public interface ModelPresenter {

    }

    /**
     * Speech-facing interface built on IPresenter; it repeats the top-level methods except
     * openPhoneSetting, setView, setModel and the three getters.
     */
    public interface SpeechPresenter extends IPresenter {

        void authorizeContacts();

        void syncContactsFinish(boolean refresh, boolean connected);

        void uploadingContacts();

        void loadingRecords();

        void syncRecordsFailed();

        void makeCall(ContactsInfo contacts, boolean update);

        void interceptInComing(ContactsInfo contacts, String fileName, String srcText);

        void redial(ContactsInfo lastContacts);

        void readyDial(ContactsInfo lastContacts);

        void hangUp();

        void acceptInComing();

        void rejectCallOrInComing(boolean incoming);

        void displayContacts(List<ContactsInfo> resultList, int mode);

        void displayCallRecords(List<CallRecords> recordList, int mode);

        boolean queryRecords(OnContactsQueryListener queryListener);

        boolean queryContacts(String pinyin, String fileName, String srcText, OnContactsQueryListener queryListener);

        boolean queryContacts(String number, OnNumberQueryListener numberQueryListener);

        void connectBluetooth();

        boolean queryBluetoothState();

        String getBluetoothName();

        void connectingBluetooth();

        void backDomainAfterSleep();

        void backDomain();

        void exitDomain(String newDomain);
    }

    /**
     * View-facing interface for actions coming from the view, such as confirming or cancelling a
     * dial, accepting or rejecting an incoming call, and paging.
     */
    public interface ViewPresenter {
        void backDomain();

        void openPhoneSetting();

        void cancelOutgoingCall();

        void confirmOutgoingCall(ContactsInfo contacts);

        void hangUp();

        void redial(ContactsInfo contacts);

        void setNeedResumeDial(boolean needPause);

        void acceptIncomingCall(ContactsInfo contacts);

        void rejectIncomingCall(ContactsInfo contacts);

        /**
         * Paging request that carries the direction, the current index and the page total.
         */
        void updatePage(boolean nextPage, int pageIndex, int totalPages);
    }
}
