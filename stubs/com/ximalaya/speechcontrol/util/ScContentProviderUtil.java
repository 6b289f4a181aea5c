// Stand-in for the Ximalaya speech-control SDK (com.ximalaya.speechcontrol, not served): collected albums, kept in the Ximalaya
// app's content provider (content://com.ximalaya.ting.android.car.speechcontrol/collect_album).
package com.ximalaya.speechcontrol.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ximalaya.ting.android.opensdk.model.album.Album;

public class ScContentProviderUtil {
    public static final Uri COLLECT_URI =
            Uri.parse("content://com.ximalaya.ting.android.car.speechcontrol/collect_album");
    private static ScContentProviderUtil sInstance;
    private final Context mContext;

    private ScContentProviderUtil(Context context) {
        mContext = context;
    }

    public static synchronized ScContentProviderUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScContentProviderUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public void collectAlbum(Album album) {
        if (album == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("album_id", album.getId());
        values.put("album_title", album.getAlbumTitle());
        try {
            mContext.getContentResolver().insert(COLLECT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unCollectAlbum(Album album) {
        if (album == null) {
            return;
        }
        try {
            mContext.getContentResolver().delete(COLLECT_URI, "album_id=?",
                    new String[]{String.valueOf(album.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCollectedAlbum(Album album) {
        if (album == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(COLLECT_URI, null, "album_id=?",
                    new String[]{String.valueOf(album.getId())}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
