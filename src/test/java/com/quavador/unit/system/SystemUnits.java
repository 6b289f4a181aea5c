package com.quavador.unit.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.dui.standin.Engine;
import com.quavador.integrate.contract.system.AudioFocusCallbackInterface;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.integrate.contract.system.SystemCallbackInterface;
import com.quavador.integrate.contract.system.SystemServerInterface;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.ipc.RemoteBinders;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.radio.RadioPresenter;
import com.quavador.radio.binder.RadioBlock;
import com.quavador.speech.SpeechBoot;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.mmi.dispatch.MmiEventDispatcherUnit;
import com.quavador.unit.speech.presenter.SpeechPresenterImpl;
import com.quavador.unit.system.accessor.SystemThirdPartyAccessor;
import com.quavador.unit.system.binder.SystemBlock;
import com.quavador.unit.system.presenter.SystemPresenter;
import com.quavador.util.Utils;
import com.quavador.vehicle.VehiclePresenter;
import com.quavador.vehicle.binder.VehicleBlock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/**
 * The system-side units (system, vehicle, radio, mmi) built as WrapperMain.init builds them, on the
 * booted engine stand-in, and a system app that registers with the "system" accessor.
 */
public final class SystemUnits {
    private SystemUnits() {
    }

    /**
     * As the program starts: the units are built (DaemonApplication, WrapperMain.init) before the
     * engine is up (DDSService), then the engine is booted.
     */
    public static void build() throws Exception {
        // Storage and Utils are initialized on the application before any presenter is constructed
        // with the context.
        Application app = RuntimeEnvironment.getApplication();
        BaseStorage.initialize(app);
        Utils.init(app);
        LyraContext context = new LyraContextImpl(app);
        new SpeechPresenterImpl(context);
        new MmiEventDispatcherUnit(context);
        SystemPresenter systempresenter = new SystemPresenter(context);
        SystemThirdPartyAccessor systemaccessor = new SystemThirdPartyAccessor(context);
        VehiclePresenter aivehicle = new VehiclePresenter(context);
        RadioPresenter radiopresenter = new RadioPresenter(context);
        // The system, vehicle and radio blocks all get the same SystemThirdPartyAccessor, so
        // callbacks registered through it are held by that one instance.
        new SystemBlock().init(context, systempresenter, systemaccessor);
        new VehicleBlock().init(context, systemaccessor, aivehicle);
        new RadioBlock().init(context, systemaccessor, radiopresenter);
        SpeechBoot.boot();
        SpeechBoot.settle();
        Engine.clear();
    }

    /** The "system" accessor as a system app gets it: from the bound accessor pool, over Parcels. */
    public static SystemServerInterface systemServer() throws RemoteException {
        Application app = RuntimeEnvironment.getApplication();
        // A new AccessorBinderPoolService is created on each call, and its onBind result is the
        // pool binder.
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get()
                .onBind(new Intent().setComponent(new ComponentName(app, AccessorBinderPoolService.class)));
        // The pool hands out the "system" binder, which is then wrapped with RemoteBinders.remote
        // just as the pool binder was.
        IBinder system = BinderPoolInterface.Stub.asInterface(RemoteBinders.remote(pool)).acquireBinder("system").getBinder();
        return SystemServerInterface.Stub.asInterface(RemoteBinders.remote(system));
    }

    /** Registers a recording system app under the given modules. */
    public static RecordingApp register(String... modules) throws RemoteException {
        // One recorder for all the given modules, so calls from any of them land in the same list;
        // with no modules it is returned unregistered.
        RecordingApp recorder = new RecordingApp();
        SystemServerInterface server = systemServer();
        for (String module : modules) {
            // Every registration uses the package "com.test.system".
            server.registerCallback(module, "com.test.system", recorder);
        }
        return recorder;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Delegates the polling to the engine boot helper.
        SpeechBoot.awaitTrue(condition);
    }

    public static void awaitSpoken(String text) throws InterruptedException {
        // The failure message includes everything spoken so far; 5000 is the timeout handed to
        // Engine.awaitSpoken.
        assertTrue("spoken: " + text + " in " + Engine.spoken(), Engine.awaitSpoken(text, 5000));
    }

    /** A system app's callback: records each call as "method args" and answers with that text. */
    public static class RecordingApp extends SystemCallbackInterface.Stub {
        /**
         * CopyOnWriteArrayList lets the test thread iterate while binder calls append, without
         * ConcurrentModificationException.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Empty until a test assigns it; onRunningTasksGet returns this list itself.
         */
        public List<ActivityManager.RunningTaskInfo> runningTasks = Collections.emptyList();

        /**
         * Records the call and answers with the same text, which is what awaitSpoken then looks
         * for, for example "onVolumeSet set 8".
         */
        private ControlResponse answer(String call) {
            calls.add(call);
            return ControlResponse.response(call);
        }

        @Override
        public ControlResponse onVolumeSet(String changeType, int volume) {
            return answer("onVolumeSet " + changeType + " " + volume);
        }

        @Override
        public ControlResponse onBrightnessSet(String changeType, int brightness) {
            return answer("onBrightnessSet " + changeType + " " + brightness);
        }

        @Override
        public ControlResponse onSettingOpen(String settingName) {
            return answer("onSettingOpen " + settingName);
        }

        @Override
        public ControlResponse onSettingClose(String settingName) {
            return answer("onSettingClose " + settingName);
        }

        @Override
        public ControlResponse onAppOpen(String appName, String packageName) {
            return answer("onAppOpen " + appName + " " + packageName);
        }

        @Override
        public ControlResponse onAppClose(String appName, String packageName) {
            return answer("onAppClose " + appName + " " + packageName);
        }

        @Override
        public ControlResponse onPicturesTaking(int position) {
            return answer("onPicturesTaking " + position);
        }

        @Override
        public ControlResponse onVideoShoot(int position) {
            return answer("onVideoShoot " + position);
        }

        @Override
        public ControlResponse onRecorderOpen() {
            return answer("onRecorderOpen");
        }

        @Override
        public ControlResponse onRecorderClose() {
            return answer("onRecorderClose");
        }

        /**
         * Records the requested maximum but returns runningTasks unchanged, whatever that maximum
         * is.
         */
        @Override
        public List<ActivityManager.RunningTaskInfo> onRunningTasksGet(int maxRunningTasks) {
            calls.add("onRunningTasksGet " + maxRunningTasks);
            return runningTasks;
        }

        /**
         * Neither recorded nor acted on.
         */
        @Override
        public boolean onLogLevelUpdate(int logLevel) {
            return false;
        }

        /**
         * Records stream and gain type and returns 1 without calling the listener.
         */
        @Override
        public int onAudioFocusRequest(AudioFocusCallbackInterface listener, int streamType, int gainType) {
            calls.add("onAudioFocusRequest " + streamType + " " + gainType);
            return 1;
        }

        @Override
        public int onAudioFocusAbandon(AudioFocusCallbackInterface listener) {
            calls.add("onAudioFocusAbandon");
            return 1;
        }

        /**
         * Records the key code, read through toMmiKeyEvent, and the top package, then returns
         * true.
         */
        @Override
        public boolean onKeyEventTrigger(KeyEventInfo keyEventInfo, String topApplication) {
            calls.add("onKeyEventTrigger " + keyEventInfo.toMmiKeyEvent().getKeyCode() + " " + topApplication);
            return true;
        }

        @Override
        public ControlResponse onModuleOpen(String module) {
            return answer("onModuleOpen " + module);
        }

        @Override
        public ControlResponse onModuleClose(String module) {
            return answer("onModuleClose " + module);
        }

        @Override
        public ControlResponse onRadioPrevious() {
            return answer("onRadioPrevious");
        }

        @Override
        public ControlResponse onRadioNext() {
            return answer("onRadioNext");
        }

        /**
         * The frequency is a float, so it appears in the text as Java formats it, for example
         * "87.5".
         */
        @Override
        public ControlResponse onRadioFrequencySet(String type, float frequency) {
            return answer("onRadioFrequencySet " + type + " " + frequency);
        }

        @Override
        public ControlResponse onRadioCollectionSet(boolean collect) {
            return answer("onRadioCollectionSet " + collect);
        }

        @Override
        public ControlResponse onAirConditionerWindSet(String controlType, String wind) {
            return answer("onAirConditionerWindSet " + controlType + " " + wind);
        }

        @Override
        public ControlResponse onAirConditionerTemperatureSet(String controlType, String temperature) {
            return answer("onAirConditionerTemperatureSet " + controlType + " " + temperature);
        }

        @Override
        public ControlResponse onAirConditionerModeSet(String mode) {
            return answer("onAirConditionerModeSet " + mode);
        }

        @Override
        public ControlResponse onChairTemperatureSet(String controlType, String temperature, String chairLocation) {
            return answer("onChairTemperatureSet " + controlType + " " + temperature + " " + chairLocation);
        }
    }
}
