// Stand-in for FFmpegMediaMetadataRetriever (wseemann.media; FFmpeg native library, not loadable
// here). Hands on to jaudiotagger, which reads the file's own tags (ID3, a WAV's id3 chunk,
// Vorbis, MP4 and others); keys are FFmpeg's metadata names, of which only the ones read here
// ("title", "artist") are mapped. A file jaudiotagger cannot read (ape, aac) gives no values.
package wseemann.media;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;

public class FFmpegMediaMetadataRetriever {
    private Tag tag;

    public void setDataSource(String path) throws IllegalArgumentException {
        try {
            tag = AudioFileIO.read(new File(path)).getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String extractMetadata(String key) {
        FieldKey field = "title".equals(key) ? FieldKey.TITLE : "artist".equals(key) ? FieldKey.ARTIST : null;
        return tag == null || field == null ? null : tag.getFirst(field);
    }

    public void release() {
        tag = null;
    }
}
