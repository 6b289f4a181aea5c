/*
 * Checks that broadcasts sent to the booted daemon turn into engine traffic. Each test calls boot,
 * which sets the app field and creates DDSService, then sends intents through broadcast and waits
 * on what Engine records as published, sticky, spoken or called. boot must come before broadcast
 * or write, as both read app. Waits poll for up to 5 s and end in an assertion rather than
 * hanging, and tearDown shuts EngineHost down after every test.
 */
package com.quavador.lyra.daemon.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.daemon.R;
import com.quavador.lyra.daemon.service.DDSService;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.util.PrefUtil;
import com.quavador.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Broadcasts to DaemonReceiver and TestReceiver reach the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class DaemonReceiverTest {
    private Application app;

    /**
     * DaemonApplication's part that DDSService needs, then the service as the app starts it.
     */
    private void boot() throws Exception {
        app = EngineHost.prepare();
        // The one-time library setup runs only while DaemonLibrary has no context, so a later boot
        // in the same process does not repeat it.
        if (DaemonLibrary.getContext() == null) {
            BaseStorage.initialize(app);
            Utils.init(app);
            DaemonLibrary.initialize(app, null, false);
            SpeechEngine.preload();
        }
        assertTrue(EngineHost.awaitReady(Robolectric.buildService(DDSService.class).create()));
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Delivery to receivers is queued on the main looper; idling it runs them before broadcast
        // returns, so the caller's waits start after delivery.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Each round idles the main looper so posted work can change what the check reads; the
        // closing assertTrue evaluates the check once more after the limit.
        while (!check.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(check.ok());
    }

    private interface Check {
        boolean ok();
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void accOnAndOffArePublishedSticky() throws Exception {
        boot();
        // The generic action with key acc and status on, and the ACC_OFF action, must each publish
        // a topic; the off message must be sticky and the on message still held as sticky
        // afterwards.
        broadcast(new Intent("com.quavador.lyra.action").putExtra("key", "acc").putExtra("status", "on"));
        assertNotNull(Engine.awaitPublished("acc.status.on", null, 5000));
        broadcast(new Intent("com.unisound.intent.action.ACC_OFF"));
        Engine.Message off = Engine.awaitPublished("acc.status.off", null, 5000);

        assertTrue(off.sticky);
        assertNotNull(Engine.sticky("acc.status.on"));
    }

    @Test
    public void lostNetworkClosesTheDialogWithSpokenNotice() throws Exception {
        boot();
        // The dialog is opened first, and waitFor holds until SpeechInputer reports it awake, so
        // the lost network has a dialog to close.
        Engine.wakeup();
        waitFor(() -> SpeechInputer.getInstance().isSpeechAwakened());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity broadcast that follows reads as a lost
        // network.
        shadowOf(cm).setActiveNetworkInfo(null);

        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(Engine.awaitPublished("network.change.lost", null, 5000).sticky);
        assertTrue(Engine.awaitSpoken(app.getString(R.string.daemon_network_lost), 5000));
        assertNotNull(Engine.awaitPublished("sys.dialog.end", null, 5000));
        waitFor(() -> Engine.calls().contains("/dms/setPolicy 1"));
    }

    private static byte[] audio(int length) {
        byte[] pcm = new byte[length];
        for (int i = 0; i < pcm.length; i++) {
            // Each byte is i times 7 cut to 8 bits, so neighbouring chunks differ and a shifted
            // range fails the compares; index 40 gives 280, stored as 24.
            pcm[i] = (byte) (i * 7);
        }
        return pcm;
    }

    private File write(String path, byte[] head, byte[] pcm) throws Exception {
        File file = new File(app.getFilesDir(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(head);
            out.write(pcm);
        }
        return file;
    }

    /**
     * The chunks fed to the engine (local_recorder.pcm), waiting for the count a FEED_SPEECH of
     * n chunks gives: n audio chunks, then 10 empty ones.
     */
    private List<Engine.Message> fed(int audioChunks) throws Exception {
        // Waits for exactly audioChunks plus 10 messages, then requires the last to be 3200 zero
        // bytes; fed(2) waits for 12 and checks index 11.
        waitFor(() -> Engine.published("local_recorder.pcm").size() == audioChunks + 10);
        List<Engine.Message> chunks = Engine.published("local_recorder.pcm");
        assertArrayEquals(new byte[3200], chunks.get(audioChunks + 9).data[0]);
        return chunks;
    }

    private void bootWithExternalRecorder() throws Exception {
        app = EngineHost.prepare();
        PrefUtil.setBoolean(app, "is_use_external_recorder", true);
        boot();
    }

    @Test
    public void fedPcmFileReachesTheEngineInChunks() throws Exception {
        bootWithExternalRecorder();
        byte[] pcm = audio(5000);
        File file = write("hello.pcm", new byte[0], pcm);

        broadcast(new Intent("com.quavador.lyra.action.FEED_SPEECH").putExtra("path", file.getPath()));

        // 5000 header-less bytes make two chunks, the first 3200 bytes and then the remaining
        // 1800, followed by the 10 empty ones.
        List<Engine.Message> chunks = fed(2);
        assertArrayEquals(Arrays.copyOfRange(pcm, 0, 3200), chunks.get(0).data[0]);
        assertArrayEquals(Arrays.copyOfRange(pcm, 3200, 5000), chunks.get(1).data[0]);
    }

    @Test
    public void fedWavFileInAWavFolderLosesOnlyItsHeader() throws Exception {
        bootWithExternalRecorder();
        byte[] pcm = audio(3200);
        // A 44-byte head in a file under a wav folder; the single chunk must equal the 3200 audio
        // bytes, so only the head is dropped.
        File file = write("wav/hello.wav", new byte[44], pcm);

        broadcast(new Intent("com.quavador.lyra.action.FEED_SPEECH").putExtra("path", file.getPath()));

        assertArrayEquals(pcm, fed(1).get(0).data[0]);
    }

    @Test
    public void toggleActionStartsAndEndsTheDialog() throws Exception {
        boot();
        // The same action opens the dialog here and closes it below; each change is checked by the
        // published topic and by SpeechInputer's awake flag.
        broadcast(new Intent("com.quavador.lyra.action.TOGGLE_SPEECH"));
        assertNotNull(Engine.awaitPublished("sys.dialog.start", null, 5000));
        waitFor(() -> SpeechInputer.getInstance().isSpeechAwakened());

        broadcast(new Intent("com.quavador.lyra.action.TOGGLE_SPEECH"));

        assertNotNull(Engine.awaitPublished("sys.dialog.end", null, 5000));
        waitFor(() -> !SpeechInputer.getInstance().isSpeechAwakened());
    }

    @Test
    public void testTextActionIsReadAsInput() throws Exception {
        boot();

        broadcast(new Intent("com.quavador.lyra.test.text").putExtra("text", "@hi@#$there"));

        // The expected text shows the rewrite the test requires: the @ marks around hi become
        // double quotes and #$ becomes a comma and a space.
        assertEquals("\"hi\", there", Engine.awaitPublished("input.text", null, 5000).part(0));
    }
}
