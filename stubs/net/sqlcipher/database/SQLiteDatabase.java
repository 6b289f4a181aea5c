// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (native library, not loadable
// here). Hands every call on to android.database.sqlite.SQLiteDatabase; the database file is plain
// SQLite and the password is not applied.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorAdapter;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; android.database.sqlite needs none. */
    public static void loadLibs(Context context) {
    }

    /**
     * Declares no method here, unlike SQLCipher's CursorFactory, whose newCursor builds each
     * query's cursor.
     */
    public interface CursorFactory {
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    /**
     * cursorFactory is ignored here, unlike SQLCipher, which builds the cursor with the factory
     * when it is not null.
     */
    public Cursor queryWithFactory(CursorFactory cursorFactory, boolean distinct, String table,
                                   String[] columns, String selection, String[] selectionArgs,
                                   String groupBy, String having, String orderBy, String limit) {
        return new CursorAdapter(db.query(distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CursorAdapter(db.rawQuery(sql, selectionArgs));
    }

    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        return db.replace(table, nullColumnHack, initialValues);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void close() {
        db.close();
    }
}
