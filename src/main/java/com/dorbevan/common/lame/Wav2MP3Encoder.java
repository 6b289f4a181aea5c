/*
 * Encodes 16-bit PCM to MP3 with a LameEncode instance, doing all work on one HandlerThread so
 * calls take effect in the order they are posted. init creates the thread and posts LAME setup,
 * and start posts a reset and opens the output file. Each feed copies the samples into a Task and
 * either encodes it at once (real-time mode) or queues it while tracking the peak level. stop
 * encodes any queue with a gain derived from that peak, flushes LAME, closes the file and calls
 * onFinish; release closes the file and LAME and quits the thread.
 */
package com.dorbevan.common.lame;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.quavador.lyra.ailog.AILog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 这个类对编 wav 码进行了一些平装
 */
public class Wav2MP3Encoder {

    private static final String TAG = "Wav2MP3Encoder";

    /**
     * Shared by all instances: when true, raw PCM is also written to the MP3 path with ".pcm"
     * appended. It must already be true when start runs for that file to be opened.
     */
    public static boolean SAVE_PCM = false;

    public static final int DEFAULT_SAMPLING_RATE = 16000;//模拟数据的采样频率(单位是HZ)(值越高音质越好)
    public static final int DEFAULT_SAMPLING_RATE_OUT = 16000;//模拟数据的采样频率(单位是HZ)(值越高音质越好)
    public static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    /**
     * CHANNEL_IN_STEREO gives 2 channels here.
     */
    public static final int DEFAULT_IN_CHANNEL = DEFAULT_CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    public static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public static final int DEFAULT_LAME_MP3_QUALITY = 7;
    public static final int DEFAULT_LAME_MP3_BIT_RATE = 32;
    public static final float DEFAULT_LAME_VOLUME_DEFAULT_SCALE = 1.0f;
    public static final float DEFAULT_LAME_VOLUME_DEFAULT_SCALE_LEFT = 1.0f;
    public static final float DEFAULT_LAME_VOLUME_DEFAULT_SCALE_RIGHT = 1.0f;

    private LameEncode mLameEncoder;
    private FileOutputStream mFileOutputStream = null;
    private FileOutputStream mPCMFileOutputStream = null;
    private Handler mEncoderHandler;
    private byte[] mMp3Buffer;
    private EncodeListener mEncodeListener;
    /**
     * Used only in non-real-time mode, holding copied chunks until stop encodes them.
     */
    private LinkedList<Task> mBufferQueue = new LinkedList<>();
    private boolean isRealTimeEncode;
    private int maxDataThreshold;//最大音量 当非实时录制的时候会根据此动态调节音量
    private int channel_num;//编码的声道数
    private String savePath;

    public interface EncodeListener {
        void onFinish(String savePath);

        void onReceived(byte[] buffer);
    }

    /**
     * Uses the defaults: 16000 Hz in and out, 2 input channels, 32 kbps, quality 7 and unit volume
     * scales.
     */
    public void init(boolean vbr, int bufferSize) {
        init(DEFAULT_SAMPLING_RATE, DEFAULT_IN_CHANNEL, DEFAULT_SAMPLING_RATE_OUT, DEFAULT_LAME_MP3_BIT_RATE, DEFAULT_LAME_MP3_QUALITY, vbr,
                bufferSize, DEFAULT_LAME_VOLUME_DEFAULT_SCALE, DEFAULT_LAME_VOLUME_DEFAULT_SCALE_LEFT, DEFAULT_LAME_VOLUME_DEFAULT_SCALE_RIGHT);
    }

    /**
     * @param pcmSampleRate       pcm数据的采样率 输入的音频数据的采样率
     * @param pcmChannelConfig    pcm数据的声道数 1或2
     * @param mp3SampleRate       mp3文件的采样率 输出到流数据的采样率
     * @param mp3BitRate          mp3数据比特率
     * @param mp3Quality          质量 取值为0~9且<br>
     *                            0=最好质量(速度最慢)，9=质量最差(速度最快)<br>
     *                            推荐使用2来获得比较好的质量并且在速度上也是可以接受的。
     * @param vbr                 是否使用可变比特率
     * @param bufferSize          缓冲的大小(字节)
     * @param volumeDefaultScale  音量放大倍数
     * @param volumeLeftDefScale  左声道音量放大倍数
     * @param volumeRightDefScale 右声道音量放大倍数
     */
    public void init(int pcmSampleRate, int pcmChannelConfig, int mp3SampleRate, int mp3BitRate, int mp3Quality, boolean vbr, final int bufferSize,
                     final float volumeDefaultScale, final float volumeLeftDefScale, final float volumeRightDefScale) {

        // A second init first releases the earlier thread and encoder, then goes ahead.
        if (mEncoderHandler != null) {
            Log.w(TAG, "already inited.");
            // The old thread is captured before release posts its teardown, which quits that
            // thread's looper.
            Thread oldThread = mEncoderHandler.getLooper().getThread();
            release();
            try {
                // Waiting keeps mEncoderHandler pointing at the old handler while the teardown
                // runs, since that runnable reads the field. If interrupted, the flag is restored
                // and init goes on without waiting.
                oldThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        HandlerThread handlerThread = new HandlerThread("LameEncoder-HandlerThread");
        handlerThread.start();
        mEncoderHandler = new Handler(handlerThread.getLooper());

        // LAME is created on the encoder thread, so any start or feed posted later to this handler
        // runs after it.
        mEncoderHandler.post(new Runnable() {
            @Override
            public void run() {
                channel_num = pcmChannelConfig;
                mLameEncoder = new LameEncode();
                mLameEncoder.init(pcmSampleRate, channel_num, mp3SampleRate, mp3BitRate, mp3Quality, vbr, volumeDefaultScale, volumeLeftDefScale, volumeRightDefScale);
                // Sized as 7200 + bufferSize × 2 × 1.25 bytes; for bufferSize 3200 that is 7200 +
                // 8000 = 15200.
                mMp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
            }
        });
    }

    private void setEncodeListener(EncodeListener encodeListener) {
        mEncodeListener = encodeListener;
    }

    /**
     * 设置保存的文件
     *
     * @param file 保存的文件
     */
    private void setSaveFile(File file) {
        // If the file can't be opened, the stream and savePath stay null from reset, so nothing is
        // written and onFinish later gets null.
        if (file != null) {
            try {
                mFileOutputStream = new FileOutputStream(file);
                if (SAVE_PCM) {
                    mPCMFileOutputStream = new FileOutputStream(file.getAbsolutePath() + ".pcm");
                }
                savePath = file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            reset();
        }
    }

    /**
     * 准备编码
     *
     * @param saveFile         保存的文件
     * @param isRealTimeEncode 是否是实时语音编码 true：实时  false：非实时
     */
    public void start(final File saveFile, final boolean isRealTimeEncode) {
        start(saveFile, isRealTimeEncode, null);
    }

    /**
     * 准备编码
     *
     * @param saveFile         保存的文件
     * @param isRealTimeEncode 是否是实时语音编码 true：实时  false：非实时
     * @param encodeListener   编码回调
     */
    public void start(final File saveFile, final boolean isRealTimeEncode, final EncodeListener encodeListener) {
        // Must follow init, since mEncoderHandler is used here without a null check.
        mEncoderHandler.post(new Runnable() {
            @Override
            public void run() {
                // reset closes any previous file and clears the queue and peak, so a new session
                // never mixes with the last one.
                reset();
                setSaveFile(saveFile);
                setEncodeListener(encodeListener);
                // Set on the encoder thread; feed reads the mode inside its own posted runnable,
                // so chunks fed after start see the new mode.
                Wav2MP3Encoder.this.isRealTimeEncode = isRealTimeEncode;
                AILog.d(TAG, "start(), isRealTimeEncode:" + isRealTimeEncode + " ,saveFile:" + saveFile + (encodeListener == null ? " ,listener is NULL" : ""));
            }
        });
    }

    /**
     * 短整型音频数据 输入
     */
    public void feed(final short[] srcRawData, final int readSize) {
        if (mEncoderHandler == null) {
            Log.e(TAG, "encode failed, pls init() first.");
        } else {
            // Task copies the first readSize samples, so the caller may reuse its array once feed
            // returns.
            final Task task = new Task(srcRawData, readSize);
            mEncoderHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isRealTimeEncode) {
                        encode(task);
                    } else {
                        addToQueue(task);
                    }
                }
            });
        }
    }

    /**
     * 字节数组范围的音频数据 输入
     */
    public void feed(final byte[] rawData, final int readSize) {
        if (mEncoderHandler == null) {
            Log.e(TAG, "encode failed, pls init() first.");
        } else {
            // The Task takes the whole converted array.
            final short[] srcRawData = ByteConvertUtil.Bytes2Shorts(rawData, readSize);
            final Task task = new Task(srcRawData, srcRawData.length);
            mEncoderHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isRealTimeEncode) {
                        encode(task);
                    } else {
                        addToQueue(task);
                    }
                }
            });
        }
    }

    private void addToQueue(Task task) {
        mBufferQueue.add(task);
        // The peak is the largest absolute sample across all chunks queued in the session.
        maxDataThreshold = Math.max(maxDataThreshold, task.getMaxThreshold());
    }

    private int encode(Task task) {
        short[] rawData = task.getData();
        int readSize = task.getReadSize();
        if (SAVE_PCM) {
            short[] copyRawData = new short[readSize];//复制有效数据
            System.arraycopy(rawData, 0, copyRawData, 0, readSize);
            saveRawBuffer(copyRawData);
        }
        int encodedSize = 0;
        // Stereo input is interleaved left/right: with readSize 6, samples 0, 2 and 4 go left, 1,
        // 3 and 5 go right, and 3 frames are encoded.
        if (channel_num == 2) {
            int avgReadSize = readSize / 2;
            short[] left = new short[avgReadSize];
            short[] right = new short[avgReadSize];
            for (int i = 0, j = 0; i < readSize; i = i + 2, j++) {
                left[j] = rawData[i];
                right[j] = rawData[i + 1];
            }
            encodedSize = mLameEncoder.encode(left, right, avgReadSize, mMp3Buffer);
        } else if (channel_num == 1) {
            // For mono the right-channel argument is a one-element placeholder array, and readSize
            // is passed as the sample count.
            short[] tempRawData = new short[1];
            encodedSize = mLameEncoder.encode(rawData, tempRawData, readSize, mMp3Buffer);
        }

        // Any channel count other than 1 or 2 leaves encodedSize 0, so nothing is written.
        processMP3Buffer(false, mMp3Buffer, encodedSize);

        return encodedSize;
    }

    /**
     * 停止编码
     */
    public void stop() {
        if (mEncoderHandler == null) {
            Log.e(TAG, "flush failed, pls init() first.");
        } else {
            mEncoderHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If release has already run, LAME is gone and stop returns without flushing
                    // or calling onFinish.
                    if (mLameEncoder == null) {
                        return;
                    }
                    // In real-time mode chunks were already encoded in feed, so only the flush
                    // remains.
                    if (!isRealTimeEncode) {
                        final int shortMax = Short.MAX_VALUE;
                        Log.d(TAG, "stop, maxDataThreshold:" + maxDataThreshold);
                        // A peak of 0 (silence or nothing fed) or at full scale leaves the gain at
                        // 1, which also avoids dividing by zero.
                        if (maxDataThreshold <= 0 || maxDataThreshold >= shortMax) {
                            maxDataThreshold = shortMax;
                        }
                        // Integer gain: a peak of 8000 gives 32767 / 8000 = 4, so samples reach at
                        // most 32000, while any peak above 16383 gives 1. Because every sample is
                        // at most the peak, scaling stays within the short range.
                        int scale = shortMax / maxDataThreshold;//计算出放大的音量
                        Log.d(TAG, "stop(), shortMax:" + shortMax + ", maxDataThreshold:" + maxDataThreshold + ", scale:" + scale);
                        loopBufferQueue(scale);
                    }

                    // The flush output is the last chunk; processMP3Buffer with true closes the
                    // file and calls onFinish.
                    int flushResult = mLameEncoder.flush(mMp3Buffer);
                    processMP3Buffer(true, mMp3Buffer, flushResult);
                }
            });
        }
    }

    private void loopBufferQueue(int scale) {
        while (mBufferQueue.size() > 0) {
            // Chunks are encoded in feed order, each multiplied by the same gain.
            Task appendTask = mBufferQueue.poll();
            if (appendTask != null) {
                appendTask.scale(scale);
                encode(appendTask);
            }
        }
    }

    private void reset() {
        fileClose();
        mFileOutputStream = null;
        mPCMFileOutputStream = null;
        // The listener is detached, so no callbacks are delivered until start sets one again.
        mEncodeListener = null;
        mBufferQueue.clear();
        maxDataThreshold = 0;
        isRealTimeEncode = false;
        savePath = null;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mEncoderHandler == null) {
            Log.e(TAG, "release failed, pls init() first.");
        } else {
            mEncoderHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the encoder thread after everything posted earlier, so a pending
                    // stop still finishes before LAME is closed. reset closes the file without
                    // calling onFinish.
                    reset();
                    if (mLameEncoder != null) {
                        mLameEncoder.close();
                        mLameEncoder = null;
                    }
                    if (mEncoderHandler != null) {
                        if (mEncoderHandler.getLooper() != null) {
                            // Quitting the looper ends the HandlerThread, which a repeated init
                            // waits for.
                            mEncoderHandler.getLooper().quit();
                        }
                    }
                }
            });
        }
    }

    private static class Task {
        private short[] rawData;
        private int readSize;

        public Task(short[] rawData, int readSize) {
            // Only the first readSize entries are kept, so rawData's length equals readSize.
            short[] copyRawData = new short[readSize];//复制有效数据
            System.arraycopy(rawData, 0, copyRawData, 0, readSize);
            this.rawData = copyRawData;
            this.readSize = readSize;
        }

        public void scale(int scale) {
            for (int i = 0; i < readSize; i++) {
                // The compound assignment narrows the product back to short.
                rawData[i] *= scale;
            }
        }

        public short[] getData() {
            return rawData;
        }

        public int getReadSize() {
            return readSize;
        }

        /**
         * 计算出音频数据中的最大音量值
         *
         * @return the max point value of audio data
         */
        public int getMaxThreshold() {
            int maxDataThreshold = 0;
            // Math.abs of -32768 is 32768, which stop treats as full scale.
            for (short data : rawData) {
                maxDataThreshold = Math.max(maxDataThreshold, Math.abs(data));
            }
            return maxDataThreshold;
        }

    }

    /**
     * 写入编码后的mp3数据并回调，结束时关闭文件
     *
     * @param isRelease    是否为最后一段数据
     * @param srcMP3Buffer 源数据
     * @param encodedSize  源数据大小
     */
    private void processMP3Buffer(final boolean isRelease, final byte[] srcMP3Buffer, final int encodedSize) {
        byte[] dstCopyMP3Buffer = null;
        // Only the first encodedSize bytes of the shared buffer are valid. They are copied because
        // mMp3Buffer is reused by the next encode and the listener receives its own array. Zero or
        // negative sizes write and deliver nothing.
        if (encodedSize > 0) {
            dstCopyMP3Buffer = new byte[encodedSize];//复制有效数据
            System.arraycopy(srcMP3Buffer, 0, dstCopyMP3Buffer, 0, encodedSize);
            fileWriter(dstCopyMP3Buffer);
        }

        if (encodedSize > 0 && mEncodeListener != null) {
            mEncodeListener.onReceived(dstCopyMP3Buffer);
        }

        if (isRelease) {
            fileClose();
            if (mEncodeListener != null) {
                // savePath is null here if opening the file or any write failed.
                mEncodeListener.onFinish(savePath);
            }
        }
    }

    private void saveRawBuffer(short[] rawData) {
        if (mPCMFileOutputStream != null) {
            try {
                mPCMFileOutputStream.write(ByteConvertUtil.Shorts2Bytes(rawData));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void fileWriter(byte[] mp3Buffer) {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.write(mp3Buffer);
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing savePath marks the file as failed for onFinish; later writes still go
                // ahead.
                savePath = null;
            }
        }
    }

    private void fileClose() {
        if (mFileOutputStream != null) {
            try {
                // Flush comes before close, and close runs in finally, so the stream is closed and
                // its field nulled even when flush throws.
                mFileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (mFileOutputStream != null) {
                    try {
                        mFileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mFileOutputStream = null;
                }
            }
        }
        if (mPCMFileOutputStream != null) {
            try {
                mPCMFileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (mPCMFileOutputStream != null) {
                    try {
                        mPCMFileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPCMFileOutputStream = null;
                }
            }
            mPCMFileOutputStream = null;
        }
    }

}
