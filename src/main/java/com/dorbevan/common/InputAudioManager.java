/*
 * Records input audio into MP3 files through one shared, lazily created instance.
 * publishCachePcm(true, ...) opens an encoder session on a timestamped .mp3 path under the audio
 * directory. encodingAudio pushes raw chunks into that session, and publishCachePcm(false, ...)
 * closes it and clears the path. The save path, the flags and startTs are shared state that these
 * calls set and reset, and getAudioLength reads them.
 */
package com.dorbevan.common;

import android.os.Environment;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.util.StringUtils;
import com.dorbevan.common.audioencode.AsrAudioEncoderHelper;
import com.dorbevan.common.lame.Wav2MP3Encoder;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * 仅仅做输入音频的管理（录音编码为mp3）
 */
public class InputAudioManager {
    private static final String TAG = "InputAudioManager";
    public static final String WXAUDIO_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "audio";
    /**
     * The same session key goes to every helper call, so only one encoder session is ever
     * addressed.
     */
    private static final long TOKEN = 0l;
    private static volatile InputAudioManager mInstance;

    private boolean isDoAudioEncoder = false;
    private String mAudioSavePath = "";
    private long startTs = 0 ;
    private boolean recording = false;
    /**
     * This default listener only logs. A non-null listener passed to startAudioEncoder replaces
     * it, and that listener stays in place for later sessions too.
     */
    private Wav2MP3Encoder.EncodeListener mEncodeListener = new Wav2MP3Encoder.EncodeListener() {

                @Override
                public void onFinish(String string) {
                    AILog.d(TAG, "EncodeListener, onFinish(), "+mAsrAudioEncoderHelper.isEnableEncoder(TOKEN));
                }

                @Override
                public void onReceived(byte[] mp3Data) {
                }
            };

    private AsrAudioEncoderHelper mAsrAudioEncoderHelper;

    private InputAudioManager() {
        prepareDir(WXAUDIO_DIR);
        mAsrAudioEncoderHelper = new AsrAudioEncoderHelper();
    }

    public static InputAudioManager getInstance() {
        // Double-checked locking. The volatile field lets the first null check skip the lock once
        // the instance exists.
        if (mInstance == null) {
            synchronized (InputAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new InputAudioManager();
                }
            }
        }
        return mInstance;
    }

    public void publishCachePcm(boolean start,Wav2MP3Encoder.EncodeListener encodeListener) {
        AILog.d(TAG, "publishCachePcm(), start:"+start);
        if (start) {
            // Starting while a session is active first stops it. That also clears the save path,
            // so the new session writes a fresh file instead of reusing the old one.
            if (isDoAudioEncoder) {
                stopAudioEncoder();
            }
            startAudioEncoder(encodeListener);

        } else {
            stopAudioEncoder();
        }
    }

    private void stopAudioEncoder() {
        AILog.i(TAG, "stopAudioEncoder");
        isDoAudioEncoder = false;
        mAsrAudioEncoderHelper.setEnableEncoder(TOKEN, false);
        mAsrAudioEncoderHelper.stop(TOKEN);
        // Clearing the path makes getAudioLength return 0 after a stop and makes the next start
        // build a new file name.
        mAudioSavePath = "";
        recording = false;

    }

    private void startAudioEncoder(Wav2MP3Encoder.EncodeListener encodeListener) {
        AILog.i(TAG, "startAudioEncoder");
        isDoAudioEncoder = true;
        // A path set through setAudioSavePath while idle is kept. Otherwise the file is named
        // after the current time in milliseconds.
        if (StringUtils.isBlank(mAudioSavePath)) {
            mAudioSavePath = WXAUDIO_DIR + File.separator + System.currentTimeMillis() + ".mp3";
        }
        if (encodeListener!=null){
            mEncodeListener = encodeListener;
        }
        mAsrAudioEncoderHelper.start(TOKEN, mAudioSavePath,
                mEncodeListener);
        mAsrAudioEncoderHelper.setEnableEncoder(TOKEN, true);
        startTs = System.currentTimeMillis();
        recording = true;
    }

    public String getAudioSavePath() {
        return mAudioSavePath;
    }

    public void setAudioSavePath(String audioSavePath) {
        AILog.i(TAG, "setAudioSavePath:" + audioSavePath);
        this.mAudioSavePath = audioSavePath;
    }

    public int getAudioLength() {
        if (!TextUtils.isEmpty(mAudioSavePath)) {
            // Elapsed milliseconds are divided as longs before rounding, so 2999 ms gives 2, not
            // 3.
            return Math.round((System.currentTimeMillis()-startTs)/1000);
        }
        return 0;
    }

    /**
     * 录音过程
     * @param parts 音频数据
     */
    public void encodingAudio(byte[] parts) {
        AILog.i(TAG, "encodingAudio,recording:" + recording + ",size:" + parts.length);
        // Chunks that arrive outside a session, or while the helper reports encoding disabled, are
        // dropped. parts must be non-null because its length is logged first.
        if (recording) {
            if (mAsrAudioEncoderHelper.isEnableEncoder(TOKEN)) {
                mAsrAudioEncoderHelper.feedData(TOKEN, parts);
            }
        }
    }

    private static void cleanFiles(String audioDir, final String[] suffixes) {
        File tUserAudioDir = new File(audioDir);
        String[] tFiles = tUserAudioDir.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                // without suffixes every file matches
                boolean result = true;
                // A null suffix array selects every entry. Otherwise a name must end with one of
                // the suffixes, so ".mp3" selects a.mp3 but not a.wav.
                if (suffixes != null) {
                    result = false;
                    for (String suffix : suffixes) {
                        if (filename.endsWith(suffix)) {
                            result = true;
                            break;
                        }
                    }
                }
                return result;
            }
        });
        // list returns null when the directory is missing or unreadable, and then nothing is
        // deleted. Each delete result is only logged.
        if (tFiles != null) {
            for (String filename : tFiles) {
                String filePath = tUserAudioDir + File.separator + filename;
                boolean delete = new File(filePath).delete();
                AILog.d(TAG, "delete:" + delete + " , " + filePath);
            }
        }
    }

    private static void prepareDir(String dirPath) {
        File tFile = new File(dirPath);
        if (!tFile.exists()) {
            tFile.mkdirs();
        }
        // The .nomedia marker keeps media scanners from indexing the recordings. A failure to
        // create it is printed and otherwise ignored.
        File noMediaFile = new File(dirPath, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
