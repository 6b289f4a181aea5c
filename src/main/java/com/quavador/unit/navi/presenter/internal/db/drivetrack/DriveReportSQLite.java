/*
 * Defines the "drive_behavior.db" schema: a single DriveReport table with an autoincrement id, the
 * report JSON and four numeric metrics. It also holds the totals and paged-list SQL that
 * DriveReportProvider runs.
 */
package com.quavador.unit.navi.presenter.internal.db.drivetrack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DriveReportSQLite extends SQLiteOpenHelper {
    private static final String DB_NAME = "drive_behavior.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "DriveReport";
    public static final String QUERY_REPORT = "select sum(drive_time),avg(avg_speed),max(max_speed),sum(total_mileage) from DriveReport";
    /**
     * Orders by descending id, so the newest report comes first; pages hold 10 rows, and the ?
     * binds how many rows to skip.
     */
    public static final String QUERY_LIST = "select * from DriveReport order by id desc limit 10 offset ?";

    private static final String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + "(" +
                    "id integer primary key autoincrement," +
                    "drive_report_json text," +
                    "drive_time INTEGER," +
                    "avg_speed INTEGER," +
                    "max_speed INTEGER," +
                    "total_mileage INTEGER" +
                    ");";

    public DriveReportSQLite(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and then recreates it empty.
        if (oldVersion != newVersion) {
            db.execSQL("drop table " + TABLE_NAME);
            onCreate(db);
        }
    }
}
