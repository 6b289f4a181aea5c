package com.quavador.dui.standin;

import android.app.Application;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side host setup for booting the speech engine under Robolectric (see
 * /work/tools/engine-standin.md).
 */
public final class EngineHost {
    private EngineHost() {
    }

    /**
     * Gives the app package the signing certificate an installed APK has (DDS hashes it), stops a
     * DDS left running by an earlier test and resets the stand-in's recordings and settings.
     */
    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) {
            info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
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
     * Idles the main looper until the service has finished its boot (sticky voice.ready, published
     * in onAuthSuccess) or 10 s passed.
     *
     * @return true when ready
     */
    public static <T extends Service> boolean awaitReady(ServiceController<T> service) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Engine.kernel() != null && Engine.sticky("voice.ready") != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Stops DDS as DDSService.onDestroy would, but waiting for the engine to exit.
     */
    public static void shutdown() {
        DDS.getInstance().releaseSync();
    }
}
