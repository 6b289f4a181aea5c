/*
 * Creates and opens the SQLite database named in DataBaseProtocol through Android's
 * SQLiteOpenHelper. The framework calls onCreate only when the file does not exist yet, on the
 * first getReadableDatabase or getWritableDatabase call. It then runs three CREATE TABLE
 * statements in order, reusing one StringBuilder for all of them. onUpgrade runs when the stored
 * version is lower than the one given to the constructor, and it only logs.
 */
package com.quavador.unit.phone.model.internal.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavador.lyra.ailog.AILog;

public class PhoneSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Tag passed to every AILog.d call in this class.
     */
    private final String TAG = "PhoneSQLiteHelper";

    /**
     * Uses the DataBaseProtocol name and version 1, with the default cursor factory (null).
     */
    public PhoneSQLiteHelper(Context context) {
        super(context, DataBaseProtocol.DATABASE_NAME, null, DataBaseProtocol.DATABASE_VERSION);
    }


    /**
     * Lets the caller choose another file name, factory and version; SQLiteOpenHelper rejects a
     * version below 1 with IllegalArgumentException.
     */
    public PhoneSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Builds, for example, "CREATE TABLE contacts_main(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,original_name varchar(20), ... operator varchar(20));". SQLite gives
        // varchar columns TEXT affinity and does not enforce the length.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ")
                .append(DataBaseProtocol.TableName.CONTACTS_MAIN)
                .append("(")
                .append(DataBaseProtocol.ContactsColumns._ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DataBaseProtocol.ContactsColumns.ORIGINAL_NAME)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.ContactsColumns.PROCESS_NAME)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.ContactsColumns.PHONE_NUMBER)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.ContactsColumns.FLAG)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.ContactsColumns.TYPE)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.ContactsColumns.LOCATION)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.ContactsColumns.OPERATOR)
                .append(" varchar(20)")
                .append(");");
        String numberTable = builder.toString();
        AILog.d(TAG, "Create: number table sql = \n" + numberTable);
        // onCreate runs inside the helper's transaction, so an exception from any execSQL rolls
        // back all three tables and leaves the database uncreated.
        sqLiteDatabase.execSQL(numberTable);

        // Clears the builder; otherwise the next string would still start with the contacts_main
        // statement.
        builder.setLength(0);
        builder.append("CREATE TABLE ")
                .append(DataBaseProtocol.TableName.CONTACTS_PINYIN)
                .append("(")
                .append(DataBaseProtocol.PinYinColumns._ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DataBaseProtocol.PinYinColumns.PROCESS_NAME)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.PinYinColumns.PINYIN_NAME)
                .append(" varchar(40)")
                .append(");");
        String pinyinTable = builder.toString();
        AILog.d(TAG, "Create: pinyin table sql = \n" + pinyinTable);
        sqLiteDatabase.execSQL(pinyinTable);

        builder.setLength(0);
        builder.append("CREATE TABLE ")
                .append(DataBaseProtocol.TableName.RECORDS_CALL)
                .append("(")
                .append(DataBaseProtocol.CallRecordsColumns._ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DataBaseProtocol.CallRecordsColumns.NAME)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.CallRecordsColumns.NUMBER)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.CallRecordsColumns.TYPE)
                .append(" varchar(5), ")
                .append(DataBaseProtocol.CallRecordsColumns.TIME)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.CallRecordsColumns.COUNT)
                .append(" varchar(5), ")
                .append(DataBaseProtocol.CallRecordsColumns.LOCATION)
                .append(" varchar(20), ")
                .append(DataBaseProtocol.CallRecordsColumns.OPERATOR)
                .append(" varchar(20)")
                .append(");");
        String callRecordsTable = builder.toString();
        AILog.d(TAG, "Create: callRecords table sql = \n" + callRecordsTable);
        sqLiteDatabase.execSQL(callRecordsTable);
    }

    /**
     * Only logs the old and new versions. Tables and rows are left unchanged when the
     * version changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        AILog.d(TAG, "onUpgrade() called with: " + " i = [" + oldVersion + "], i1 = [" + newVersion + "]");
    }
}
