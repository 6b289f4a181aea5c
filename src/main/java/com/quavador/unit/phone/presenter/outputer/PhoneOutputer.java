/*
 * Declares the phone output contract: the shared output and phone-access callbacks, plus voice
 * triggers for home, new call and unauthorized screens, incoming-call ringing and interception
 * lookups.
 */
package com.quavador.unit.phone.presenter.outputer;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.unit.phone.binder.accessor.PhoneAccessHandler;

public interface PhoneOutputer extends IOutputer, PhoneAccessHandler {
    void onTriggerHome();

    /**
     * 拨打电话
     */
    void onTriggerNewCall();


    /**
     * 未授权
     */
    void onTriggerUnauthorized();


    void incomingCallRing(String name, String number, boolean isUseNotification, String tipsType);


    void queryIntercept(ContactsInfo contactsInfo);

}
