/*
 * Bridges the phone presenter and a phone UI running in another process over Binder.
 * Presenter-driven display and dismiss calls are sent to the single registered
 * PhoneUiCallbackInterface, with contacts and call records serialized to JSON strings first. User
 * actions arrive through the AidlPhoneUIServer stub that the constructor publishes, are parsed
 * back from JSON and passed to the presenter. The callback, its death recipient and the package
 * name are shared state, changed by register and unregister calls and by the death notification. A
 * dead callback is swapped for an empty one, and a missing presenter for an empty presenter.
 */
package com.quavador.unit.phone.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.phone.adapter.CallRecordsAdapter;
import com.quavador.integrate.contract.phone.adapter.ContactsInfoAdapter;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface;
import com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.unit.phone.binder.view.AbsPhoneView;
import com.quavador.unit.phone.view.assist.EmptyPhonePresenter;
import com.quavador.unit.phone.view.assist.EmptyPhoneUiCallback;

import java.util.List;

public class PhoneViewRemoteImpl extends AbsPhoneView {
    private static final String TAG = "PhoneViewRemoteImpl";
    /**
     * Set by setPresenter. If it is still null when the UI sends an action, getPresenter stores an
     * EmptyPhonePresenter here, and a later setPresenter call overwrites it.
     */
    private PhonePresenter.ViewPresenter phonePresenter;
    /**
     * Used in both directions: toJsonString and toJsonArrayString for outgoing display calls, and
     * fromJson for contacts coming back from the UI.
     */
    private ContactsInfoAdapter contactsInfoAdapter = new ContactsInfoAdapter();
    private CallRecordsAdapter callRecordsAdapter = new CallRecordsAdapter();
    /**
     * The one remote UI callback. It is written by registerCallback and cleared by
     * unregisterCallback or by the matching death recipient, and a new registration replaces the
     * previous one.
     */
    private PhoneUiCallbackInterface callback;
    /**
     * Recipient linked to the current callback's binder. It is kept so it can be unlinked on
     * re-registration or unregistration, and so binderDied can tell whether it still belongs to
     * the current callback.
     */
    private PhoneCallbackDeathRecipient deathRecipient;
    /**
     * Package name of the last registrant, or empty when none is registered. Here it is only read
     * for logging in getCallback.
     */
    private String packageName = "";
    private static final long DELAY_TIME = 1000;

    public PhoneViewRemoteImpl(LyraContext context) {
        super(context);
        // Publishes the Binder stub under the key "ui.phone" through AccessorBinderPoolService at
        // construction, which is the only path by which the UI side reaches registerCallback and
        // the action methods.
        AccessorBinderPoolService.addAccessor("ui.phone", new AidlPhoneUIServer());
    }

    /**
     * 返回已注册的UI回调，若其Binder已死亡则替换为空实现
     */
    private PhoneUiCallbackInterface getCallback() {
        AILog.d(TAG, "getCallback: packageName = " + packageName);
        // Reads the field once, so a binderDied that clears callback on a binder thread cannot
        // change the value between the death check and the return.
        PhoneUiCallbackInterface current = callback;
        if (BinderDetector.isBinderDied(current)) {
            current = new EmptyPhoneUiCallback();
        }
        return current;
    }

    @Override
    public void setPresenter(PhonePresenter.ViewPresenter phonePresenter) {
        this.phonePresenter = phonePresenter;
    }

    @Override
    public void displayConnectTips(String bluetoothName) {
        AILog.d(TAG, "displayConnectTips with: bluetoothName = " + bluetoothName);
        try {
            // Every display and dismiss method has this shape: log, fetch the callback, call it,
            // and print and swallow any RemoteException. A UI process that fails mid-call
            // therefore never throws back into the presenter.
            getCallback().onDisplayConnectTips(bluetoothName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayAuthTips() {
        AILog.d(TAG, "displayAuthTips");
        try {
            getCallback().onDisplayAuthTips();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayRecordsLoadingTips() {
        AILog.d(TAG, "displayRecordsLoadingView");
        try {
            getCallback().onDisplayRecordsLoadingTips();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displaySyncRecordsFailedTips() {
        AILog.d(TAG, "displaySyncRecordsFailedTips");
        try {
            getCallback().onDisplaySyncRecordsFailedTips();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayLoadingAnimation() {
        AILog.d(TAG, "displayLoadingAnimation");
        try {
            getCallback().onDisplayLoadingAnimation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displaySyncStateTips(String syncState) {
        AILog.d(TAG, "displaySyncStateTips with: syncState = " + syncState);
        try {
            getCallback().onDisplaySyncStateTips(syncState);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayCallRecords(List<CallRecords> lstOfRecords, int pageIndex) {
        AILog.d(TAG, "displayCallRecords with: lstOfContacts = %s, pageIndex = " + pageIndex, lstOfRecords);
        try {
            // The list becomes one JSON array string because the callback interface takes strings,
            // and pageIndex is passed through unchanged.
            getCallback().onDisplayCallRecords(callRecordsAdapter.toJsonArrayString(lstOfRecords), pageIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayContacts(List<ContactsInfo> lstOfContacts, int pageIndex) {
        AILog.d(TAG, "displayContacts with: lstOfContacts = %s , pageIndex = " + pageIndex, lstOfContacts);
        try {
            getCallback().onDisplayContacts(contactsInfoAdapter.toJsonArrayString(lstOfContacts), pageIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayMissedCall(List<ContactsInfo> lstOfContacts, int pageIndex) {
        AILog.d(TAG, "displayMissedCall with: lstOfContacts = %s , pageIndex = " + pageIndex, lstOfContacts);
        try {
            getCallback().onDisplayMissedCall(contactsInfoAdapter.toJsonArrayString(lstOfContacts), pageIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayOutgoingRing(ContactsInfo contactsInfo) {
        AILog.d(TAG, "displayOutgoingRing with: contactsInfo = " + contactsInfo);
        try {
            // A single contact is sent as one JSON object string rather than an array.
            getCallback().onDisplayOutgoingRing(contactsInfoAdapter.toJsonString(contactsInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayDialing(ContactsInfo newInfo) {
        AILog.d(TAG, "displayDialing with: newInfo = " + newInfo);
        try {
            getCallback().onDisplayDialing(contactsInfoAdapter.toJsonString(newInfo));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayOnThePhone() {
        AILog.d(TAG, "displayOnThePhone");
        try {
            getCallback().onDisplayOnThePhone();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayOutgoingFailed() {
        AILog.d(TAG, "displayOutgoingFailed");
        try {
            getCallback().onDisplayOutgoingFailed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayOutgoingTimeOut() {
        AILog.d(TAG, "displayOutgoingTimeOut");
        try {
            getCallback().onDisplayOutgoingTimeOut();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayPhoneEnd() {
        AILog.d(TAG, "displayPhoneEnd");
        try {
            getCallback().onDisplayPhoneEnd();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayIncomingRing(ContactsInfo contactsInfo, String labelCount, String tipsType) {
        AILog.d(TAG, "displayIncomingRing with: contactsInfo = " + contactsInfo);
        try {
            // Only the contact is converted; labelCount and tipsType reach the UI exactly as
            // given.
            getCallback().onDisplayIncomingRing(contactsInfoAdapter.toJsonString(contactsInfo), labelCount, tipsType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayIncomingReject(ContactsInfo contactsInfo, String labelCount, String tipsType) {
        AILog.d(TAG, "displayIncomingReject with: contactsInfo =" + contactsInfo);
        try {
            getCallback().onDisplayIncomingReject(contactsInfoAdapter.toJsonString(contactsInfo), labelCount, tipsType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setInteractiveViewVisibility(int visibility) {
        // Only logs; nothing is sent to the remote UI for this call.
        AILog.d(TAG, "setInteractiveViewVisibility with: visibility = " + visibility);
    }

    @Override
    public void dismissPhoneView() {
        AILog.d(TAG, "dismissPhoneView");
        try {
            getCallback().onDismissPhoneView();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllView() {
        AILog.d(TAG, "dismissAllView");
        try {
            getCallback().onDismissAllView();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissPhoneWindow() {
        AILog.d(TAG, "dismissPhoneWindow");
        try {
            getCallback().onDismissPhoneWindow();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private class PhoneCallbackDeathRecipient implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            AILog.w(TAG, "PhoneCallback: binderDied");
            // Identity check: a notification from a recipient that a later registerCallback has
            // replaced leaves the newer callback in place. Only the current recipient clears the
            // field.
            if (deathRecipient == this) {
                callback = null;
            }
        }
    }

    /**
     * Server side of the UI contract. Its methods run on binder threads in this process when the
     * UI calls in, and they read and write the outer class's fields.
     */
    private class AidlPhoneUIServer extends PhoneUiServerInterface.Stub {
        @Override
        public void registerCallback(String moduleName, String packageName, PhoneUiCallbackInterface cb) throws RemoteException {
            AILog.d(TAG, "registerCallback with: moduleName = " + moduleName + ", packageName = " + packageName + ", cb = " + cb);
            // The package name is recorded even when cb is null and the registration is rejected
            // below.
            PhoneViewRemoteImpl.this.packageName = packageName;
            if (cb != null) {
                // Unlinks the previous recipient first, so the death of the replaced binder no
                // longer reaches this object.
                if (callback != null && deathRecipient != null) {
                    callback.asBinder().unlinkToDeath(deathRecipient, 0);
                }
                callback = cb;
                // A fresh recipient per registration is what lets binderDied's identity check tell
                // an old registration from the current one.
                deathRecipient = new PhoneCallbackDeathRecipient();
                // linkToDeath throws RemoteException if the callback's process has already died.
                // That exception propagates to the caller, with callback already assigned.
                callback.asBinder().linkToDeath(deathRecipient, 0);
            } else {
                AILog.w(TAG, "registerCallback: callback is null");
            }
        }

        @Override
        public void unregisterCallback(String moduleName, String packageName, PhoneUiCallbackInterface cb) throws RemoteException {
            AILog.d(TAG, "unregisterCallback with: moduleName = " + moduleName + ", packageName = " + packageName + ", cb = " + cb);
            // Compares asBinder() because the binder identity, not the Java proxy object,
            // identifies a remote callback. A null cb skips this check and unregisters whatever is
            // current.
            if (cb != null && callback != null && cb.asBinder() != callback.asBinder()) {
                AILog.w(TAG, "unregisterCallback: cb is not the current callback");
                return;
            }
            if (callback != null) {
                // This must pass the same deathRecipient instance that was given to linkToDeath.
                // A cb that differs from the current callback is ignored above.
                callback.asBinder().unlinkToDeath(deathRecipient, 0);
            }
            // Resetting to empty marks that no UI is registered, matching the initial value.
            PhoneViewRemoteImpl.this.packageName = "";
            callback = null;
        }

        @Override
        public void acceptIncomingCall(String ContactsInfoJson) throws RemoteException {
            AILog.d(TAG, "acceptIncomingCall with: contactsInfo = " + ContactsInfoJson);
            // The contact JSON is parsed with the same adapter that produced it on the way out,
            // then handed to the presenter. getPresenter guarantees a non-null target.
            getPresenter().acceptIncomingCall(contactsInfoAdapter.fromJson(ContactsInfoJson));
        }

        @Override
        public void rejectIncomingCall(String ContactsInfoJson) throws RemoteException {
            AILog.d(TAG, "rejectIncomingCall with: contactsInfo = " + ContactsInfoJson);
            getPresenter().rejectIncomingCall(contactsInfoAdapter.fromJson(ContactsInfoJson));
        }

        @Override
        public void confirmOutgoingCall(String ContactsInfoJson) throws RemoteException {
            AILog.d(TAG, "confirmOutgoingCall with: contactsInfo = " + ContactsInfoJson);
            getPresenter().confirmOutgoingCall(contactsInfoAdapter.fromJson(ContactsInfoJson));
        }

        @Override
        public void cancelOutgoingCall() throws RemoteException {
            AILog.d(TAG, "cancelOutgoingCall");
            // Actions without a payload go straight to the presenter, with no conversion.
            getPresenter().cancelOutgoingCall();
        }


        @Override
        public void hangUp() throws RemoteException {
            AILog.d(TAG, "hangUp");
            getPresenter().hangUp();
        }

        @Override
        public void redial(String ContactsInfoJson) throws RemoteException {
            AILog.d(TAG, "redial with: contactsInfo = " + ContactsInfoJson);
            getPresenter().redial(contactsInfoAdapter.fromJson(ContactsInfoJson));
        }

        @Override
        public void updatePage(boolean isHistoryPage, int currentIndex, int newIndex) throws RemoteException {
            AILog.d(TAG, "updatePage with: isHistoryPage = " + isHistoryPage + ", currentIndex = " + currentIndex + ", newIndex = " + newIndex);
            // Both page indexes and the history flag are passed to the presenter as given by the
            // UI.
            getPresenter().updatePage(isHistoryPage, currentIndex, newIndex);
        }

        @Override
        public void backDomain() throws RemoteException {
            AILog.d(TAG, "backDomain");
            getPresenter().backDomain();
        }

        @Override
        public void setNeedResumeDial(boolean needResumeDial) throws RemoteException {
            AILog.d(TAG, "setNeedResumeDial with: needResumeDial = " + needResumeDial);
            // The flag is forwarded unchanged; this view keeps no copy of it.
            getPresenter().setNeedResumeDial(needResumeDial);
        }

        @Override
        public void openPhoneSetting() throws RemoteException {
            AILog.d(TAG, "openPhoneSetting");
            getPresenter().openPhoneSetting();
        }

        private PhonePresenter.ViewPresenter getPresenter() {
            // Lazily stores an EmptyPhonePresenter, so actions arriving before setPresenter go to
            // an empty implementation instead of throwing NullPointerException. A later
            // setPresenter replaces it.
            if (phonePresenter == null) {
                phonePresenter = new EmptyPhonePresenter();
            }
            return phonePresenter;
        }
    }
}
