/*
 * Reads up to limit stored metadata rows and hands the context a new item list with one MediaFile
 * per row. Rows come back newest id first when descending is set; otherwise the database chooses
 * the order. Each item carries only its path and a TrackInfo, so its file name, base name and
 * extension stay null.
 */
package com.quavador.audioscanner.task;

import com.quavador.audioscanner.ScanContext;
import com.quavador.audioscanner.ScannerConfig;
import com.quavador.audioscanner.bean.MediaFile;
import com.quavador.audioscanner.bean.TrackInfo;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

public class QueryMetadataTask extends ScanTask {

    private int limit;
    private boolean descending;

    public QueryMetadataTask(ScanContext context, int limit, boolean descending){
        super(context);
        this.limit = limit;
        this.descending = descending;
    }

    @Override
    public ScanContext call() throws Exception {
        return query();
    }

    public ScanContext query() throws Exception {

        String[] columns = new String[]{"file_name", "artist", "title"};
        // A null orderBy leaves the ordering to the database, and the limit is passed as a string
        // for the query's LIMIT clause.
        Cursor cursor =  context.getSession().query("metadata", columns, null, null,null, null, descending? "id desc" :null ,String.valueOf(limit));

        List<MediaFile> items = new ArrayList<>();
        while (cursor!=null && cursor.getCount()>0 &&  cursor.moveToNext() && context.getCache().size() <= ScannerConfig.maxCacheSize){
                TrackInfo metadata = new TrackInfo();
                // file_name holds a full path, which is why it goes into withFilePath and not
                // withFileName.
                final String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                metadata.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                metadata.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                MediaFile item = new MediaFile.Builder()
                        .withMetadata(metadata)
                        .withFilePath(fileName)
                        .build();

                items.add(item);

        }

        if(cursor!=null &&  !cursor.isClosed()){
            cursor.close();
        }

        // The new list is handed to the context even when no rows were read and it is empty.
        context.setItems(items);
        return context;
    }
}
