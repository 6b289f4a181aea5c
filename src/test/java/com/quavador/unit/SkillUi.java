package com.quavador.unit;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.dui.standin.Engine;
import com.quavador.ipc.RemoteBinders;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.speech.SpeechBoot;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.SpeechHawk;
import com.quavador.ubs.content.LyraContext;
import com.quavador.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The UI app as the information skills see it: it takes a "ui.&lt;skill&gt;" accessor from the
 * daemon's AccessorBinderPoolService (over Parcels, as from its own process) and records each call
 * on the client it registers, as "method arg1 arg2".
 */
public final class SkillUi {
    public final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * The context the units are built with, as WrapperMain builds them: while the application
     * starts, before the speech engine is ready (a new process, so neither ready flag is set).
     */
    public static LyraContext context() {
        Application app = RuntimeEnvironment.getApplication();
        BaseStorage.initialize(app);
        Utils.init(app);
        WakeThreshUtil.initLoad(app);
        SpeechHawk hawk = SpeechEngine.getInputer().getHawk();
        hawk.setAuthSucceed(false);
        hawk.setInitializeFinished(false);
        return new LyraContextImpl(app);
    }

    /**
     * Boots the engine stand-in after the units were built; they subscribe their topics on ready
     * (waits until the given topics reached the engine).
     */
    public static void boot(String... topics) throws Exception {
        SpeechBoot.boot();
        for (final String topic : topics) {
            SpeechBoot.awaitTrue(() -> Engine.isSubscribed("Agent", topic));
        }
    }

    public static IBinder accessor(String key) throws RemoteException {
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get().onBind(new Intent());
        IBinder binder = BinderPoolInterface.Stub.asInterface(RemoteBinders.remote(pool)).acquireBinder(key).getBinder();
        return RemoteBinders.remote(binder);
    }

    public void add(String method, Object... args) {
        StringBuilder call = new StringBuilder(method);
        for (Object arg : args) {
            call.append(' ').append(arg);
        }
        calls.add(call.toString());
    }

    /**
     * Runs what the daemon posted to its main thread (binder calls of the UI are posted there).
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until a call starting with prefix came (5 s at most).
     *
     * @return that call, or null
     */
    public String await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (String call : calls) {
                if (call.startsWith(prefix)) {
                    return call;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Override
    public String toString() {
        return Arrays.toString(calls.toArray());
    }
}
