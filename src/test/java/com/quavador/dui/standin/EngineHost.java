package com.quavador.dui.standin;

import android.app.Application;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSAuthListener;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.DDSInitListener;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.SpeechHawk;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side host setup for booting the speech engine under Robolectric (see
 * README.md, "Stand-ins").
 */
public final class EngineHost {
    private EngineHost() {
    }

    /**
     * Gives the app package the signing certificate an installed APK has (DDS hashes it) and the
     * device an ANDROID_ID (the "sn" device id of config.properties), stops a
     * DDS left running by an earlier test and resets the stand-in's recordings and settings.
     */
    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) {
            info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        }
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d1c0ffee42");
        }
        DDS.getInstance().releaseSync();
        Engine.setAuthAnswer(null, null, null);
        Engine.setScript(null);
        Engine.holdSpeech(false);
        Engine.clear();
        return app;
    }

    /**
     * The keys DDS.init needs, as DDSService.createConfig sets them.
     */
    public static DDSConfig config(Application app) {
        DDSConfig config = new DDSConfig();
        config.addConfig("DUICORE_HOME", app.getFilesDir() + "/dds-ext/duicore");
        config.addConfig("CUSTOM_HOME", app.getFilesDir() + "/dds-ext/custom");
        config.addConfig("DUICORE_ZIP", "duicore.zip");
        config.addConfig("CUSTOM_ZIP", "product.zip");
        config.addConfig("DEVICE_ID", "test-device");
        config.addConfig("PRODUCT_ID", "P1");
        config.addConfig("USER_ID", "");
        config.addConfig("ALIAS_KEY", "test");
        config.addConfig("AUTH_TYPE", "profile");
        config.addConfig("API_KEY", "");
        return config;
    }

    /**
     * Starts DDS as DDSService.initDDS does (init, doAuth once the kernel is ready) and waits up to
     * 10 s for the sign-in.
     *
     * @return true when signed in
     */
    public static boolean bootDds(Application app) throws InterruptedException {
        final CountDownLatch signedIn = new CountDownLatch(1);
        DDS.getInstance().init(app, config(app), new DDSInitListener() {
            @Override
            public void onInitComplete(boolean isFull) {
                try {
                    DDS.getInstance().doAuth();
                } catch (DDSNotInitCompleteException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onError(int what, String msg) {
            }
        }, new DDSAuthListener() {
            @Override
            public void onAuthSuccess() {
                signedIn.countDown();
            }

            @Override
            public void onAuthFailed(String errId, String error) {
            }
        });
        return signedIn.await(10, TimeUnit.SECONDS);
    }

    /**
     * Idles the main looper until the service has finished its boot: onAuthSuccess has published
     * the sticky voice.ready, the speech layer's ready listeners have all run (they set the TTS
     * callback, push the wake words...) and its subscriptions to sys.dialog.start and dm.output
     * reached the bus, or 10 s passed. Call it right after create().
     *
     * @return true when ready
     */
    public static <T extends Service> boolean awaitReady(ServiceController<T> service) throws InterruptedException {
        // a fresh process: the speech layer is not ready until this boot signs in
        SpeechHawk hawk = SpeechEngine.getInputer().getHawk();
        hawk.setAuthSucceed(false);
        hawk.setInitializeFinished(false);
        final CountDownLatch listenersRan = new CountDownLatch(1);
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                SpeechEngine.getInputer().removeOnSpeechReadyListener(this);
                listenersRan.countDown();
            }

            @Override
            public void onSpeechRebooted() {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (listenersRan.getCount() == 0 && Engine.kernel() != null && Engine.sticky("voice.ready") != null
                    && Engine.isSubscribed("Agent", "sys.dialog.start") && Engine.isSubscribed("Agent", "dm.output")) {
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            Thread.sleep(20);
        }
        System.err.println("EngineHost.awaitReady timed out: kernel=" + Engine.kernel()
                + " voice.ready=" + (Engine.kernel() == null ? null : Engine.sticky("voice.ready"))
                + " listeners ran=" + (listenersRan.getCount() == 0)
                + " dialog topics=" + Engine.isSubscribed("Agent", "sys.dialog.start") + "/"
                + Engine.isSubscribed("Agent", "dm.output"));
        return false;
    }

    /**
     * Stops DDS as DDSService.onDestroy would, but waiting for the engine to exit.
     */
    public static void shutdown() {
        DDS.getInstance().releaseSync();
    }
}
