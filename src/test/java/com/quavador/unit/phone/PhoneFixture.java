/*
 * Sets up the phone unit for the tests and plays both apps around it. start() prepares storage,
 * utilities and the wake threshold and boots speech unless it is already ready. On its first call
 * only, it builds the phone Block, fetches the "phone" and "ui.phone" binders from the accessor
 * pool, wraps each so calls cross Parcels, and registers the two recording callbacks. Every
 * start() then settles speech and empties the recorded calls, so tests share one Block through the
 * static fields but begin with empty records. connectAndSync() and the await helpers poll those
 * records until the unit has reacted.
 */
package com.quavador.unit.phone;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.standin.Engine;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;
import com.quavador.integrate.contract.phone.PhoneServerInterface;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.speech.SpeechBoot;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface;
import com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface;
import com.quavador.unit.phone.accessor.PhoneThirdPartyAccessor;
import com.quavador.unit.phone.binder.PhoneBlock;
import com.quavador.unit.phone.model.PhoneModelImpl;
import com.quavador.unit.phone.presenter.PhonePresenterImpl;
import com.quavador.unit.phone.view.PhoneViewRemoteImpl;
import com.quavador.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone unit as the program runs it: the speech engine booted on its stand-in, the phone Block
 * built as WrapperMain builds it (once per run, like the program's singletons), the Bluetooth phone
 * app and the UI app played through the binders the unit publishes.
 */
final class PhoneFixture {
    /**
     * Three contacts: the second has two numbers, and the third's name begins with the first's
     * name. Tests use this to check exact-match ordering and answers that carry several numbers.
     */
    static final String CONTACTS = "[{\"originalName\":\"张三\",\"phoneInfos\":[{\"number\":\"13800138000\"}]},"
            + "{\"originalName\":\"李四\",\"phoneInfos\":[{\"number\":\"13900139000\"},{\"number\":\"13700137000\"}]},"
            + "{\"originalName\":\"张三丰\",\"phoneInfos\":[{\"number\":\"13600136000\"}]}]";

    /**
     * Shared by every test: start() empties their lists but keeps the objects, so the
     * registrations made on the first start stay valid.
     */
    static final FakeHost host = new FakeHost();
    static final FakeUi ui = new FakeUi();
    /**
     * Null until the first start(); a non-null value is what stops the Block from being built and
     * registered a second time.
     */
    private static PhoneServerInterface phone;
    private static PhoneUiServerInterface uiServer;

    private PhoneFixture() {
    }

    /** The Bluetooth phone app: answers state queries and records what the daemon asks of it. */
    static class FakeHost extends PhoneCallbackInterface.Stub {
        /**
         * Filled by the unit's callbacks and read by polling test code, which may run on different
         * threads; the copy-on-write list lets a poll iterate a snapshot without
         * ConcurrentModificationException.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Volatile so a value set by the test thread is the one seen when the unit asks
         * onBluetoothStateGet.
         */
        volatile boolean connected;

        @Override public String onBluetoothNameGet() { return "TestPhone"; }
        @Override public boolean onBluetoothStateGet() { return connected; }
        @Override public void onIncomingCallAccept() { calls.add("accept"); }
        @Override public void onIncomingCallReject() { calls.add("reject"); }
        @Override public void onHangup() { calls.add("hangup"); }
        @Override public void onDialing(String name, String number) { calls.add("dial " + name + " " + number); }
        @Override public void onDialCancel() { calls.add("cancel"); }
        /**
         * The returned text is what the unit speaks after a sync, and the "synced true" record is
         * what connectAndSync() waits for.
         */
        @Override public String onContactsSynced(boolean ok) { calls.add("synced " + ok); return "联系人同步完成"; }
        @Override public void onBluetoothSettingOpen() { calls.add("setting"); }
    }

    /** The UI app's phone client: records each call as "name arg...". */
    static class FakeUi extends PhoneUiCallbackInterface.Stub {
        final List<String> calls = new CopyOnWriteArrayList<>();

        private void add(String call) { calls.add(call); }
        @Override public void onDisplayConnectTips(String s) { add("ConnectTips " + s); }
        @Override public void onDisplayAuthTips() { add("AuthTips"); }
        @Override public void onDisplayRecordsLoadingTips() { add("RecordsLoadingTips"); }
        @Override public void onDisplaySyncRecordsFailedTips() { add("SyncRecordsFailedTips"); }
        @Override public void onDisplayLoadingAnimation() { add("LoadingAnimation"); }
        @Override public void onDisplaySyncStateTips(String s) { add("SyncStateTips " + s); }
        /**
         * The page number is dropped, so prefix and contains checks see only the JSON.
         */
        @Override public void onDisplayCallRecords(String json, int page) { add("CallRecords " + json); }
        @Override public void onDisplayContacts(String json, int page) { add("Contacts " + json); }
        @Override public void onDisplayMissedCall(String json, int page) { add("MissedCall " + json); }
        @Override public void onDisplayOutgoingRing(String json) { add("OutgoingRing " + json); }
        @Override public void onDisplayDialing(String json) { add("Dialing " + json); }
        @Override public void onDisplayOnThePhone() { add("OnThePhone"); }
        @Override public void onDisplayOutgoingFailed() { add("OutgoingFailed"); }
        @Override public void onDisplayOutgoingTimeOut() { add("OutgoingTimeOut"); }
        @Override public void onDisplayPhoneEnd() { add("PhoneEnd"); }
        /**
         * Count and type are dropped; the records keep only the caller JSON.
         */
        @Override public void onDisplayIncomingRing(String json, String count, String type) { add("IncomingRing " + json); }
        @Override public void onDisplayIncomingReject(String json, String count, String type) { add("IncomingReject " + json); }
        @Override public void onDismissPhoneView() { add("DismissPhoneView"); }
        @Override public void onDismissPhoneWindow() { add("DismissPhoneWindow"); }
        @Override public void onDismissAllView() { add("DismissAllView"); }
    }

    /** Boots speech (if not up), builds the Block once, registers host and UI, clears the records. */
    static PhoneServerInterface start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as AICommon.init prepares the process before the Blocks are built
        BaseStorage.initialize(app);
        Utils.init(app);
        WakeThreshUtil.initLoad(app);
        // Runs on every start(), but returns at once when the engine is already up.
        bootSpeech();
        if (phone == null) {
            // The only override hands back the Robolectric application, and all four parts of the
            // Block share this one context.
            LyraContext context = new LyraContext() {
                @Override
                public Context getContext() {
                    return RuntimeEnvironment.getApplication();
                }
            };
            PhoneModelImpl phoneModel = new PhoneModelImpl(context);
            PhoneViewRemoteImpl phoneViewRemote = new PhoneViewRemoteImpl(context);
            PhonePresenterImpl phonePresenter = new PhonePresenterImpl(context);
            PhoneThirdPartyAccessor phoneAccessor = new PhoneThirdPartyAccessor(context);
            // The "phone" and "ui.phone" binders acquired below are the ones this Block publishes,
            // so acquisition follows init.
            new PhoneBlock().init(context, phonePresenter, phoneViewRemote, phoneAccessor, phoneModel);

            // asInterface is given the wrapped binder rather than the real one, so it returns a
            // Proxy and every call is marshalled into Parcels.
            phone = PhoneServerInterface.Stub.asInterface(remote(acquire(app, "phone")));
            // The same host is registered under two callback names, so both talk and contacts
            // callbacks land in host.calls.
            phone.registerCallback("phone.talk", "com.dorbevan.carrobot.phone", host);
            phone.registerCallback("phone.contacts", "com.dorbevan.carrobot.phone", host);
            uiServer = PhoneUiServerInterface.Stub.asInterface(remote(acquire(app, "ui.phone")));
            uiServer.registerCallback("ui.phone", "com.quavador.lyra.view", ui);
        }
        // The settle comes before the clears, so each test's records hold only what happens after
        // start() returns.
        SpeechBoot.settle();
        host.calls.clear();
        ui.calls.clear();
        Engine.clear();
        return phone;
    }

    /**
     * Returns null until start() has run once.
     */
    static PhoneUiServerInterface uiServer() {
        return uiServer;
    }

    /** Bluetooth connected and the contacts synced, as the phone app reports them. */
    static void connectAndSync() throws Exception {
        // The flag is set before the state change is reported, so any state query the unit makes
        // while handling it reads true.
        host.connected = true;
        phone.setBTDeviceState("00:11:22:33:44:55", true);
        phone.updateSyncState("syncing");
        phone.syncContacts(CONTACTS);
        // Waits until the unit has called onContactsSynced(true); after 10 s the test fails
        // instead.
        await(() -> host.calls.contains("synced true"));
    }

    /** The UI app binds the accessor pool and acquires a binder by name. */
    private static IBinder acquire(Application app, String name) throws RemoteException {
        // Each call creates a new pool service through Robolectric and binds it to get the pool
        // binder.
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get().onBind(new Intent());
        return BinderPoolInterface.Stub.asInterface(pool).acquireBinder(name).getBinder();
    }

    /** Calls go through the Proxy and Parcels, as from another process. */
    private static IBinder remote(final IBinder local) {
        // This bare Binder has no attached interface, so queryLocalInterface returns null and
        // asInterface cannot shortcut to the local object.
        return new android.os.Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Code, Parcels and flags are forwarded unchanged, and the real binder's result
                // tells the Proxy whether the call was handled.
                return local.transact(code, data, reply, flags);
            }
        };
    }

    private static void bootSpeech() throws Exception {
        // All three checks must pass to skip the boot; a null agent short-circuits the rest.
        if (DDS.getInstance().getAgent() != null && Engine.kernel() != null
                && SpeechEngine.getInputer().getHawk().isSpeechReady()) {
            return;
        }
        SpeechBoot.boot();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Deadline 10 s from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The condition is checked before each sleep, so one that is already true returns
            // without waiting; one that turns true after 50 ms is seen at the check near 60 ms.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The first recorded call that starts with the prefix, waiting for it. */
    static String awaitCall(final List<String> calls, final String prefix) throws Exception {
        // A one-element array lets the lambda hand the match back, since a lambda may only capture
        // effectively final locals.
        final String[] found = new String[1];
        await(() -> {
            // Scans in insertion order, so the earliest matching record wins.
            for (String call : calls) {
                if (call.startsWith(prefix)) {
                    found[0] = call;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
