/*
 * Stores LocalMusicBean rows in a SQLite table and reads them back. The constructor only prepares
 * an SQLiteOpenHelper; the table is created on the first getWritableDatabase or
 * getReadableDatabase call. add, delete and isExist take Object and cast it to LocalMusicBean, so
 * any other type throws ClassCastException. Every finder goes through query, which turns each
 * cursor row into a new bean by column name.
 */
package com.quavador.media.localscanservice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavador.media.localscanservice.bean.LocalMusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The music_local table (columns of MusicLocal) in the app database music_local.db.
 */
public class MusicLocalDaoImpl implements MusicLocalDao {
    private static final String DB_NAME = "music_local.db";
    /**
     * Raising this runs onUpgrade, which does nothing, so an existing table keeps its columns.
     */
    private static final int DB_VERSION = 1;
    private final SQLiteOpenHelper mHelper;

    public MusicLocalDaoImpl(Context context) {
        // The application context is used so the helper does not keep a shorter-lived context
        // passed in.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the database file is new. AUTOINCREMENT on the id means
                // ids of deleted rows are not handed out again. The bean's cloud flag has no
                // column.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + MusicLocal.TABLE_NAME + " ("
                        + MusicLocal._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + MusicLocal.DATA + " TEXT, " + MusicLocal.SIZE + " INTEGER, "
                        + MusicLocal.MIME_TYPE + " TEXT, " + MusicLocal.FILENAME + " TEXT, "
                        + MusicLocal.TITLE + " TEXT, " + MusicLocal.ARTIST + " TEXT, "
                        + MusicLocal.DURATION + " INTEGER, " + MusicLocal.ALBUM + " TEXT, "
                        + MusicLocal.PATH + " TEXT)");
            }

            // Empty, so a version change leaves the schema and rows as they are.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public void add(Object entity) {
        LocalMusicBean bean = (LocalMusicBean) entity;
        ContentValues cv = new ContentValues();
        cv.put(MusicLocal.DATA, bean.getData());
        cv.put(MusicLocal.SIZE, bean.getSize());
        cv.put(MusicLocal.MIME_TYPE, bean.getMime());
        cv.put(MusicLocal.FILENAME, bean.getFileName());
        cv.put(MusicLocal.TITLE, bean.getMusicName());
        cv.put(MusicLocal.ARTIST, bean.getArtist());
        cv.put(MusicLocal.DURATION, bean.getDuration());
        cv.put(MusicLocal.ALBUM, bean.getAlbum());
        cv.put(MusicLocal.PATH, bean.getPath());
        // insert returns the new row id, or -1 on failure, and that value becomes the bean's id.
        bean.setId(mHelper.getWritableDatabase().insert(MusicLocal.TABLE_NAME, null, cv));
    }

    @Override
    public void delete(Object entity) {
        LocalMusicBean bean = (LocalMusicBean) entity;
        // Matches on id alone. A bean that was never added (id 0) or whose insert failed (-1)
        // matches no row, since AUTOINCREMENT ids start at 1.
        mHelper.getWritableDatabase().delete(MusicLocal.TABLE_NAME, MusicLocal._ID + "=?",
                new String[]{String.valueOf(bean.getId())});
    }

    @Override
    public List<LocalMusicBean> findAll() {
        // With a null selection and null args every row comes back, in no order the query asks
        // for.
        return query(null, null);
    }

    @Override
    public List<LocalMusicBean> findByName(String name) {
        return query(MusicLocal.TITLE + "=?", new String[]{name});
    }

    @Override
    public LocalMusicBean findById(long id) {
        List<LocalMusicBean> list = query(MusicLocal._ID + "=?", new String[]{String.valueOf(id)});
        // _ID is the primary key, so at most one row matches; null when none does.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean isExist(Object entity) {
        LocalMusicBean bean = (LocalMusicBean) entity;
        // A song counts as present only when path, title and artist all equal the stored text;
        // SQLite's default comparison is case-sensitive.
        return !query(MusicLocal.PATH + "=? AND " + MusicLocal.TITLE + "=? AND " + MusicLocal.ARTIST + "=?",
                new String[]{bean.getPath(), bean.getMusicName(), bean.getArtist()}).isEmpty();
    }

    @Override
    public List<LocalMusicBean> findByArtist(String artist) {
        return query(MusicLocal.ARTIST + "=?", new String[]{artist});
    }

    @Override
    public List<LocalMusicBean> findByNameAndArtist(String name, String artist) {
        return query(MusicLocal.TITLE + "=? AND " + MusicLocal.ARTIST + "=?", new String[]{name, artist});
    }

    @Override
    public void deleteAll() {
        // A null where clause removes every row; AUTOINCREMENT keeps counting from the highest id
        // used before.
        mHelper.getWritableDatabase().delete(MusicLocal.TABLE_NAME, null, null);
    }

    /**
     * A null selection means no filter.
     */
    private List<LocalMusicBean> query(String selection, String[] args) {
        List<LocalMusicBean> list = new ArrayList<>();
        // A null projection returns all columns, so each getColumnIndexOrThrow below finds its
        // column.
        Cursor c = mHelper.getReadableDatabase().query(MusicLocal.TABLE_NAME, null, selection, args,
                null, null, null);
        try {
            while (c.moveToNext()) {
                LocalMusicBean bean = new LocalMusicBean();
                bean.setId(c.getLong(c.getColumnIndexOrThrow(MusicLocal._ID)));
                bean.setData(c.getString(c.getColumnIndexOrThrow(MusicLocal.DATA)));
                bean.setSize(c.getLong(c.getColumnIndexOrThrow(MusicLocal.SIZE)));
                bean.setMime(c.getString(c.getColumnIndexOrThrow(MusicLocal.MIME_TYPE)));
                bean.setFileName(c.getString(c.getColumnIndexOrThrow(MusicLocal.FILENAME)));
                bean.setMusicName(c.getString(c.getColumnIndexOrThrow(MusicLocal.TITLE)));
                bean.setArtist(c.getString(c.getColumnIndexOrThrow(MusicLocal.ARTIST)));
                bean.setDuration(c.getLong(c.getColumnIndexOrThrow(MusicLocal.DURATION)));
                bean.setAlbum(c.getString(c.getColumnIndexOrThrow(MusicLocal.ALBUM)));
                bean.setPath(c.getString(c.getColumnIndexOrThrow(MusicLocal.PATH)));
                list.add(bean);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            c.close();
        }
        return list;
    }
}
