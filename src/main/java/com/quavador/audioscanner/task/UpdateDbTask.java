/*
 * Writes the artist and title of the context's items back to the metadata table in one replaceRows
 * call. An item is written only when it has a path, a TrackInfo, and both an artist and a title.
 * Items whose TrackInfo has a non-empty extra list are skipped.
 */
package com.quavador.audioscanner.task;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.audioscanner.ScanContext;
import com.quavador.audioscanner.bean.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 files 的 metadata 信息写入 DB
 */
public class UpdateDbTask extends ScanTask {

    public static final  String TAG = UpdateDbTask.class.getSimpleName();

    public UpdateDbTask(ScanContext context) {
        super(context);
    }

    @Override
    public ScanContext call() throws Exception {
        return update();
    }

    public ScanContext update() throws Exception {

        List<ContentValues> contentValues= new ArrayList<>();

        for(MediaFile file: context.getItems()){

            // Requiring both artist and title is stricter than hasMetadata(), which also accepts
            // an item with only extra entries.
            if(TextUtils.isEmpty(file.getFilePath()) || file.getMetadata() == null || TextUtils.isEmpty(file.getMetadata().getArtist()) || TextUtils.isEmpty(file.getMetadata().getTitle()) ) {
                continue ;
            }

            // Example: an item with artist, title and two extra entries produces no row at all.
            if(file.getMetadata().getExtra()== null || file.getMetadata().getExtra().isEmpty()){
                ContentValues cv = new ContentValues();
                cv.put("file_name",file.getFilePath() );
                cv.put("artist", file.getMetadata().getArtist());
                cv.put("title", file.getMetadata().getTitle());
                contentValues.add(cv);
            }

        }

        // replaceRows is called only when at least one item qualified, so nothing is written for
        // an empty list.
        if(contentValues.size() > 0) {
            long rowNums = context.getSession().replaceRows("metadata",contentValues);
            Log.i(TAG," updateDBTask update rows  "+ rowNums);
        }

        return context;

    }
}
