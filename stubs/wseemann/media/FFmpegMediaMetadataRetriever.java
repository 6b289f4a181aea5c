// Stand-in for FFmpegMediaMetadataRetriever (wseemann.media; FFmpeg native library, not loadable
// here). Hands on to android.media.MediaMetadataRetriever; keys are FFmpeg's metadata names.
package wseemann.media;

import android.media.MediaMetadataRetriever;

public class FFmpegMediaMetadataRetriever {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) throws IllegalArgumentException {
        retriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        int code = keyCode(key);
        return code < 0 ? null : retriever.extractMetadata(code);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int keyCode(String key) {
        if (key == null) {
            return -1;
        }
        switch (key) {
            case "title":
                return MediaMetadataRetriever.METADATA_KEY_TITLE;
            case "artist":
                return MediaMetadataRetriever.METADATA_KEY_ARTIST;
            case "album":
                return MediaMetadataRetriever.METADATA_KEY_ALBUM;
            case "album_artist":
                return MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST;
            case "composer":
                return MediaMetadataRetriever.METADATA_KEY_COMPOSER;
            case "genre":
                return MediaMetadataRetriever.METADATA_KEY_GENRE;
            case "date":
                return MediaMetadataRetriever.METADATA_KEY_DATE;
            case "track":
                return MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER;
            case "duration":
                return MediaMetadataRetriever.METADATA_KEY_DURATION;
            default:
                return -1;
        }
    }
}
