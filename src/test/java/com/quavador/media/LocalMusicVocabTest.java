package com.quavador.media;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.quavador.media.LocalMusicScanTest.id3;
import static com.quavador.media.LocalMusicScanTest.write;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a mounted folder is scanned into the song and singer vocabularies.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicVocabTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = MediaHost.boot(new MediaHost.RecordingRadio());
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** A title or singer that is part of one scanned before it still gets its own vocabulary entry. */
    @Test
    public void namesContainedInOtherNamesAreStillInTheVocabularies() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "usb/Music");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        byte[] frames = new byte[3 * 417];
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90;
        }
        // the longer name is written first in one pair and last in the other, so in either scan
        // order a contained name comes after its longer one
        write(new File(dir, "houlaidewomen.mp3"), id3("后来的我们", "五月天"), frames);
        write(new File(dir, "houlai.mp3"), id3("后来", "五月"), frames);
        write(new File(dir, "hongdou.mp3"), id3("红豆", "王菲"), frames);
        write(new File(dir, "hongdouci.mp3"), id3("红豆词", "王菲菲"), frames);

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir.getParentFile())));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Engine.awaitPublished("upload.vocab", "后来的我们", 15000));
        assertNotNull(Engine.awaitPublished("upload.vocab", "王菲菲", 5000));
        for (String name : new String[]{"\"后来\"", "\"红豆\"", "\"五月\"", "\"王菲\""}) {
            assertNotNull(name, Engine.awaitPublished("upload.vocab", name, 1000));
        }
    }
}
