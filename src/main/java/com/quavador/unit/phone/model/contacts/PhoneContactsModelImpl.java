/*
 * A process-wide singleton that passes each PhoneContactsModel call on to one wrapped
 * implementation, a ContactsDataBaseModel built when the holder class first loads. Callers reach
 * it through getInstance. It adds a null check on initialize and a log line on updateContacts, and
 * otherwise passes arguments and results through unchanged.
 */
package com.quavador.unit.phone.model.contacts;

import android.content.Context;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.binder.model.subsection.PhoneContactsModel;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsUpdateListener;
import com.quavador.unit.phone.model.contacts.database.ContactsDataBaseModel;

import java.util.List;

public class PhoneContactsModelImpl implements PhoneContactsModel {

    private static final String TAG = "PhoneContactsModelImpl";
    private PhoneContactsModel contactsModel;

    /**
     * JVM class initialization runs once, so only one instance is built even under concurrent
     * first calls, and it is built no earlier than the first getInstance.
     */
    private static class SingletonHolder {
        private static final PhoneContactsModelImpl sInstance
                = new PhoneContactsModelImpl(new ContactsDataBaseModel());
    }

    private PhoneContactsModelImpl(PhoneContactsModel contactsModel) {
        this.contactsModel = contactsModel;
    }

    public static PhoneContactsModelImpl getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public void initialize(Context context) {
        // A null context is ignored, leaving the delegate's previous context, if any, in place.
        if (context != null) {
            contactsModel.initialize(context);
        }
    }

    @Override
    public List<ContactsInfo> queryContactsByName(String name, String pinyin) {
        return contactsModel.queryContactsByName(name, pinyin);
    }

    @Override
    public List<ContactsInfo> queryContactsByNumber(String phoneNumber) {
        return contactsModel.queryContactsByNumber(phoneNumber);
    }

    @Override
    public int queryContactsCount() {
        return contactsModel.queryContactsCount();
    }

    @Override
    public boolean updateContacts(boolean isClear, List<ContactsInfo> lstOfContacts) {
        AILog.d(TAG, "updateContactsAsync with: lstOfContacts = %s", lstOfContacts);
        return contactsModel.updateContacts(isClear, lstOfContacts);
    }

    @Override
    public void updateContactsAsync(boolean isClear, List<ContactsInfo> lstOfContacts, OnContactsUpdateListener listener) {
        // Runs on the caller's thread; PhoneModelImpl calls it from its worker thread.
        contactsModel.updateContactsAsync(isClear, lstOfContacts, listener);
    }

    @Override
    public void clearContacts() {
        contactsModel.clearContacts();
    }
}
