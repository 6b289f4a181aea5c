/*
 * Content provider for stored drive reports, backed by the DriveReport table. insert takes report
 * JSON under the key "key_insert_report", turns it into a DriveReportInfo with DriveReportAdapter
 * and writes it as one row. query uses the selection string to choose a mode, not as a filter. It
 * returns either totals over all rows or a page of up to ten reports, serialised to JSON and
 * wrapped in a ReportCursor. The database and adapter opened in onCreate serve both methods, while
 * delete, update and getType do nothing.
 */
package com.quavador.unit.navi.presenter.internal.db.drivetrack;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.navi.adapter.DriveReportAdapter;
import com.quavador.uiintegrate.uicontract.navi.bean.DriveReportInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriveReportProvider extends ContentProvider {

    private static final String TAG = "DriveReportProvider";
    /**
     * Opened once in onCreate and used by every query and insert.
     */
    SQLiteDatabase reportDB;
    DriveReportAdapter adapter;

    @Override
    public boolean onCreate() {
        // Getting a writable database runs DriveReportSQLite.onCreate on first use, which creates
        // the table.
        reportDB = new DriveReportSQLite(getContext()).getWritableDatabase();
        adapter = new DriveReportAdapter();
        return false;

    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        AILog.d(TAG, "[query] -> selection=" + selection);

        // Stays null when the selection matches neither mode or when an exception is thrown.
        ReportCursor cursor = null;
        try {

            // Totals mode: QUERY_REPORT returns one row of aggregates over all reports.
            if (TextUtils.equals(selection, "key_query_total_report")) {
                Cursor ct =
                        reportDB.rawQuery(DriveReportSQLite.QUERY_REPORT,
                                null);
                if (ct != null && ct.moveToNext()) {
                    DriveReportInfo data = new DriveReportInfo();
                    // These column names must match the expression text in QUERY_REPORT exactly,
                    // or getColumnIndex finds no column.
                    data.setDriveTime(ct.getLong(ct.getColumnIndex("sum(drive_time)")));
                    data.setAvgSpeed(ct.getLong(ct.getColumnIndex("avg(avg_speed)")));
                    data.setMaxSpeed(ct.getLong(ct.getColumnIndex("max(max_speed)")));
                    data.setTotalMileage(ct.getLong(ct.getColumnIndex("sum(total_mileage)")));

                    cursor = new ReportCursor(selection, adapter.serialize(data).toString());
                }
                if (ct != null) {
                    ct.close();
                }

            } else if (TextUtils.equals(selection, "key_query_list_report")) {
                // List mode: selectionArgs must hold the single offset bound into QUERY_LIST. For
                // example, {"10"} returns the 11th to 20th newest reports.
                Cursor ct =
                        reportDB.rawQuery(DriveReportSQLite.QUERY_LIST,
                                selectionArgs);
                JSONArray array = new JSONArray();
                while (ct != null && ct.moveToNext()) {
                    DriveReportInfo data = new DriveReportInfo();
                    data.setDriveBehaviorJson(ct.getString(ct.getColumnIndex("drive_report_json")));
                    data.setDriveTime(ct.getLong(ct.getColumnIndex("drive_time")));
                    data.setAvgSpeed(ct.getLong(ct.getColumnIndex("avg_speed")));
                    data.setMaxSpeed(ct.getLong(ct.getColumnIndex("max_speed")));
                    data.setTotalMileage(ct.getLong(ct.getColumnIndex("total_mileage")));

                    array.put(adapter.serialize(data));
                }
                if (ct != null) {
                    ct.close();
                }

                // With no rows, the cursor still carries the JSON "[]".
                cursor = new ReportCursor(selection, array.toString());
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller sees a null cursor instead of an
            // error.
            e.printStackTrace();
        }

        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {

        // values must not be null: "key" selects the action and "data" holds the report JSON.
        String key = values.getAsString("key");
        String data = values.getAsString("data");

        AILog.d(TAG, "[insert] -> key=" + key + ", data=" + data);
        if (TextUtils.equals(key, "key_insert_report")) {
            try {
                JSONObject json = new JSONObject(data);
                DriveReportInfo report = adapter.deserialize(json);

                ContentValues reportValues = new ContentValues();
                reportValues.put("drive_report_json", report.getDriveBehaviorJson());
                reportValues.put("drive_time", report.getDriveTime());
                reportValues.put("avg_speed", report.getAvgSpeed());
                reportValues.put("max_speed", report.getMaxSpeed());
                reportValues.put("total_mileage", report.getTotalMileage());

                // The new row id is ignored.
                reportDB.insert(DriveReportSQLite.TABLE_NAME, null, reportValues);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same uri comes back whether the key matched, the insert succeeded or parsing failed.
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
