/*
 * Loads an audio file from disk, strips a 44-byte RIFF header when one is present, and feeds the
 * samples to the DDS agent in fixed-size chunks. getInstance hands out one shared instance, which
 * keeps the context from its first call. publishPcm drives the path: wav2pcm reads the whole file
 * into memory through readStream and removeWaveHeader, then publishPcm slices the bytes and passes
 * each slice to feed.
 */
package com.quavador.library.daemon.autoTest;

import android.content.Context;
import android.util.Log;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.lyra.ailog.AILog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

public class WavForTest {
    private static final String TAG = "WavForTest";
    private Context mContext;
    private static WavForTest mInstance;

    public WavForTest(Context ctx) {
        mContext = ctx;
    }

    /**
     * Creates the shared instance lazily; later calls return it and ignore their ctx argument.
     */
    public static WavForTest getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new WavForTest(ctx);
        }
        return mInstance;
    }

    /**
     * Returns the whole file as raw bytes with no header handling, or null if the path does not
     * exist or reading fails.
     */
    public byte[] pcm(String pcm) {
        File pcmFile = new File(pcm);
        if (pcmFile.exists()) {
            try {
                FileInputStream fin = new FileInputStream(pcm);
                return readStream(fin);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "pcm file is not exist");
        }
        return null;
    }

    public byte[] wav2pcm(String pcm) {
        File pcmFile = new File(pcm);
        if (pcmFile.exists()) {
            try {
                FileInputStream fin = new FileInputStream(pcm);
                return removeWaveHeader(readStream(fin));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "wav2pcm file is not exist");
        }
        return null;
    }

    /**
     * Reads in 1024-byte blocks until end of stream, then closes both streams; the input is closed
     * here, so callers must not reuse it.
     */
    private static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Strips the header only when the array is longer than 44 bytes and starts with "RIFF";
     * otherwise the same array, or null, comes back unchanged. A 1044-byte RIFF file yields the
     * 1000 bytes from offset 44 on.
     */
    public static byte[] removeWaveHeader(byte[] pcm) {
        byte[] result = pcm;
        if (result != null && result.length > 44
                && (result[0] == 'R' && result[1] == 'I' && result[2] == 'F' && result[3] == 'F')) {
            result = new byte[pcm.length - 44];
            System.arraycopy(pcm, 44, result, 0, result.length);
            AILog.d(TAG, "remove wav header!");
        }
        return result;
    }

    /**
     * When no agent is available, the chunk is dropped without notice.
     */
    private static void feed(byte[] chunk) {
        Agent agent = DDS.getInstance().getAgent();
        if (agent != null) {
            agent.feedPcm(chunk);
        }
    }

    public void publishPcm(String pcmFile) {
        AILog.d(TAG, "pcm filepath:" + pcmFile);
        File pcm = new File(pcmFile);
        if (pcm.exists()) {
            int count = 0;
            int count_l = 0;
            // Chunk sizes work out to 6400 bytes for mono and 12800 for files whose name contains
            // "stereo".
            int size_l = 80 * 40 * 2;
            int size_r = 80 * 40 * 4;
            byte[] data = wav2pcm(pcmFile);
            if (data == null) {
                AILog.e(TAG, "test pcm bytes is null");
            } else {
                if (pcm.getName().contains("stereo")) {
                    // Each pass advances count by one chunk; if less than a full chunk would
                    // remain, count jumps to the end, so the last slice takes the remainder. With
                    // 15000 mono bytes the slices are 0 to 6400 and 6400 to 15000. An empty array
                    // feeds nothing.
                    while (count < data.length) {
                        count = count + size_r;
                        if ((data.length - count) < size_r) {
                            count = data.length;
                        }
                        feed(Arrays.copyOfRange(data, count_l, count));
                        count_l = count;
                    }
                } else {
                    while (count < data.length) {
                        count = count + size_l;
                        if ((data.length - count) < size_l) {
                            count = data.length;
                        }
                        feed(Arrays.copyOfRange(data, count_l, count));
                        count_l = count;
                    }
                }
            }
        } else {
            AILog.e(TAG, "test pcm file is not exists");
        }
    }
}
