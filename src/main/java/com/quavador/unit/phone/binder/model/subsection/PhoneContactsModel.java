/*
 * Contract for contact storage: replace or clear the stored list, and query it by name and pinyin,
 * by number, or by count.
 */
package com.quavador.unit.phone.binder.model.subsection;

import android.content.Context;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsUpdateListener;

import java.util.List;

/**
 * PhoneContactsModel
 **/
public interface PhoneContactsModel {

    void initialize(Context context);

    boolean updateContacts(boolean forceUpdate, List<ContactsInfo> contactsInfoList);

    /**
     * Non-blocking form of updateContacts; success arrives through the listener's onUpdated
     * instead of as a return value.
     */
    void updateContactsAsync(boolean forceUpdate, List<ContactsInfo> contactsInfoList, OnContactsUpdateListener listener);

    void clearContacts();

    List<ContactsInfo> queryContactsByName(String name, String pinyin);

    List<ContactsInfo> queryContactsByNumber(String number);

    int queryContactsCount();

}
