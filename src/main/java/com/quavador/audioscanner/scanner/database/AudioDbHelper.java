/*
 * Supplies the SQLCipher open helper for a database file at version 1. onCreate and onUpgrade are
 * empty, so no tables are created or migrated here; the schema comes from the file itself.
 */
package com.quavador.audioscanner.scanner.database;

import android.content.Context;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class AudioDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    public AudioDbHelper(Context context, String name) {
        this(context, name, null, DATABASE_VERSION);
        // loadLibs loads SQLCipher's native libraries, which must be done before any database is
        // opened; it follows this() because a constructor call must come first.
        SQLiteDatabase.loadLibs(context);
    }

    public AudioDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public AudioDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
