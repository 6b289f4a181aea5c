package com.quavador.dui;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSAuthListener;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.DDSInitListener;
import com.quavador.dui.standin.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScratchBootTest {
    @Test
    public void boots2() throws Exception { boots(); }

    @Test
    public void boots() throws Exception {
        long t0 = System.currentTimeMillis();
        Application app = com.quavador.dui.standin.EngineHost.prepare();
        DDSConfig config = new DDSConfig();
        config.addConfig("PRODUCT_ID", "P1");
        config.addConfig("USER_ID", "u");
        config.addConfig("ALIAS_KEY", "test");
        config.addConfig("AUTH_TYPE", "profile");
        config.addConfig("API_KEY", "k");
        config.addConfig("DUICORE_HOME", app.getFilesDir() + "/duicore");
        config.addConfig("DUICORE_ZIP", "duicore.zip");
        final CountDownLatch init = new CountDownLatch(1);
        final CountDownLatch auth = new CountDownLatch(1);
        DDS.getInstance().init(app, config, new DDSInitListener() {
            public void onInitComplete(boolean full) { System.out.println("INIT " + full); init.countDown();
                try { DDS.getInstance().doAuth(); } catch (Exception e) { e.printStackTrace(); } }
            public void onError(int what, String msg) { System.out.println("ERR " + what + msg); }
        }, new DDSAuthListener() {
            public void onAuthSuccess() { System.out.println("AUTH OK"); auth.countDown(); }
            public void onAuthFailed(String a, String b) { System.out.println("AUTH FAIL " + a + b); }
        });
        assertTrue(init.await(10, TimeUnit.SECONDS));
        assertTrue(auth.await(10, TimeUnit.SECONDS));
        System.out.println("published: " + Engine.published(null));
        DDS.getInstance().releaseSync();
        System.out.println("TOOK " + (System.currentTimeMillis() - t0));
    }
}
