/*
 * Ships a prebuilt SQLite database as the asset res.db and writes it into the app's database
 * directory. openDatabase is the entry point: it copies the asset when no file exists yet, then
 * opens that file directly instead of going through SQLiteOpenHelper's own open path. The onCreate
 * and onUpgrade callbacks also copy the asset. The helper invokes them only from
 * getReadableDatabase or getWritableDatabase, and they use mDbFile, which is set only by an
 * earlier openDatabase call.
 */
package com.quavador.media.localscanservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavador.lyra.ailog.AILog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MusicMatchDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "res.db";
    private static final Integer DB_VERSION = 1;
    private static final String TAG = "MusicMatchDBHelper";
    private Context mContext;
    /**
     * Destination file; null until openDatabase runs.
     */
    private File mDbFile = null;

    public MusicMatchDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    public SQLiteDatabase openDatabase() {
        mDbFile = mContext.getDatabasePath(DB_NAME);
        AILog.i("databasePath:", mDbFile.getAbsolutePath());
        if (!mDbFile.exists()) {
            try {
                copyDB();
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partly written copy, so the next call copies again instead of opening
                // a truncated file.
                mDbFile.delete();
                throw new RuntimeException("Error creating source database", e);
            }
        }

        // The flags omit OPEN_READONLY, so the file opens read-write. NO_LOCALIZED_COLLATORS means
        // the asset needs no android_metadata locale table.
        return SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AILog.d(TAG, "db onCreate");
        createDB();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AILog.d(TAG, "db onUpdate, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        updateDB();
    }

    private void createDB() {
        boolean dbExist = mDbFile.exists();

        if (!dbExist) {
            try {
                copyDB();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateDB() {
        try {
            // Overwrites the existing file with the asset every time, discarding whatever it held.
            copyDB();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copyDB() throws IOException {
        AILog.d(TAG, "DATABASE: COPY START ");
        File parent = mDbFile.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            AILog.e(TAG, "failed creat files  in location");
        }
        InputStream inputStream = mContext.getAssets().open(DB_NAME);
        OutputStream out = null;
        try {
            out = new FileOutputStream(mDbFile);
            byte[] buff = new byte[1024 * 100];
            int len;
            while ((len = inputStream.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AILog.d(TAG, "DATABASE: COPY END ");
    }

}
