/*
 * Records the microphone on its own thread and publishes each frame on the bus, started and
 * stopped by recorder.ctrl messages or an RPC. The recordThread field is both the "running" flag
 * and the stop signal: startRecording sets it, stopRecording clears it, and the recording loop
 * runs only while it still points at itself. onJoin subscribes after the node has joined the bus,
 * and onExit stops recording before the node leaves it.
 */
package com.quavador.dui.dds.nodes;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.quavador.ailog.AILog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;

import java.util.Arrays;

/**
 * Recorder node "local_recorder": on recorder.ctrl "start" it records the microphone (16 kHz,
 * mono, 16 bit; AUDIO_SOURCE from the config when set) and publishes each 100 ms frame on
 * local_recorder.pcm for the engine; "stop", "stopall" and the RPC /local_recorder/stop_all stop
 * it. "reversedChannel" keeps the channel order the engine reads from the frames.
 */
public class LocalRecorderNode extends BaseNode {
    private static final String TAG = "LocalRecorderNode";
    /**
     * RecorderExNode publishes on this same topic, so the engine reads host-fed audio the same way
     * as recorded audio.
     */
    static final String PCM_TOPIC = "local_recorder.pcm";
    private static final int SAMPLE_RATE = 16000;
    /**
     * 16000 samples/s × 2 bytes × 0.1 s = 3200 bytes, which is one 100 ms mono frame.
     */
    private static final int FRAME_BYTES = 3200;

    private final Context context;
    private final DDSConfig config;
    /**
     * Identity of the current recording thread, or null when stopped; the loop compares against it
     * to know when to end.
     */
    private volatile Thread recordThread;
    /**
     * Holds the third part of the last "reversedChannel" message, with "false" as the default.
     */
    private volatile String reversedChannel = "false";

    public LocalRecorderNode(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public String getName() {
        return "local_recorder";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe("recorder.ctrl");
    }

    @Override
    public void onExit() {
        stopRecording();
        super.onExit();
    }

    @Override
    public void onMessage(String topic, byte[]... data) throws Exception {
        // Messages on other topics and messages with no parts are ignored.
        if (!"recorder.ctrl".equals(topic) || data.length == 0) {
            return;
        }
        // The action is decoded with the platform default charset.
        String action = new String(data[0]);
        if ("start".equals(action)) {
            startRecording();
        } else if ("stop".equals(action) || "stopall".equals(action)) {
            stopRecording();
        } else if ("reversedChannel".equals(action) && data.length > 2) {
            reversedChannel = new String(data[2]);
            AILog.i(TAG, "reversedChannel: " + reversedChannel);
        }
    }

    @Override
    public BusClient.RPCResult onCall(String topic, byte[]... data) throws Exception {
        if ("/local_recorder/stop_all".equals(topic)) {
            stopRecording();
            return new BusClient.RPCResult("ok");
        }
        // Any URL other than stop_all gets an error result instead of null.
        return new BusClient.RPCResult(null, "not implement");
    }

    /**
     * Reads AUDIO_SOURCE as an integer; for example "6" gives 6, while a negative, empty or
     * non-numeric value falls back to MIC.
     */
    private int audioSource() {
        String source = config.getConfig("AUDIO_SOURCE");
        if (!TextUtils.isEmpty(source)) {
            try {
                int value = Integer.parseInt(source);
                if (value >= 0) {
                    return value;
                }
            } catch (NumberFormatException e) {
                AILog.w(TAG, "bad AUDIO_SOURCE " + source);
            }
        }
        return MediaRecorder.AudioSource.MIC;
    }

    private synchronized void startRecording() {
        // Only one recording thread at a time, so a second "start" while recording does nothing.
        if (recordThread != null) {
            return;
        }
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord record = null;
                try {
                    record = new AudioRecord(audioSource(), SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, FRAME_BYTES * 2));
                    record.startRecording();
                    byte[] frame = new byte[FRAME_BYTES];
                    // After a stop followed by a start, an old thread sees a different current
                    // thread and exits even though the field is non-null again.
                    while (recordThread == Thread.currentThread()) {
                        int read = record.read(frame, 0, frame.length);
                        if (read > 0) {
                            // The frame buffer is reused on the next read, so only the bytes
                            // actually read are copied and published.
                            bc.publish(PCM_TOPIC, Arrays.copyOf(frame, read));
                        } else if (read < 0) {
                            AILog.e(TAG, "record read error " + read);
                            break;
                        }
                    }
                } catch (Exception e) {
                    AILog.e(TAG, "record failed", e);
                } finally {
                    if (record != null) {
                        try {
                            record.stop();
                        } catch (Exception ignored) {
                        }
                        record.release();
                    }
                    // The field is cleared only if it still names this thread, so a newer thread
                    // started after a stop is not forgotten.
                    synchronized (LocalRecorderNode.this) {
                        if (recordThread == Thread.currentThread()) {
                            recordThread = null;
                        }
                    }
                }
            }
        }, "LocalRecorder");
        recordThread.start();
    }

    private synchronized void stopRecording() {
        // The thread is not joined; it ends after its current read returns and then releases the
        // AudioRecord itself.
        recordThread = null;
    }
}
