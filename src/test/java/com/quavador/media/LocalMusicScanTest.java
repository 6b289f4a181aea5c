/*
 * Builds a music folder on external storage holding two tagged mp3 files and a tagged wav,
 * announces it with a media-mounted broadcast and checks the scan's results: upload.vocab messages
 * carrying a title and a singer, one scanner row per file with title, singer and file name, and an
 * offline search command that starts the play activity with the matching file's path.
 * MediaHost.boot prepares the app before each test; LocalMusicVocabTest reuses the static id3 and
 * write helpers.
 */
package com.quavador.media;

import android.app.Application;
import android.content.Intent;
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

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

    /** A mounted folder of tagged mp3 and wav files is scanned into the rows and vocabularies; offline search plays one. */
    @Test
    public void mountedFolderIsScannedAndPlayedOffline() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "usb/Music");
        // mkdirs is false for a folder that already exists, which the second clause accepts.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each): the scan skips files
        // under 1 KiB, and a tag reader wants a second frame after the first
        byte[] frames = new byte[3 * 417];
        // The 417-byte stride puts a frame header at offsets 0, 417 and 834, leaving the rest of
        // each frame zero.
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90;
        }
        // Only this file is kept, as its path is what the play intent must carry.
        File song = write(new File(dir, "qingtian.mp3"), id3("晴天", "周杰伦"), frames);
        write(new File(dir, "houlai.mp3"), id3("后来", "刘若英"), frames);
        byte[] tag = id3("红豆", "王菲");
        // RIFF WAVE: fmt (PCM, mono, 8 kHz, 16 bit), 1 KiB of silence, the tag in an "id3 " chunk
        ByteBuffer wav = ByteBuffer.allocate(1076 + tag.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(1068 + tag.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(1024).put(new byte[1024]).put("id3 ".getBytes()).putInt(tag.length).put(tag);
        write(new File(dir, "hongdou.wav"), wav.array());

        // The broadcast names the usb folder, the parent of Music, and idling delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir.getParentFile())));
        shadowOf(Looper.getMainLooper()).idle();
        // The first wait allows 15 s for the scan itself; later names only get 5 s.
        assertNotNull(Engine.awaitPublished("upload.vocab", "晴天", 15000));
        assertNotNull(Engine.awaitPublished("upload.vocab", "周杰伦", 5000));

        final List<String> rows = new ArrayList<>();
        com.quavador.audioscanner.Engine.getInstance().optDB(10, true, new QueryListener() {
            @Override
            public void onResult(List<AudioBean> result) {
                for (AudioBean row : result) {
                    rows.add(row.getSong() + "/" + row.getSinger() + "/" + new File(row.getPath()).getName());
                }
            }

            @Override
            public void onError(com.quavador.audioscanner.Error error) {
            }
        });
        // Rows are read right after optDB returns, and sorting makes the compare independent of
        // their order.
        Collections.sort(rows);
        assertEquals(Arrays.asList("后来/刘若英/houlai.mp3", "晴天/周杰伦/qingtian.mp3", "红豆/王菲/hongdou.wav"), rows);

        Engine.command("com.dorbevan.music.offline.searchAndPlay", "{\"singer\":\"周杰伦\",\"song\":\"晴天\"}");
        Intent play = awaitActivity(KW_ACTION + "SEARCH_MUSIC");
        assertNotNull(play);
        assertEquals(song.getPath(), play.getStringExtra("source"));
    }

    /** An ID3v2.3 tag with TIT2 and TPE1 in UTF-16; it stays under 128 bytes, so its syncsafe size is a plain int. */
    static byte[] id3(String title, String artist) throws IOException {
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(tag);
        out.writeBytes("ID3");
        out.write(new byte[]{3, 0, 0});
        byte[] t = title.getBytes(StandardCharsets.UTF_16);
        byte[] a = artist.getBytes(StandardCharsets.UTF_16);
        // The size counts both frames, each a 10-byte header and one encoding byte before its
        // text, hence 22; Java's UTF-16 adds a 2-byte byte order mark, so a two-character title
        // takes 6 bytes and its frame size is 7.
        out.writeInt(22 + t.length + a.length);
        out.writeBytes("TIT2");
        out.writeInt(t.length + 1);
        out.writeShort(0);
        // Encoding byte 1 marks UTF-16 text with a byte order mark, matching the bytes from
        // getBytes.
        out.write(1);
        out.write(t);
        out.writeBytes("TPE1");
        out.writeInt(a.length + 1);
        out.writeShort(0);
        out.write(1);
        out.write(a);
        return tag.toByteArray();
    }

    static File write(File file, byte[]... parts) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        for (byte[] part : parts) {
            out.write(part);
        }
        out.close();
        return file;
    }
}
