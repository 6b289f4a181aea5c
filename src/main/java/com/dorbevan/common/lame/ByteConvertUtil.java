package com.dorbevan.common.lame;

/**
 * 16-bit PCM between bytes (little endian, as AudioRecord and wav deliver it) and samples.
 */
public class ByteConvertUtil {

    /**
     * The first size bytes as size / 2 samples (an odd last byte is dropped).
     */
    public static short[] Bytes2Shorts(byte[] bytes, int size) {
        int count = Math.min(size, bytes.length) / 2;
        short[] shorts = new short[count];
        for (int i = 0; i < count; i++) {
            shorts[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return shorts;
    }

    public static byte[] Shorts2Bytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            bytes[2 * i] = (byte) shorts[i];
            bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
        }
        return bytes;
    }
}
