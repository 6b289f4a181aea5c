/*
 * Supplies a do-nothing PhonePresenter.ViewPresenter. Each call, whether accept, reject, dial,
 * hang-up, page update or settings, goes to one private helper that writes a warning and returns.
 * No argument is read and no state is held, so callers can invoke the methods in any order without
 * a null check, and the only visible effect is a log line.
 */
package com.quavador.unit.phone.view.assist;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;

/**
 * 电话Presenter空实现，不做任何业务实现，每次调用仅打印警告日志
 */

public class EmptyPhonePresenter implements PhonePresenter.ViewPresenter {
    private static final String TAG = "EmptyPhonePresenter";

    @Override
    public void acceptIncomingCall(ContactsInfo contactsInfo) {
        printEmptyPresenter();
    }

    @Override
    public void rejectIncomingCall(ContactsInfo contactsInfo) {
        printEmptyPresenter();
    }

    @Override
    public void confirmOutgoingCall(ContactsInfo contactsInfo) {
        printEmptyPresenter();
    }

    @Override
    public void cancelOutgoingCall() {
        printEmptyPresenter();
    }

    @Override
    public void hangUp() {
        printEmptyPresenter();
    }

    @Override
    public void redial(ContactsInfo contactsInfo) {
        printEmptyPresenter();
    }


    @Override
    public void updatePage(boolean isInfMode, int currentIndex, int direction) {
        printEmptyPresenter();
    }

    @Override
    public void backDomain() {
        printEmptyPresenter();
    }

    @Override
    public void setNeedResumeDial(boolean needResumeDial) {
        printEmptyPresenter();
    }

    @Override
    public void openPhoneSetting() {
        printEmptyPresenter();
    }

    /**
     * Single sink for all ten overrides, so every ignored call leaves the same warning under TAG.
     */
    private void printEmptyPresenter() {
        AILog.w(TAG, "printEmptyPresenter: phone presenter is null");

    }
}
