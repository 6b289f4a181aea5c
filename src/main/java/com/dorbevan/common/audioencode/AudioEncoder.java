/*
 * Wraps one Wav2MP3Encoder in a small state machine: init builds and configures it, start opens an
 * output file, feed passes PCM bytes, stop finishes the file, and release frees it and returns to
 * IDLE. init works only from IDLE, start from any state but Started, and stop only from Started,
 * so one encoder can run several start/stop sessions. wav2MP3FileEncode drives the same start,
 * feed, stop sequence from a file.
 */
package com.dorbevan.common.audioencode;

import com.quavador.lyra.ailog.AILog;
import com.dorbevan.common.lame.Wav2MP3Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * AudioEncoder
 * 编码相关
 */
public class AudioEncoder {

    private static final String TAG = "AudioEncoder";

     private Wav2MP3Encoder mWav2mp3Encoder = null;


    // Indicates the state of Encoder
    private enum State {
        IDLE,
        INIT,
        Started,
        Stoped
    }

    /**
     * Returns to IDLE on release; the wrapped encoder is then null, so start fails until init runs
     * again.
     */
    private State mState = State.IDLE;


    public AudioEncoder() {

    }

    public boolean init( int inSamplerate, int outSamplerate, int inChannelCount) {

        if (mState == State.IDLE) {
            mWav2mp3Encoder=new Wav2MP3Encoder();
            // Bytes in 100 ms of 16-bit mono audio at the input rate: 16000 × 2 × 100 / 1000 =
            // 3200. It is both the encoder's buffer size and the read chunk size in
            // wav2MP3FileEncode.
            mBufferSize = inSamplerate * 2 * 100 / 1000;
            final int MP3_BIT_RATE=16;
            final int MP3_QUALITY=7;//7相对较好 0最好
            final boolean vbr=false;
            final float VOLUME_SCALE = 1.0f;
            final float VOLUME_SCALE_L = 1.0f;
            final float VOLUME_SCALE_R = 1.0f;
            mWav2mp3Encoder.init(inSamplerate,inChannelCount, outSamplerate, MP3_BIT_RATE, MP3_QUALITY, vbr,
                    mBufferSize, VOLUME_SCALE, VOLUME_SCALE_L, VOLUME_SCALE_R);

            mState = State.INIT;
            AILog.d(TAG, "init");
            return true;
        } else {
            AILog.w(TAG, "invalid init state >>> " + mState);
        }

        return false;
    }

    public void release() {

        if (mWav2mp3Encoder != null) {
            mWav2mp3Encoder.release();
            mWav2mp3Encoder = null;
            AILog.d(TAG, "release");
        }

        mState = State.IDLE;
    }


    public boolean start(String savePath,boolean isRealTimeEncode, Wav2MP3Encoder.EncodeListener listener){

        if (mState != State.Started) {
            if (mWav2mp3Encoder != null) {
                mWav2mp3Encoder.start( new File(savePath), isRealTimeEncode, listener);
                mState = State.Started;
                AILog.d(TAG, "start: savePath:" + savePath+" ,isRealTimeEncode:"+isRealTimeEncode+" ,listener:"+listener);
                return true;
            }
        } else {
            AILog.w(TAG, "invalid start state >>> " + mState);
        }
        return false;
    }

    /**
     * No state check: whenever the wrapped encoder exists, it queues or encodes the data on its
     * own thread.
     */
    public void feed(byte[] buffer, int bufferedReadResult) {
        if (mWav2mp3Encoder != null) {
            mWav2mp3Encoder.feed(buffer, bufferedReadResult);
        }
    }


    public boolean stop() {
        if (mState == State.Started) {
            if (mWav2mp3Encoder != null) {
                mWav2mp3Encoder.stop();
                mState = State.Stoped;
                AILog.d(TAG, "stop");
                return true;
            }
        } else {
            AILog.w(TAG, "invalid stop state >>> " + mState);

        }

        return false;
    }



    private int mBufferSize;

    /**
     * 将源音频文件编码为mp3文件
     *
     * @param sourceFile 源文件路径
     * @param targetFile 目标mp3文件路径
     */
    public void wav2MP3FileEncode(String sourceFile, String targetFile,boolean isRealTimeEncode) {

        File source = new File(sourceFile);

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(source);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AILog.w(TAG, "source file not found >>> " + sourceFile);
            return;
        }
        // The listener is null, so no callbacks are made, and the start result is not checked. The
        // read buffer below relies on init having set mBufferSize.
        start( targetFile,isRealTimeEncode, null);

        byte[] buffer = new byte[mBufferSize];
        int bufferedReadResult;
        long ts=System.currentTimeMillis();
        try {
            if (inputStream != null) {
                // Bytes go to the encoder as read, in chunks of up to mBufferSize.
                while ((bufferedReadResult = inputStream.read(buffer)) != -1) {
                    feed(buffer, bufferedReadResult);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Placed in finally so the session is stopped and the file completed even after a read
            // error. Feeding only posts work to the encoder's thread, so the logged cost covers
            // reading and posting, not encoding.
            stop();
            AILog.d(TAG, "feed cost:"+(System.currentTimeMillis()-ts));
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }



}
