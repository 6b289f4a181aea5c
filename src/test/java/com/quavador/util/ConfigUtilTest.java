/*
 * Checks the lookup order of ConfigUtil.readProp: a file in the directory named by
 * ro.quavador.lyra.conf_path wins over assets/config.properties, and that file wins over the
 * caller's default. The first assertions run with no override set. Then a file is written into a
 * temporary folder, and the system property is pointed at that folder. tearDown resets the
 * shadowed system properties so the override does not reach other tests.
 */
package com.quavador.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The /sdcard/etc/lyra/config.properties branch reads a fixed host path and is not exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void systemFileWinsOverAssetsWhichWinOverDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The expected values below hold only while this fixed path is absent.
        assertFalse(new File("/sdcard/etc/lyra/config.properties").exists());

        // assets/config.properties, then the default
        assertEquals("P1", ConfigUtil.readProp(context, "ro_product_id", "none"));
        assertEquals("none", ConfigUtil.readProp(context, "ro_no_such_key", "none"));
        // The int overload is expected to return the asset value as the number 2.
        assertEquals(2, ConfigUtil.readProp(context, "ro_log_level", 6));

        // the directory named by ro.quavador.lyra.conf_path
        File dir = folder.newFolder("lyra");
        Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "config.properties")), "UTF-8");
        // " P2 " is expected back trimmed as "P2", and an empty value as "" rather than the
        // default. "abc" for an int key is expected to give the default 6, not the asset value 2.
        writer.write("ro_product_id= P2 \nro_log_level=abc\nro_view_setting_enable=\n");
        writer.close();
        ShadowSystemProperties.override("ro.quavador.lyra.conf_path", dir.getAbsolutePath());

        assertEquals("P2", ConfigUtil.readProp(context, "ro_product_id", "none"));
        assertEquals("", ConfigUtil.readProp(context, "ro_view_setting_enable", "none"));
        assertEquals(6, ConfigUtil.readProp(context, "ro_log_level", 6));
        // ro_vad_pausetime is not in the written file, yet "300" is expected; AssetsUtil takes no
        // default and gives "" for a key it lacks.
        assertEquals("300", AssetsUtil.readProp(context, "ro_vad_pausetime"));
        assertEquals("", AssetsUtil.readProp(context, "ro_no_such_key"));
    }
}
