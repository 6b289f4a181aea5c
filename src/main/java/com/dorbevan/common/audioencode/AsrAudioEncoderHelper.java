/*
 * Keeps one AudioEncoder per long token, so several recognition sessions can each write their own
 * MP3 file at the same time. start creates the encoder for a token on first use and begins a
 * session. feedData forwards raw PCM bytes to it, and stop or cancel ends the session. release
 * tears down every encoder and empties the map, and a per-token enable flag is stored on the same
 * entry.
 */
package com.dorbevan.common.audioencode;

import android.util.LongSparseArray;

import com.dorbevan.common.lame.Wav2MP3Encoder;

/**
 * 多ASR同时编码
 */
public class AsrAudioEncoderHelper {

    private LongSparseArray<EncoderBean> mEncodeClientMap = new LongSparseArray<>();

    static class EncoderBean {
        private AudioEncoder mAudioEncoder;
        private long mToken;
        private boolean mEnableEncode = false;
    }


    public void start(long token, String savePath, Wav2MP3Encoder.EncodeListener listener) {
        EncoderBean encoderBean = mEncodeClientMap.get(token);

        if (encoderBean == null) {
            AudioEncoder audioEncoder=new AudioEncoder();
            // Input is 16 kHz mono PCM, resampled to 8 kHz in the MP3.
            int inSampleRate = 16*1000;
            int outSampleRate = 8*1000;
            int inChannelCount = 1;
            audioEncoder.init(inSampleRate,outSampleRate,inChannelCount);

            encoderBean = new EncoderBean();
            encoderBean.mAudioEncoder = audioEncoder;
            encoderBean.mToken = token;
            mEncodeClientMap.put(token, encoderBean);
        }

        // Sessions run in non-real-time mode, so fed audio is queued and only encoded,
        // volume-normalised, at stop. A repeated start on a still-started encoder is refused by
        // AudioEncoder, and that refusal is not reported here.
        encoderBean.mAudioEncoder.start(savePath, false, listener);
    }


    public void feedData(long token, byte[] data) {
        if (data != null) {
            EncoderBean encoderBean = mEncodeClientMap.get(token);
            if (encoderBean != null && encoderBean.mAudioEncoder != null) {
                encoderBean.mAudioEncoder.feed(data,data.length);
            }
        }
    }


    public boolean stop(long token) {
        EncoderBean encoderBean = mEncodeClientMap.get(token);
        if (encoderBean != null && encoderBean.mAudioEncoder != null) {
            return encoderBean.mAudioEncoder.stop();
        }
        return false;
    }

    public void release() {
        int size = mEncodeClientMap.size();
        EncoderBean encoderBean;
        for (int i = 0; i < size; i++) {
            encoderBean = mEncodeClientMap.valueAt(i);
            if (encoderBean != null && encoderBean.mAudioEncoder != null) {
                encoderBean.mAudioEncoder.release();
            }
        }
        mEncodeClientMap.clear();
    }

    /**
     * 取消编码
     */
    public boolean cancel(long token) {
        // The entry is removed only if stop succeeded, meaning the session was started; the queued
        // audio is still encoded and written as with stop.
        boolean stoped = stop(token);
        if (stoped) {
            mEncodeClientMap.remove(token);
        }
        return stoped;
    }


    public void setEnableEncoder(long token, boolean enableEncode) {
        EncoderBean encoderBean = mEncodeClientMap.get(token);
        // A flag set before start created the entry is dropped, and isEnableEncoder then returns
        // false.
        if (encoderBean != null) {
            encoderBean.mEnableEncode = enableEncode;
            mEncodeClientMap.put(token, encoderBean);
            return;
        }
    }

    /**
     * enbale Encode
     */
    public boolean isEnableEncoder(long token) {
        EncoderBean encoderBean = mEncodeClientMap.get(token);
        if (encoderBean != null) {
            return encoderBean.mEnableEncode;
        }
        return false;
    }




}
