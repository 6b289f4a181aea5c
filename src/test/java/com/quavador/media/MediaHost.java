/*
 * Boots the daemon's media and radio units inside Robolectric, then offers polling helpers for
 * what the app sends out. boot runs the common set-up and installs a package named KUWO in the
 * shadow package manager. It initialises both units on one context, preloads the engine and blocks
 * until the engine is ready and the units' subscriptions have drained. awaitBroadcast and
 * awaitActivity idle the main looper and scan what the shadowed app recorded, for up to five
 * seconds each. Tests must call boot before sending any engine command.
 */
package com.quavador.media;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.bindermedia.MediaBlock;
import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.daemon.service.DDSService;
import com.quavador.music.accessor.MediaThirdPartyAccessor;
import com.quavador.radio.RadioPresenter;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.internal.HandlerTask;
import com.quavador.radio.binder.RadioBlock;
import com.quavador.radio.binder.accessor.IRadioAccessCallBack;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the media and radio units as WrapperMain builds them (MediaBlock, RadioBlock) on the
 * engine stand-in, with the Kuwo app installed as the default music app
 * (assets/mediaconfig.properties), and reads what the host sees. The daemon is one process, so
 * each test class (one process each) boots it once.
 */
final class MediaHost {
    /**
     * Package name registered as installed in boot; KW_ACTION is a prefix that tests extend with a
     * suffix, e.g. KW_ACTION + "MEDIA_BUTTON".
     */
    static final String KUWO = "cn.zenrevik.kwmusiccar";
    static final String KW_ACTION = "cn.zenrevik.kwmusicauto.action.";

    /**
     * Private constructor: the class holds only static helpers and a nested class.
     */
    private MediaHost() {
    }

    /**
     * The radio callback goes straight into RadioBlock.init, so a caller that keeps its reference
     * can read the tunings it records. Fails through assertTrue if either readiness wait times
     * out.
     */
    static Application boot(IRadioAccessCallBack radio) throws Exception {
        Application app = EngineHost.prepare();
        // what DaemonApplication sets up (DaemonLibrary, AICommon.init) before WrapperMain
        DaemonLibrary.initialize(app, null, false);
        BaseStorage.initialize(app);
        Utils.init(app);
        WakeThreshUtil.initLoad(app);
        // Both packageName fields are set to KUWO so lookups by package name through the shadow
        // package manager find the entry.
        PackageInfo kuwo = new PackageInfo();
        kuwo.packageName = KUWO;
        kuwo.applicationInfo = new ApplicationInfo();
        kuwo.applicationInfo.packageName = KUWO;
        shadowOf(app.getPackageManager()).installPackage(kuwo);

        // One context is shared by the presenters, the accessor and both blocks.
        LyraContext context = new LyraContextImpl(app);
        AiMediaPresenter aimedia = new AiMediaPresenter(context);
        MediaThirdPartyAccessor musicaccessor = new MediaThirdPartyAccessor(context);
        RadioPresenter radiopresenter = new RadioPresenter(context);
        new RadioBlock().init(context, radio, radiopresenter);
        new MediaBlock().init(context, aimedia, musicaccessor);

        // DaemonApplication preloads the engine right after WrapperMain.init
        SpeechEngine.preload();
        // Registered after the units, so it runs after their subscriptions were queued; its own
        // task then runs once they are done.
        final CountDownLatch subscribed = new CountDownLatch(1);
        // Registered before DDSService is created below, so the ready callback cannot fire before
        // the listener exists.
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
                    @Override
                    public String getName() {
                        return "test-subscribed";
                    }

                    @Override
                    public void run() {
                        // Runs on HandlerTask's thread; the await further down blocks the test
                        // thread until this point is reached.
                        subscribed.countDown();
                    }
                });
            }

            @Override
            public void onSpeechRebooted() {
            }
        });
        // awaitReady receives the created DDSService controller; a false result fails the boot.
        assertTrue(EngineHost.awaitReady(Robolectric.buildService(DDSService.class).create()));
        // Bounded at ten seconds; a timeout means the queued subscriptions never finished.
        assertTrue(subscribed.await(10, TimeUnit.SECONDS));
        return app;
    }

    /**
     * Each round drains the main looper, then checks every broadcast so far for a matching action
     * and "EXTRA" value. It returns the first match or null after 5000 ms. The extra is compared
     * with String.valueOf, so an intent without extras compares as "null".
     */
    static Intent awaitBroadcast(String action, String extra) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Iterates a snapshot taken with new ArrayList rather than the returned list itself.
            for (Intent i : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                if (action.equals(i.getAction()) && extra.equals(String.valueOf(i.getExtras() == null ? null : i.getExtras().get("EXTRA")))) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * getNextStartedActivity takes intents off the shadow's queue, so started activities with
     * another action are consumed here and later calls will not see them.
     */
    static Intent awaitActivity(String action) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    return i;
                }
            }
            // The 20 ms pause lets work on other threads post before the next round.
            Thread.sleep(20);
        }
        return null;
    }

    /** The system app's radio, as the system accessor hands it on: it records each tuning. */
    static class RecordingRadio implements IRadioAccessCallBack {
        /**
         * Synchronized because entries are appended from the callback and read by the test. Each
         * entry is key + " " + value, e.g. key "fm" with 97.4f gives "fm 97.4".
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void setAccessHandler(IAccessHandler accessHandler) {
        }

        @Override
        public boolean hasCallback(String module) {
            // Only the "system.radio" module reports a callback; any other module gets false.
            return "system.radio".equals(module);
        }

        @Override
        public String onRadioFrequencySet(String key, float value) {
            calls.add(key + " " + value);
            // The float is appended by string concatenation, so 97.4f yields the prefix followed
            // by "97.4", the reply RadioTuningTest waits to hear.
            return "已调到" + value;
        }

        @Override
        public String onRadioOpen() {
            // The other radio operations return an empty string and record nothing.
            return "";
        }

        @Override
        public String onRadioClose() {
            return "";
        }

        @Override
        public String onRadioNext() {
            return "";
        }

        @Override
        public String onRadioPrevious() {
            return "";
        }

        @Override
        public String onRadioCollection() {
            return "";
        }

        @Override
        public String onRadioUnCollection() {
            return "";
        }
    }

}
