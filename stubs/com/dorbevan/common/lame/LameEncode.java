package com.dorbevan.common.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

/**
 * STAND-IN for the native LAME binding (liblame JNI) that Wav2MP3Encoder drives. It hands the
 * work to jump3r, a pure-Java port of LAME: init sets up the encoder for 16-bit PCM, encode takes
 * one block of samples (left only for mono, left/right for stereo, each scaled by the volume
 * factors) and writes MP3 bytes, flush writes the last frames.
 */
public class LameEncode {
    private LameEncoder encoder;
    private int channels = 1;
    private float scale = 1f;
    private float scaleLeft = 1f;
    private float scaleRight = 1f;

    public void init(int inSampleRate, int channels, int outSampleRate, int bitRate, int quality, boolean vbr,
                     float scale, float scaleLeft, float scaleRight) {
        this.channels = channels == 2 ? 2 : 1;
        this.scale = scale;
        this.scaleLeft = scaleLeft;
        this.scaleRight = scaleRight;
        AudioFormat source = new AudioFormat(inSampleRate, 16, this.channels, true, false);
        encoder = new LameEncoder(source, bitRate,
                this.channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                quality, vbr);
    }

    private static short clip(float v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    /**
     * @param samples samples per channel
     * @return the number of MP3 bytes written to mp3buf
     */
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        int p = 0;
        for (int i = 0; i < samples; i++) {
            short l = clip(left[i] * scale * scaleLeft);
            pcm[p++] = (byte) l;
            pcm[p++] = (byte) (l >> 8);
            if (channels == 2) {
                short r = clip(right[i] * scale * scaleRight);
                pcm[p++] = (byte) r;
                pcm[p++] = (byte) (r >> 8);
            }
        }
        int written = 0;
        int block = encoder.getPCMBufferSize();
        byte[] out = new byte[encoder.getMP3BufferSize()];
        for (int pos = 0; pos < pcm.length; pos += block) {
            int n = encoder.encodeBuffer(pcm, pos, Math.min(block, pcm.length - pos), out);
            System.arraycopy(out, 0, mp3buf, written, n);
            written += n;
        }
        return written;
    }

    public int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
