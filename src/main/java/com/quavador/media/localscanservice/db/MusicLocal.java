/*
 * Column-name constants for the music_local table. Extending BaseColumns also brings in the
 * standard _ID and _COUNT names, so queries built from these constants can address the row id.
 */
package com.quavador.media.localscanservice.db;

import android.provider.BaseColumns;

public class MusicLocal implements BaseColumns {
    public static final String TABLE_NAME = "music_local";
    public static final String DATA = "_data";
    public static final String SIZE = "_size";
    public static final String MIME_TYPE = "mime_type";
    public static final String FILENAME = "file_name";
    public static final String TITLE = "title";
    public static final String ARTIST = "artist";
    public static final String DURATION = "duration";
    public static final String ALBUM = "album";
    public static final String PATH = "_path";
}
