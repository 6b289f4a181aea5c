package com.quavador.audioscanner.constant;

/**
 * Metadata keys read from each audio file.
 */
public class MetadataKeys {
    public static final String[] KEYS = {"title", "artist"};
}
