package com.gauss.speex.encode;

import java.io.IOException;
import java.io.InputStream;

/**
 * STAND-IN for the obfuscated Speex/Ogg decoder class of the engine SDK, of which OggDecoder
 * (never called in this program) uses a(InputStream): decode an Ogg Speex stream to PCM. No Speex
 * decoder is available to this build, so a() reads the stream and reports that it cannot decode
 * it (OggDecoder then returns an empty result).
 */
public class b {
    public byte[] a(InputStream in) throws IOException {
        byte[] head = new byte[4];
        int n = in == null ? -1 : in.read(head);
        throw new IOException(n == 4 && "OggS".equals(new String(head, "ISO-8859-1"))
                ? "Ogg Speex decoding is not available in this build"
                : "not an Ogg stream");
    }
}
