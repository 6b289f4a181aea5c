/*
 * Fills the context's cache with the newest metadata rows, taken in descending id order and capped
 * by ScannerConfig.maxCacheSize both in the query limit and in the loop. Each row becomes a
 * MediaFile: the path parts are split out of the stored file_name, and the TrackInfo holds the
 * stored artist and title. The task reads context.getSession(), so a session must already be set,
 * as OpenDbTask does.
 */
package com.quavador.audioscanner.task;

import android.util.Log;

import com.quavador.audioscanner.ScanContext;
import com.quavador.audioscanner.ScannerConfig;
import com.quavador.audioscanner.bean.MediaFile;
import com.quavador.audioscanner.bean.TrackInfo;

import net.sqlcipher.Cursor;

/**
 * 从 DB 里面读取最近的记录，创建 files 的缓存
 */
public class CreateCacheTask extends ScanTask {

    private String tag = CreateCacheTask.class.getSimpleName();

    public CreateCacheTask(ScanContext context) {
        super(context);
    }

    @Override
    public ScanContext call() throws Exception {
        return createCache();
    }


    /**
     * synchronized locks only this task instance, so two CreateCacheTask objects sharing one
     * context are not serialized against each other.
     */
    public synchronized ScanContext createCache() throws Exception {

        String[] columns = new String[]{"file_name", "artist", "title"};

        // Selection, grouping and having are all null, so every row qualifies; ordering by id desc
        // together with the limit keeps only the newest rows.
        Cursor cursor =  context.getSession().query("metadata", columns, null, null,null, null, "id desc" ,String.valueOf(ScannerConfig.maxCacheSize));

        // The cache-size test also counts entries that were already in the cache before this call,
        // so a cache that is already full adds nothing.
        while (cursor!=null && cursor.getCount()>0 &&  cursor.moveToNext() && context.getCache().size() <= ScannerConfig.maxCacheSize){


                TrackInfo metadata = new TrackInfo();
                final String filePath = cursor.getString(cursor.getColumnIndex("file_name"));
                metadata.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                metadata.setTitle(cursor.getString(cursor.getColumnIndex("title")));

                // file_name holds a full path. /music/a/song.live.mp3 gives fileName
                // song.live.mp3, extension mp3 (after the last dot) and baseName song (before the
                // first dot).
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                String filExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
                String baseName = fileName.substring(0, fileName.indexOf("."));

                MediaFile item = new MediaFile.Builder()
                        .withFilePath(filePath)
                        .withMetadata(metadata)
                        .withExtension(filExtension)
                        .withFileName(fileName)
                        .withBaseName(baseName)
                        .build();

                // Rows arrive newest first, so items are offered in descending id order.
                context.getCache().offer(item);
        }

        if(cursor!=null &&  !cursor.isClosed()){
            cursor.close();
        }
        Log.i(tag ,"CreateCacheFromDBTask create cache size " +context.getCache().size());
        return context;
    }
}
