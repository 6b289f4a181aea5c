/*
 * Resolves a phone number's home area and carrier from phone_assist.db, a prebuilt SQLite file
 * that initialize copies from the app assets into the databases directory when no file is there
 * yet. initialize must run first, because it sets the context, the open counter and both caches.
 * Callers take a handle from openDatabase, pass it to getAttribution or getOperator, and balance
 * it with closeDatabase; the counter lets several callers share one open handle. Lookups are
 * cached by number prefix, and a prefix with no row is cached as 未知 too, so repeat lookups of a
 * prefix skip the query while it stays cached.
 */
package com.quavador.unit.phone.model.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import android.util.LruCache;

import com.quavador.lyra.ailog.AILog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主要处理电话号码归属地，运营商数据库表的管理，assist数据库使用sqlite自带的工具操作，与PhoneDatabaseHelper没有关系
 */
public class AssistDatabaseManager {
    private final static String TAG = "AssistDatabaseManager";
    /**
     * Set by initialize and needed by openDatabase and tryGetDataBase.
     */
    private Context mContext = null;
    /**
     * Carrier per 3-digit prefix; entries are never evicted, and the concurrent map lets several
     * threads read and fill it without a lock.
     */
    private ConcurrentHashMap<String, String> operatorCache;
    /**
     * Shared handle, opened when the counter goes from 0 to 1 and closed when it goes from 1 to 0.
     */
    private SQLiteDatabase assistDatabase;
    /**
     * Used both as the asset name and as the database file name, so the copy and the open refer to
     * the same file.
     */
    private final static String DATABASE_LOCATION = "phone_assist.db";
    /**
     * Area per 7-digit prefix; LruCache counts each entry as 1 by default, so at most 1024
     * prefixes stay cached and the least recently used is dropped first.
     */
    private LruCache<String, String> attributionCache;
    /**
     * Number of openDatabase calls not yet balanced by closeDatabase.
     */
    private AtomicInteger openCounter;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static final AssistDatabaseManager sInstance = new AssistDatabaseManager();
    }

    public static AssistDatabaseManager getInstance() {
        return AssistDatabaseManager.SingletonHolder.sInstance;
    }

    /**
     * @param context
     * @description 初始化
     */
    public void initialize(Context context) {
        this.mContext = context;
        // A second initialize call replaces the counter and both caches with new, empty ones.
        openCounter = new AtomicInteger();
        // 缓存查询结果：归属地用LRU cache，key为电话号码前7位；运营商key为电话号码前3位。
        attributionCache = new LruCache<>(1024);
        operatorCache = new ConcurrentHashMap<>(39);
        // Runs after the caches exist and before any openDatabase, so the file is in place when
        // openOrCreateDatabase opens it.
        tryGetDataBase();
    }

    /**
     * @description 打开外部数据库phone_assist.db
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Logs the count before this call's increment.
        AILog.d(TAG, "openDatabase: " + openCounter.get());
        if (openCounter.incrementAndGet() == 1) {
            // If the asset copy failed, this creates an empty database instead; queries on it
            // throw SQLiteException, which the lookup methods catch and turn into 未知.
            assistDatabase = mContext.openOrCreateDatabase(DATABASE_LOCATION, Context.MODE_PRIVATE, null);
        }

        return assistDatabase;
    }

    /**
     * @description  关闭外部数据库phone_assist.db
     */
    public synchronized void closeDatabase() {
        AILog.d(TAG, "closeDatabase: " + openCounter.get());
        if (openCounter.decrementAndGet() == 0) {
            try {
                // The field keeps the closed handle until the next 0 to 1 step in openDatabase
                // replaces it.
                assistDatabase.close();
            } catch (Exception e) {
                AILog.e(TAG, "closeDatabase: failed", e);
            }
        }
    }


    /**
     * @param number 通过电话号码查询其对应的电话归属地
     * @description 获取电话号码归属地
     */
    public String getAttribution(SQLiteDatabase database, String number) {
        String location = null;
        // The number must be longer than 7 characters: 13812345678 is looked up as 1381234, while
        // a 7-character number returns null rather than 未知.
        if (number != null && number.length() > 7) {
            String queryNum = number.substring(0, 7);
            location = attributionCache.get(queryNum);
            if (location == null) {
                location = doGetAttribution(database, queryNum);
                // The result is cached even when it is the 未知 default, so a prefix without a row
                // is not queried again while it stays cached.
                attributionCache.put(queryNum, location);
                AILog.d(TAG, "get_from db getAttribution with: database = " + database + ", " +
                        "number = " + number + ", location = " + location);
            } else {
                AILog.d(TAG, "get_from cache getAttribution with: database = " + database + ", " +
                        "number = " + number + ", location = " + location);
            }
        }
        return location;
    }

    private String doGetAttribution(SQLiteDatabase database, String queryNum) {
        String location = "未知";
        // Only prefixes starting with 1 reach the table; any other prefix yields 未知 without a
        // query.
        if (queryNum.startsWith("1")) {
            Cursor cursor = null;
            try {
                String sql = "SELECT area FROM phone_location WHERE " + BaseColumns._ID + "=?";
                AILog.v(TAG, "getAttribution: sql = " + sql);
                // Rows of phone_location are keyed in _id by the 7-digit prefix, bound as a
                // parameter.
                cursor = database.rawQuery(sql, new String[]{queryNum});
                if (cursor != null && cursor.moveToFirst()) {
                    location = cursor.getString(cursor.getColumnIndex("area"));
                }
            } catch (SQLiteException e) {
                AILog.e(TAG, "getAttribution: failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return location;
    }


    /**
     * @param number 电话号码
     * @description 通过查询数据库phone_assist.db表phone_operator获取电话号码运营商
     */
    public String getOperator(SQLiteDatabase database, String number) {
        String operator =  null;
        // Same scheme with a 3-digit prefix, so 13812345678 becomes 138; unlike attribution there
        // is no leading-1 check before the query.
        if (number != null && number.length() > 3) {
            String queryNum = number.substring(0, 3);
            operator = operatorCache.get(queryNum);
            if (operator == null) {
                operator = doGetOperator(database, queryNum);
                operatorCache.put(queryNum, operator);
                AILog.d(TAG, "get_from db getOperator with: database = " + database + ", number" +
                        " = " + number + ", operator = " + operator);
            } else {
                AILog.d(TAG, "get_from cache getOperator with: database = " + database + ", number " +
                        "= " + number + ", operator = " + operator);
            }
        }
        return operator;
    }

    private String doGetOperator(SQLiteDatabase database, String queryNum) {
        String operator = "未知";
        Cursor cursor = null;
        try {
            String sql = "SELECT operator FROM phone_operator WHERE " + BaseColumns._ID + "=?";
            AILog.v(TAG, "getOperator: sql = " + sql);
            cursor = database.rawQuery(sql, new String[]{queryNum});
            if (cursor != null && cursor.moveToFirst()) {
                operator = cursor.getString(cursor.getColumnIndex("operator"));
            }
        } catch (SQLiteException e) {
            AILog.e(TAG, "getOperator: failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return operator;
    }

    /**
     * Copies the bundled database from assets only when no file exists at the database path; an
     * existing file is kept as it is.
     */
    private void tryGetDataBase() {
        File databaseFile = mContext.getDatabasePath(DATABASE_LOCATION);
        if (!databaseFile.exists()) {
            File directory = databaseFile.getParentFile();
            if (!directory.exists()) {
                directory.mkdir();
            }
            AILog.w(TAG, "Copy " + DATABASE_LOCATION + " to " + databaseFile);
            InputStream is = null;
            OutputStream os = null;
            try {
                is = mContext.getAssets().open(DATABASE_LOCATION);
                os = new FileOutputStream(databaseFile);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop, and each write uses only
                // the bytes actually read.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Removes a partly written file; otherwise the next initialize would find the
                // file, skip the copy and keep the truncated data.
                databaseFile.delete();
            }
        }
    }
}
