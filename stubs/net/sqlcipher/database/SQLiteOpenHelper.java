// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (native library, not loadable
// here). Opens the database through android.database.sqlite.SQLiteOpenHelper; the password is not
// applied.
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored and null is passed on, unlike SQLCipher, which opens the
        // database with the given factory.
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        if (database == null || !database.isOpen()) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }

    /**
     * Never falls back to a read-only open, unlike SQLCipher, which opens the database read-only
     * when the writable open fails.
     */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    public synchronized void close() {
        helper.close();
        database = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
