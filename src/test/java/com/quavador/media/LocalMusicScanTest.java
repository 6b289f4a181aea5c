package com.quavador.media;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.quavador.audioscanner.bean.AudioBean;
import com.quavador.audioscanner.listener.QueryListener;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.quavador.media.MediaHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a mounted folder is scanned into the metadata rows and vocabularies and played offline.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicScanTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = MediaHost.boot(new MediaHost.RecordingRadio());
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** A mounted folder is scanned into the metadata rows and the vocabularies; offline search plays it. */
    @Test
    public void mountedFolderIsScannedAndPlayedOffline() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "usb/Music");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File song = new File(dir, "daoxiang.mp3");
        FileOutputStream out = new FileOutputStream(song);
        out.write(new byte[4096]);
        out.close();
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_TITLE, "稻香");
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, "周杰伦");

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir.getParentFile())));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Engine.awaitPublished("upload.vocab", "稻香", 15000));
        assertNotNull(Engine.awaitPublished("upload.vocab", "周杰伦", 5000));

        final List<AudioBean> rows = new ArrayList<>();
        com.quavador.audioscanner.Engine.getInstance().optDB(10, true, new QueryListener() {
            @Override
            public void onResult(List<AudioBean> result) {
                rows.addAll(result);
            }

            @Override
            public void onError(com.quavador.audioscanner.Error error) {
            }
        });
        assertEquals(1, rows.size());
        assertEquals("稻香", rows.get(0).getSong());
        assertEquals("周杰伦", rows.get(0).getSinger());
        assertEquals(song.getPath(), rows.get(0).getPath());

        Engine.command("com.dorbevan.music.offline.searchAndPlay", "{\"singer\":\"周杰伦\",\"song\":\"稻香\"}");
        Intent play = awaitActivity(KW_ACTION + "SEARCH_MUSIC");
        assertNotNull(play);
        assertEquals(song.getPath(), play.getStringExtra("source"));
    }
}
