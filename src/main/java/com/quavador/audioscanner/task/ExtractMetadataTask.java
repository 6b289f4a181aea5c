/*
 * Reads title and artist tags directly from the audio files of context items that lack usable
 * metadata. For each such item, an FFmpegMediaMetadataRetriever opens the file path and every key
 * in MetadataKeys.KEYS is extracted. Each value is then normalized and validated through the
 * TextNormalizer singleton. Only the title and artist values are kept. A new TrackInfo is attached
 * only if at least one of those two survived, and each retriever is released in finally.
 */
package com.quavador.audioscanner.task;

import android.text.TextUtils;

import com.quavador.audioscanner.Error;
import com.quavador.audioscanner.ScanContext;
import com.quavador.audioscanner.constant.MetadataKeys;
import com.quavador.audioscanner.bean.MediaFile;
import com.quavador.audioscanner.bean.TrackInfo;
import com.quavador.audioscanner.scanner.TextNormalizer;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 用 FFmpegMediaMetadataRetriever 解析还没有 metadata 的音频文件的 Metadata。
 */
public class ExtractMetadataTask extends ScanTask {

    private final String tag = this.getClass().getSimpleName();

    public ExtractMetadataTask(ScanContext context) {
        super(context);
    }

    @Override
    public ScanContext call() throws Exception {
        return execute();
    }

    public ScanContext execute() {
        return extractMetadata();
    }


    /**
     * Iterates by index over the context's item list and reads its size on every pass.
     */
    public synchronized ScanContext extractMetadata() {
        for (int i = 0; i < context.getItems().size(); i++) {
            FFmpegMediaMetadataRetriever ffmar = null;
            try {
                MediaFile item = context.getItems().get(i);
                // hasMetadata() already covers a null TrackInfo. An item with only a title or only
                // an artist counts as lacking metadata, and its TrackInfo is replaced if the file
                // yields anything.
                if (item.getMetadata() == null || !item.hasMetadata()) {
                    ffmar = new FFmpegMediaMetadataRetriever();
                    ffmar.setDataSource(item.getFilePath());
                    TrackInfo metadata = new TrackInfo();

                    for (int j = 0; j < MetadataKeys.KEYS.length; j++) {
                        final String key = MetadataKeys.KEYS[j];
                        String value = ffmar.extractMetadata(key);
                        // TextUtils.isEmpty also treats null as empty, so a missing tag and an
                        // empty tag are both skipped.
                        if (value != null && !TextUtils.isEmpty(value)) {
                            value = TextNormalizer.getInstance().normalize(value);

                            // Validity is tested on the normalized text, so a value that becomes
                            // invalid after normalizing is dropped.
                            if (TextNormalizer.getInstance().isValid(value)) {
                                // Keys other than title and artist are extracted and normalized
                                // but never stored.
                                if ("title".equals(key)) {
                                    metadata.setTitle(value);
                                } else if ("artist".equals(key)) {
                                    metadata.setArtist(value);
                                }
                            }
                        }
                    }
                    // When neither title nor artist was valid, the item keeps its previous
                    // metadata, which may be null.
                    if (!metadata.isEmpty()) {
                        item.setMetadata(metadata);
                    }

                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException skips only the failing item; later items are still
                // processed in this call.
                e.printStackTrace();
                // Every failing item records the same error kind on the shared context.
                context.setError(new Error.Builder().setDesc(Error.ERROR.FFMAR_PARSE_ILLEGAL_ARGUMENT_ERROR.getDesc())
                        .setCode(Error.ERROR.FFMAR_PARSE_ILLEGAL_ARGUMENT_ERROR.getCode()).build());
            } finally {
                // Running in finally frees the retriever after success, after the caught
                // exception, and before any other exception leaves the loop.
                if (ffmar != null) {
                    ffmar.release();
                }
            }
        }

        return context;
    }
}
