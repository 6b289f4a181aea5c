/*
 * Wraps one SQLCipher database opened with a password and exposes queries and a bulk replace. The
 * constructor opens the file through AudioDbHelper. query and queryDistinct fill in defaults and
 * funnel into queryWithFactory, which, like rawQuery, refuses to run on a closed connection. close
 * releases both the database and the helper.
 */
package com.quavador.audioscanner.scanner.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class AudioDatabase {
    private SQLiteDatabase database;
    /**
     * Static, so it is shared by every instance: a new AudioDatabase replaces it, and close on any
     * instance closes it and sets it to null.
     */
    private static AudioDbHelper helper;

    public AudioDatabase(Context context, String filePath, String password) {
        helper = new AudioDbHelper(context, filePath);
        // The password is the SQLCipher key; this connection stays open until close.
        database = helper.getWritableDatabase(password);
    }

    public Cursor query(String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) throws Exception {
        return queryDistinct(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor queryDistinct(boolean distinct, String table, String[] columns,
                                String selection, String[] selectionArgs, String groupBy,
                                String having, String orderBy, String limit) throws Exception {
        // A null factory leaves cursor creation to SQLCipher's default.
        return queryWithFactory(null, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory,
                                   boolean distinct, String table, String[] columns,
                                   String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy, String limit) throws Exception {
        // Checked up front so a closed handle gives a clear message instead of a library failure.
        if (!database.isOpen())
            throw new RuntimeException("The database has already closed!");
        return database.queryWithFactory(cursorFactory, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) throws Exception {
        if (!database.isOpen())
            throw new RuntimeException("The DataBase has already closed");
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * All rows go into one transaction: setTransactionSuccessful is reached only if every replace
     * returns, so an exception ends the transaction without it and none of the rows are kept.
     */
    public long replaceRows(String table, List<ContentValues> contentValues) {
        long affectedRows = 0;
        try {
            database.beginTransaction();
            Iterator it = contentValues.iterator();
            while (it.hasNext()) {
                ContentValues mediaFileContentValues = (ContentValues) it.next();
                affectedRows += database.replace(table, null, mediaFileContentValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return affectedRows;
    }

    public void close() {
        // Both fields are set to null, so a second call finds nothing to close and does nothing.
        if (database != null && database.isOpen())
            database.close();
        database = null;
        if (helper != null)
            helper.close();
        helper = null;
    }
}
