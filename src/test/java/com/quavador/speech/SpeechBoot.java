package com.quavador.speech;

import android.app.Application;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSAuthListener;
import com.quavador.dui.dds.DDSInitListener;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.speech.inputer.SpeechHawk;
import com.quavador.speech.inputer.impl.dui.internal.HandlerTask;
import com.quavador.util.Utils;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Boots the speech engine (with its stand-in) the way the program does: DDS.init as DDSService
 * calls it, doAuth once initialised, and on
 * auth success the hawk flags, so the speech layer runs its ready listeners.
 */
public final class SpeechBoot {
    private SpeechBoot() {
    }

    /**
     * What AICommon.init (DaemonApplication) sets up for the speech layer.
     */
    public static void initCommon(Application app) {
        BaseStorage.initialize(app);
        Utils.init(app);
        WakeThreshUtil.initLoad(app);
    }

    public static void boot() throws Exception {
        Application app = EngineHost.prepare();
        initCommon(app);
        // a new process: neither flag is set yet
        final SpeechHawk hawk = SpeechEngine.getInputer().getHawk();
        hawk.setAuthSucceed(false);
        hawk.setInitializeFinished(false);
        final CountDownLatch ready = new CountDownLatch(1);
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                ready.countDown();
            }

            @Override
            public void onSpeechRebooted() {
            }
        });
        DDS.getInstance().init(app, EngineHost.config(app), new DDSInitListener() {
            @Override
            public void onInitComplete(boolean isFull) {
                try {
                    DDS.getInstance().doAuth();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onError(int what, String msg) {
            }
        }, new DDSAuthListener() {
            @Override
            public void onAuthSuccess() {
                hawk.setInitializeFinished(true);
                DDS.getInstance().getAgent().publishSticky("voice.ready");
                hawk.setAuthSucceed(true);
            }

            @Override
            public void onAuthFailed(String errId, String error) {
            }
        });
        assertTrue("speech ready", ready.await(20, TimeUnit.SECONDS));
        settle();
        if (SpeechEngine.getInputer().isSpeechAwakened()) {
            // left over from a dialog of the engine that ran before: the new one ends it
            Engine.dialogStart("test#reset");
            Engine.dialogEnd();
            awaitTrue(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !SpeechEngine.getInputer().isSpeechAwakened();
                }
            });
        }
        Engine.clear();
    }

    /**
     * Waits until the subscriptions queued so far reached the engine client.
     */
    public static void settle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
            @Override
            public String getName() {
                return "test#settle";
            }

            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    public static void awaitTrue(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
