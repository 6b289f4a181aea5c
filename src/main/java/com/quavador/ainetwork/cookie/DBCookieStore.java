/*
 * Persists OkHttp cookies in a SQLite table, one row per domain, path and name, and serves them
 * back when OkHttp asks for a URL. saveFromResponse writes or deletes rows and loadForRequest
 * rebuilds cookies from them. Both methods are synchronized on the instance and share one lazily
 * opened database. Turning enable off makes saving a no-op and loading return an empty list,
 * without touching rows already stored.
 */
package com.quavador.ainetwork.cookie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie store of the network layer: when enabled, cookies the servers set are kept in a small
 * database and sent back on later requests they match.
 */
public class DBCookieStore implements CookieJar {

    private static final String DB_NAME = "ainetwork_cookie.db";
    private static final String TABLE = "cookie";

    private final Context context;
    private boolean enable = true;
    private SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        this.context = context;
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * The helper is created on first use; the table's primary key on domain, path and name is what
     * lets a later cookie with the same triple replace the earlier row.
     */
    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (domain TEXT, path TEXT, name TEXT, url TEXT, value TEXT,"
                            + " PRIMARY KEY (domain, path, name))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (!enable) {
            return;
        }
        SQLiteDatabase db = db();
        for (Cookie cookie : cookies) {
            String[] key = {cookie.domain(), cookie.path(), cookie.name()};
            // A cookie that is already expired when received is how a server removes one, so the
            // matching row is deleted rather than stored.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                db.delete(TABLE, "domain = ? AND path = ? AND name = ?", key);
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("domain", cookie.domain());
            values.put("path", cookie.path());
            values.put("name", cookie.name());
            // The source URL is kept because Cookie.parse needs it to rebuild the cookie's domain
            // and path from the stored header text.
            values.put("url", url.toString());
            values.put("value", cookie.toString());
            // CONFLICT_REPLACE overwrites the row with the same triple, so a renewed cookie keeps
            // a single row.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        if (!enable) {
            return result;
        }
        // Every row is read and filtered in memory; rows that fail to parse or have expired since
        // saving are skipped but not deleted.
        try (Cursor c = db().query(TABLE, new String[]{"url", "value"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                HttpUrl origin = HttpUrl.parse(c.getString(0));
                Cookie cookie = origin == null ? null : Cookie.parse(origin, c.getString(1));
                // matches checks the request URL's host, path and scheme against the cookie, so
                // only cookies valid for this URL are sent.
                if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
