/*
 * Links this phone unit to outside client apps over Binder, in both directions. The constructor
 * publishes an AIDL server under the key "phone" in the accessor binder pool. Through that server,
 * clients register one callback per module name, and they push call, Bluetooth, contact and
 * call-record events that are passed on to the PhoneAccessHandler given to setAccessHandler. The
 * on* methods go the other way: each looks up the callback for "phone.talk" or "phone.contacts",
 * falling back to "phone", and invokes it. remoteCallbackMap is the state shared by both
 * directions; its entries are removed by unregisterCallback or when a client process dies.
 */
package com.quavador.unit.phone.accessor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;
import com.quavador.integrate.contract.phone.PhoneServerInterface;
import com.quavador.integrate.contract.phone.adapter.CallRecordsAdapter;
import com.quavador.integrate.contract.phone.adapter.ContactsInfoAdapter;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.phone.binder.accessor.AbsPhoneThirdPartyAccessor;
import com.quavador.unit.phone.binder.accessor.PhoneAccessHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneThirdPartyAccessor extends AbsPhoneThirdPartyAccessor {
    private static final String TAG = "PhoneThirdPartyAccessor";
    /**
     * Turns the JSON array string received by syncContacts into a list of ContactsInfo before it
     * is handed on.
     */
    private ContactsInfoAdapter contactsInfoAdapter = new ContactsInfoAdapter();
    /**
     * Turns the JSON array string received by syncCallRecords into the record list the access
     * handler expects.
     */
    private CallRecordsAdapter callRecordsAdapter = new CallRecordsAdapter();
    /**
     * Stays null until setAccessHandler receives a PhoneAccessHandler; each forwarding method in
     * AidlPhoneServer checks it and quietly drops the call while it is null.
     */
    private PhoneAccessHandler accessHandler;
    /**
     * Maps a module name to its single registered callback, so a later registration for the same
     * module replaces the earlier one. It is synchronized because binder threads register,
     * unregister and handle binder death while the on* methods read it.
     */
    private Map<String, PhoneCallbackRecipient> remoteCallbackMap = Collections.synchronizedMap(new HashMap<String, PhoneCallbackRecipient>());

    public PhoneThirdPartyAccessor(LyraContext lyraContext) {
        super(lyraContext);
        // Registered in the constructor so that clients can reach the server as soon as this
        // accessor exists.
        AidlPhoneServer phoneAidlHandler = new AidlPhoneServer();
        AccessorBinderPoolService.addAccessor("phone", phoneAidlHandler);
    }

    @Override
    public void setAccessHandler(IAccessHandler accessHandler) {
        // A handler of any other type is rejected with a warning, and whatever handler was set
        // before stays in place.
        if (accessHandler instanceof PhoneAccessHandler) {
            this.accessHandler = (PhoneAccessHandler) accessHandler;
        } else {
            AILog.w(TAG, "setAccessHandler: wrong accessHandler instance.");
        }
    }

    @Override
    public boolean hasCallback(String module) {
        AILog.d(TAG, "hasCallback with: module = " + module + " map: " + remoteCallbackMap);
        // Needs an exact key and has no "phone" fallback, unlike getCallback. For example, if only
        // "phone" is registered, hasCallback("phone.talk") returns false, yet onHangUp still
        // reaches the "phone" callback.
        return remoteCallbackMap.containsKey(module) && hasCallback(remoteCallbackMap.get(module));
    }

    @Override
    public String onBluetoothNameGet() {
        AILog.d(TAG, "onBluetoothNameGet");
        // An empty string is returned when no callback is found or when the remote call throws.
        String ret = "";
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            // Any exception from the remote side, including a RemoteException from a dead client,
            // is printed and swallowed, so the caller gets the default value.
            try {
                ret = callbackRecipient.callback.onBluetoothNameGet();
                AILog.d(TAG, "callback[%s] is invoked: %s", callbackRecipient.token, String.valueOf(ret));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onBluetoothNameGet: null callback[%s]", remoteCallbackMap);
        }
        return ret;
    }

    @Override
    public boolean onBluetoothStateGet() {
        AILog.d(TAG, "getBluetoothStatus");
        // false is returned when no callback is found or when the remote call fails.
        boolean ret = false;
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            try {
                ret = callbackRecipient.callback.onBluetoothStateGet();
                AILog.d(TAG, "callback[%s] is invoked: %s", callbackRecipient.token, String.valueOf(ret));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onBluetoothStateGet: null callback[%s]", remoteCallbackMap);
        }
        return ret;
    }

    @Override
    public void onIncomingCallAccept() {
        AILog.d(TAG, "onIncomingCallAccept");
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            try {
                callbackRecipient.callback.onIncomingCallAccept();
                AILog.d(TAG, "callback[%s] is invoked", callbackRecipient.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onIncomingCallAccept: null callback[%s]", remoteCallbackMap);
        }
    }

    @Override
    public void onIncomingCallReject() {
        AILog.d(TAG, "onIncomingCallReject");
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            try {
                callbackRecipient.callback.onIncomingCallReject();
                AILog.d(TAG, "callback[%s] is invoked", callbackRecipient.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onIncomingCallReject: null callback[%s]", remoteCallbackMap);
        }
    }

    @Override
    public void onHangUp() {
        AILog.d(TAG, "onHangUp");
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            try {
                callbackRecipient.callback.onHangup();
                AILog.d(TAG, "callback[%s] is invoked", callbackRecipient.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onHangUp: null callback[%s]", remoteCallbackMap);
        }
    }

    @Override
    public void onDialing(@Nullable String name, String number) {
        AILog.d(TAG, "onDialing with: name = " + name + ", number = " + number);
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            try {
                callbackRecipient.callback.onDialing(name, number);
                AILog.d(TAG, "callback[%s] is invoked", callbackRecipient.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onDialing: null callback[%s]", remoteCallbackMap);
        }
    }

    @Override
    public void onDialCancel() {
        AILog.d(TAG, "onDialCancel");
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            try {
                callbackRecipient.callback.onDialCancel();
                AILog.d(TAG, "callback[%s] is invoked", callbackRecipient.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onDialing: null callback[%s]", remoteCallbackMap);
        }
    }

    @Override
    public String onContactsSynced(boolean isSuccess) {
        AILog.d(TAG, "onContactsSynced with: isSuccess = " + isSuccess);
        String speakText = "";
        // Contact sync results go to the "phone.contacts" module rather than "phone.talk", still
        // with the generic "phone" fallback.
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.contacts");
        if (hasCallback(callbackRecipient)) {
            try {
                speakText = callbackRecipient.callback.onContactsSynced(isSuccess);
                AILog.d(TAG, "callback[%s] is invoked: %s", callbackRecipient.token, speakText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onContactsSynced: null callback[%s]", remoteCallbackMap);
        }
        return speakText;
    }

    @Override
    public void onBluetoothSettingOpen() {
        AILog.d(TAG, "onBluetoothSettingOpen");
        PhoneCallbackRecipient callbackRecipient = getCallback("phone.talk");
        if (hasCallback(callbackRecipient)) {
            try {
                callbackRecipient.callback.onBluetoothSettingOpen();
                AILog.d(TAG, "callback[%s] is invoked", callbackRecipient.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "onBluetoothSettingOpen: null callback[%s]", remoteCallbackMap);
        }
    }

    /**
     * Resolves in order: the exact module, then the generic "phone" registration, then null. With
     * only "phone" and "phone.contacts" registered, "phone.talk" resolves to the "phone" callback
     * and "phone.contacts" resolves to its own.
     */
    private PhoneCallbackRecipient getCallback(String module) {
        return remoteCallbackMap.containsKey(module) ? remoteCallbackMap.get(module) :
                (remoteCallbackMap.containsKey("phone") ? remoteCallbackMap.get("phone") : null);
    }

    /**
     * Also rejects a recipient whose callback is null, so callers can dereference callback without
     * another check.
     */
    private boolean hasCallback(PhoneCallbackRecipient recipient) {
        return recipient != null && recipient.callback != null;
    }

    /**
     * Its methods run on binder threads from client processes. Inbound events are forwarded to
     * accessHandler, and the callback registry lives in the outer class's map.
     */
    private class AidlPhoneServer extends PhoneServerInterface.Stub {

        @Override
        public void registerCallback(String moduleName, String packageName, PhoneCallbackInterface cb) {
            AILog.d(TAG, "registerPhoneCallback with: moduleName = "
                    + moduleName + ", packageName = " + packageName + ", cb = " + cb);
            try {
                PhoneCallbackRecipient recipient = new PhoneCallbackRecipient(moduleName, packageName, cb);
                // Linking before the put means a client that is already dead causes linkToDeath to
                // throw, and its recipient never enters the map. A null cb fails here too and is
                // caught below.
                cb.asBinder().linkToDeath(recipient, 0);
                PhoneCallbackRecipient old = remoteCallbackMap.put(moduleName, recipient);
                // The replaced recipient is unlinked because its binderDied removes by module
                // name; left linked, the old client's death would wipe out the new registration.
                if (old != null && old.callback != null) {
                    old.callback.asBinder().unlinkToDeath(old, 0);
                }
                AILog.d(TAG, "register new module[%s]: %s", moduleName, recipient.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void unregisterCallback(String moduleName, String packageName, PhoneCallbackInterface cb) {
            AILog.d(TAG, "unregisterPhoneCallback with: moduleName = "
                    + moduleName + ", packageName = " + packageName + ", cb = " + cb);
            if (remoteCallbackMap.containsKey(moduleName)) {
                // 解绑对应callback的DeathRecipient
                PhoneCallbackRecipient recipient = remoteCallbackMap.get(moduleName);
                // Only the callback currently registered for this module may remove it, so a stale
                // client cannot unregister a newer one. The underlying binders are compared, not
                // the interface wrappers.
                if (cb.asBinder() != recipient.callback.asBinder()) {
                    AILog.w(TAG, "module[%s]: cb is not the current callback", moduleName);
                    return;
                }
                // Unlinking before the removal keeps a death notice from arriving for an entry
                // that is already gone.
                cb.asBinder().unlinkToDeath(recipient, 0);
                remoteCallbackMap.remove(moduleName);
            } else {
                AILog.w(TAG, "module[%s] hasn't any callback", moduleName);
            }
        }

        @Override
        public void clearContacts() throws RemoteException {
            AILog.d(TAG, "clearContacts");
            if (accessHandler != null) accessHandler.clearContacts();
        }

        @Override
        public void setBluetoothState(boolean isConnected) throws RemoteException {
            AILog.d(TAG, "setBluetoothState with: isConnected = " + isConnected);
            if (accessHandler != null) accessHandler.setBluetoothState(isConnected);
        }

        @Override
        public void setBTDeviceState(String deviceId, boolean isConnected) throws RemoteException {
            AILog.d(TAG, "setBluetoothState with: deviceId = " + deviceId + ", isConnected = " + isConnected);
            if (accessHandler != null) {
                // A null or empty deviceId falls back to the overload that takes no device.
                if (TextUtils.isEmpty(deviceId)) {
                    accessHandler.setBluetoothState(isConnected);
                } else {
                    accessHandler.setBluetoothState(deviceId, isConnected);
                }
            }
        }

        @Override
        public void updateSyncState(String state) throws RemoteException {
            AILog.d(TAG, "updateSyncState with: state = " + state);
            if (accessHandler != null) accessHandler.updateSyncState(state);
        }

        @Override
        public void incomingCallRing(String name, String number) throws RemoteException {
            AILog.d(TAG, "incomingCallRing with: name = " + name + ", number = " + number);
            if (accessHandler != null) accessHandler.incomingCallRing(name, number);
        }

        @Override
        public void outgoingCallRing(String name, String number) throws RemoteException {
            AILog.d(TAG, "outgoingCallRing");
            if (accessHandler != null) accessHandler.outgoingCallRing(name, number);
        }

        @Override
        public void callOffHook() throws RemoteException {
            AILog.d(TAG, "callOffHook");
            if (accessHandler != null) accessHandler.callOffHook();
        }

        @Override
        public void callEnd() throws RemoteException {
            AILog.d(TAG, "callEnd");
            if (accessHandler != null) accessHandler.callEnd();
        }

        @Override
        public void enterMainPage() throws RemoteException {
            AILog.d(TAG, "enterMainPage");
            if (accessHandler != null) accessHandler.enterMainPage();
        }

        @Override
        public void syncContacts(String lstOfContactsInfo) throws RemoteException {
            AILog.d(TAG, "syncContacts with: lstOfContactsInfo = %s", lstOfContactsInfo);
            // The JSON is parsed here and then sent through syncBigContacts, so both entry points
            // share its null check and exception guard.
            syncBigContacts(contactsInfoAdapter.fromJsonArray(lstOfContactsInfo));
        }

        @Override
        public void syncBigContacts(List<ContactsInfo> lstOfContactsInfo) throws RemoteException {
            AILog.d(TAG, "syncBigContacts with: lstOfContactsInfo = %s", lstOfContactsInfo);
            try {
                if (accessHandler != null) accessHandler.syncContacts(lstOfContactsInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void syncCallRecords(String lstOfRecords, boolean isAdd) throws RemoteException {
            AILog.d(TAG, "syncCallRecords with: lstOfRecords = %s, isAdd = " + isAdd, lstOfRecords);
            if (accessHandler != null) {
                // There is no try here, so a parse or handler failure propagates up to onTransact.
                accessHandler.syncCallRecords(callRecordsAdapter.fromJsonArray(lstOfRecords),
                        isAdd);
            }
        }

        @Override
        public void clearCallRecords() throws RemoteException {
            AILog.d(TAG, "clearCallRecords");
            if (accessHandler != null) accessHandler.clearCallRecords();
        }

        @Override
        public void callFailed(String name, String number) throws RemoteException {
            AILog.d(TAG, "callFailed with: name = " + name + ", number = " + number);
            if (accessHandler != null) accessHandler.callFailed(name, number);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Pairs a client callback with the module key it is stored under, and removes that key when
     * the client's process dies.
     */
    private class PhoneCallbackRecipient implements IBinder.DeathRecipient {

        private String token;
        private String module;
        private PhoneCallbackInterface callback;

        PhoneCallbackRecipient(String module, String packageName, PhoneCallbackInterface callback) {
            this.module = module;
            // Used only in log messages; for example module "phone.talk" and package "pkg" give
            // "phone.talk_pkg".
            this.token = module + "_" + packageName;
            this.callback = callback;
        }

        @Override
        public void binderDied() {
            if (remoteCallbackMap == null) return;
            AILog.w(TAG, "binderDied[%s]: %s", module, token);
            // Removes by key whether or not this recipient is still the one mapped, which is why
            // registerCallback unlinks a recipient it replaces.
            remoteCallbackMap.remove(module);
        }
    }
}
