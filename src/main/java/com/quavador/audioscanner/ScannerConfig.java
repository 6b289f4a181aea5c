package com.quavador.audioscanner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Limits of the audio scanner. scanLimit and maxCacheSize are set through Engine.
 */
public class ScannerConfig {
    /** Smallest file (bytes) taken as audio. */
    public static int bufferSize = 1024;

    /** Extensions taken as audio, the same set DirTraverseTask looks for. */
    public static final Set<String> SUPPORTED_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp3", "ogg", "wav", "m4a", "ape", "flac", "aac", "wma"));

    /** Most files taken from one directory. */
    public static int scanLimit = 1000;

    /** Most known files kept in memory; 0 keeps none. */
    public static int maxCacheSize = 1000;
}
