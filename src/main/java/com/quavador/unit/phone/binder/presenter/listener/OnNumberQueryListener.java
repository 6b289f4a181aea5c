/*
 * Callback for the number query that delivers either one matched contact or a disconnection
 * notice.
 */
package com.quavador.unit.phone.binder.presenter.listener;

import com.quavador.integrate.contract.phone.ContactsInfo;

/**
 * OnNumberQueryListener
 **/
public interface OnNumberQueryListener {

    void onQueried(ContactsInfo resultList);

    void onDisconnected();
}
