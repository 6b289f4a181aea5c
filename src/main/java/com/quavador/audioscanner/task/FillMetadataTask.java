/*
 * Looks up the stored title and artist for the context's pending items in a single query. Each
 * result is copied onto context items that have the same path and still lack metadata. The query
 * binds one parameter per pending path, and rows are matched to items by exact path equality.
 */
package com.quavador.audioscanner.task;

import com.quavador.audioscanner.ScanContext;
import com.quavador.audioscanner.bean.MediaFile;
import com.quavador.audioscanner.bean.TrackInfo;

import net.sqlcipher.Cursor;

/**
 * 从 DB 里面补充 files 的 Metadatabase 信息
 */
public class FillMetadataTask extends ScanTask {

    private static final String TAG = FillMetadataTask.class.getSimpleName();

    public FillMetadataTask(ScanContext context) {
        super(context);
    }

    @Override
    public ScanContext call() throws Exception {
        return fill();
    }

    public ScanContext fill() throws Exception {

        StringBuffer buffer =   new StringBuffer();
        buffer.append(" ( ");

        // Paths are passed as bound arguments rather than placed in the SQL text, with one ? per
        // path; three pending items give ( ?,?,? ).
        String[] filePaths = new String[context.getPendingItems().size()];

        for(int i=0;i< context.getPendingItems().size();i++){
            filePaths[i] = context.getPendingItems().get(i).getFilePath();
            if(i==0){
                buffer.append(" ?");
            }else{
                buffer.append(",?");
            }

        }

        // StringBuffer.append returns the buffer itself, and the string concatenation turns it
        // into its text.
        String sql = "select file_name , title, artist from metadata where file_name in " + buffer.append(" ) ; ");
        Cursor cursor  =  context.getSession().rawQuery(sql,filePaths);

        while(cursor != null && cursor.getCount() > 0 && cursor.moveToNext()){
            TrackInfo metadata = new TrackInfo();
            final String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
            metadata.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            metadata.setTitle(cursor.getString(cursor.getColumnIndex("title")));

            // Every row is checked against all context items, not only the pending ones. Items
            // that pass hasMetadata() are left alone. One row can fill several items with the same
            // path, and those items then share a single TrackInfo instance.
            for(MediaFile media : context.getItems()){
                if(!media.hasMetadata() && media.getFilePath().equals(fileName)){
                    media.setMetadata(metadata);
                }
            }
        }


        if(cursor!=null &&  !cursor.isClosed()){
            cursor.close();
        }

        return context;
    }
}
