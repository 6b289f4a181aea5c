/*
 * Turns on-screen phone actions into calls on a shared PhonePresenter, logging each one first.
 * Some actions also drive the speech engine: placing a call puts speech input to sleep, hanging up
 * also re-enables wake-up, and page changes are reported to the speech inputer. The resume-dial
 * setting goes to the PhoneFlags singleton rather than the presenter.
 */
package com.quavador.unit.phone.presenter.wrapper;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.unit.phone.presenter.internal.PhoneFlags;

public class PhoneViewPresenterImpl implements PhonePresenter.ViewPresenter {

    private static final String TAG = "PhoneViewPresenterImpl";

    private PhonePresenter phonePresenter;

    public PhoneViewPresenterImpl(PhonePresenter phonePresenter) {
        this.phonePresenter = phonePresenter;
    }

    @Override
    public void acceptIncomingCall(ContactsInfo contactsInfo) {
        AILog.d(TAG, "acceptIncomingCall with: contactsInfo = " + contactsInfo);

        phonePresenter.acceptInComing();
    }

    @Override
    public void rejectIncomingCall(ContactsInfo contactsInfo) {
        AILog.d(TAG, "acceptIncomingCall with: contactsInfo = " + contactsInfo);

        phonePresenter.rejectCallOrInComing(false);
    }

    @Override
    public void confirmOutgoingCall(ContactsInfo contactsInfo) {
        AILog.d(TAG, "confirmOutgoingCall with: contactsInfo = " + contactsInfo);

        // The call is placed before speech input sleeps, so listening stops only once dialing has
        // been requested.
        phonePresenter.makeCall(contactsInfo, true);
        // sleep 自己
        SpeechInputer.getInstance().sleep("confirmOutgoingCall");
    }

    @Override
    public void cancelOutgoingCall() {
        AILog.d(TAG, "cancelOutgoingCall");
        phonePresenter.exitDomain("cancelOutgoingCall");
    }

    @Override
    public void hangUp() {
        AILog.d(TAG, "hangUp");
        // Input sleeps and wake-up is re-enabled before the call ends, so the user can wake the
        // assistant again afterwards.
        SpeechEngine.getInputer().sleep("hangUp");
        SpeechEngine.getWakeUpEngine().enableWakeUp();
        phonePresenter.hangUp();
    }

    @Override
    public void redial(ContactsInfo contactsInfo) {
        AILog.d(TAG, "redial with: contactsInfo = " + contactsInfo);

        phonePresenter.makeCall(contactsInfo, true);
    }

    @Override
    public void updatePage(boolean isHistoryPage, int currentIndex, int newIndex) {
        AILog.d(TAG, "updatePage with: currentIndex = " + currentIndex
                + ", newIndex = " + newIndex);
        // Reports newIndex plus one, e.g. a newIndex of 0 is sent as 1.
        SpeechEngine.getInputer().pageUpdate(
                newIndex + 1, "2018091100000037", "打电话", "sys.电话选择");
    }

    @Override
    public void backDomain() {
        AILog.d(TAG, "backDomain");
        phonePresenter.backDomain();
    }

    @Override
    public void setNeedResumeDial(boolean needResumeDial) {
        AILog.d(TAG, "setNeedResumeDial with: needResumeDial = " + needResumeDial);
        // Stored in a process-wide singleton, so the flag is visible to other code that reads
        // PhoneFlags.
        PhoneFlags.getInstance().setNeedResumeDial(needResumeDial);
    }

    @Override
    public void openPhoneSetting() {
        AILog.d(TAG, "openPhoneSetting");
        phonePresenter.openPhoneSetting();
    }
}
