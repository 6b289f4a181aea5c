/*
 * Presents a single query answer as an in-memory Cursor with one row in the columns key and data.
 */
package com.quavador.unit.navi.presenter.internal.db.drivetrack;

import android.database.MatrixCursor;

/**
 * 行程报告查询结果：一行两列，key 为查询命令，data 为结果 JSON
 */
public class ReportCursor extends MatrixCursor {

    public static final String COLUMN_KEY = "key";

    public static final String COLUMN_DATA = "data";

    public ReportCursor(String key, String json) {
        // Capacity 1 fits the single row added next. key is column 0 and data is column 1.
        super(new String[]{COLUMN_KEY, COLUMN_DATA}, 1);
        addRow(new Object[]{key, json});
    }
}
