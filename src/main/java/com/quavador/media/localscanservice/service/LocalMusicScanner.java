/*
 * Rebuilds the music_local table from the device's audio library in one pass, on whatever thread
 * calls run. MediaStore rows become beans, MusicMatchDao.matchMusicTitle turns them into the list
 * to keep, and the table is cleared and refilled one insert at a time. Any exception is printed
 * and swallowed. The listener is called in finally, so it hears about completion whether or not
 * the sync worked.
 */
package com.quavador.media.localscanservice.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.localscanservice.bean.LocalMusicBean;
import com.quavador.media.localscanservice.db.MusicLocalDaoImpl;
import com.quavador.media.localscanservice.db.MusicMatchDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One sync of the music_local table: reads the device's audio from MediaStore, fills unknown
 * titles and artists from the file names (MusicMatchDao), replaces the table's rows and tells the
 * listener.
 */
public class LocalMusicScanner implements Runnable {
    private static final String TAG = "LocalMusicScanner";
    private final Context mContext;
    private final LocalMusicSyncListener mListener;

    public LocalMusicScanner(Context context, LocalMusicSyncListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void run() {
        try {
            List<LocalMusicBean> songs = readMediaStore();
            // Only the list returned here is stored; a null return leaves the table empty after
            // deleteAll.
            List<LocalMusicBean> matched = MusicMatchDao.getInstance(mContext).matchMusicTitle(songs);
            MusicLocalDaoImpl dao = new MusicLocalDaoImpl(mContext);
            // The rows are cleared before the inserts, so if an insert throws, only the beans
            // added up to that point remain.
            dao.deleteAll();
            if (matched != null) {
                for (LocalMusicBean song : matched) {
                    dao.add(song);
                }
            }
            AILog.i(TAG, "local music synced: " + (matched == null ? 0 : matched.size()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mListener != null) {
                mListener.onSyncComplete();
            }
        }
    }

    /**
     * The indexes in the loop follow the order of the columns array: 1 DATA, 2 SIZE, 3 MIME_TYPE,
     * 4 DISPLAY_NAME, 5 TITLE, 6 ARTIST, 7 DURATION, 8 ALBUM. Reordering the array means moving
     * the getString and getLong indexes with it.
     */
    private List<LocalMusicBean> readMediaStore() {
        List<LocalMusicBean> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM};
        Cursor c = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        // The resolver returns null when it cannot run the query; the empty list then still goes
        // on to matching and replaces the table.
        if (c == null) {
            return songs;
        }
        try {
            while (c.moveToNext()) {
                LocalMusicBean bean = new LocalMusicBean();
                bean.setData(c.getString(1));
                bean.setSize(c.getLong(2));
                bean.setMime(c.getString(3));
                bean.setFileName(c.getString(4));
                bean.setMusicName(c.getString(5));
                bean.setArtist(c.getString(6));
                bean.setDuration(c.getLong(7));
                bean.setAlbum(c.getString(8));
                String data = c.getString(1);
                // For example, DATA "/sdcard/Music/a.mp3" gives path "/sdcard/Music".
                bean.setPath(data == null ? null : new File(data).getParent());
                // Rows whose display name is null or has no dot are skipped: "track01" is dropped
                // and "track01.mp3" is kept.
                if (bean.getFileName() != null && bean.getFileName().contains(".")) {
                    songs.add(bean);
                }
            }
        } finally {
            c.close();
        }
        return songs;
    }

    /**
     * Called once at the end of every run, on the thread that ran it.
     */
    public interface LocalMusicSyncListener {
        void onSyncComplete();
    }
}
