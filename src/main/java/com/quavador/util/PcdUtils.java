/*
 * Maps Chinese place names to a city name in two ways. A province name maps to its capital through
 * a fixed in-memory table, and a district name maps to its city through a SQLite database. The
 * database ships as an asset, is copied into the app's files directory on first use and is opened
 * from there. The open handle is kept in a static field that every later district lookup reuses.
 * District lookups query one table and fall back to a second table when the first holds several
 * rows for the same area.
 */
package com.quavador.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quavador.lyra.ailog.AILog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PcdUtils {

    /**
     * Opened lazily by getCityFromDistrict and then reused. It stays null while opening fails, so
     * each call tries again.
     */
    private static SQLiteDatabase distictDB;

    /**
     * Order matters: getCityFromProvince returns the capital of the first entry that contains the
     * input.
     */
    private static String[] mProvince = new String[]{
            "黑龙江省", "吉林省", "辽宁省", "内蒙古自治区", "河北省",
            "新疆维吾尔族自治区", "甘肃省", "青海省", "陕西省", "宁夏回族自治区",
            "河南省", "山东省", "山西省", "安徽省", "湖北省",
            "湖南省", "江苏省", "浙江省", "四川省", "云南省",
            "贵州省", "西藏自治区", "海南省", "广西壮族自治区", "广东省",
            "江西省", "福建省", "台湾省"};

    /**
     * Keys are taken from mProvince by index, so the two must stay aligned.
     */
    private static Map<String, String> mProvinceCapitalMap = new HashMap<String, String>() {
        {
            put(mProvince[0], "哈尔滨");
            put(mProvince[1], "长春");
            put(mProvince[2], "沈阳");
            put(mProvince[3], "呼和浩特");
            put(mProvince[4], "石家庄");
            put(mProvince[5], "乌鲁木齐");
            put(mProvince[6], "兰州");
            put(mProvince[7], "西宁");
            put(mProvince[8], "西安");
            put(mProvince[9], "银川");
            put(mProvince[10], "郑州");
            put(mProvince[11], "济南");
            put(mProvince[12], "太原");
            put(mProvince[13], "合肥");
            put(mProvince[14], "武汉");
            put(mProvince[15], "长沙");
            put(mProvince[16], "南京");
            put(mProvince[17], "杭州");
            put(mProvince[18], "成都");
            put(mProvince[19], "昆明");
            put(mProvince[20], "贵阳");
            put(mProvince[21], "拉萨");
            put(mProvince[22], "海口");
            put(mProvince[23], "南宁");
            put(mProvince[24], "广州");
            put(mProvince[25], "南昌");
            put(mProvince[26], "福州");
            put(mProvince[27], "台北");
        }
    };

    public static String getCityFromProvince(String province) {
        for (String p : mProvince) {
            // This is a substring match on the full name. "湖南" matches "湖南省" and gives "长沙", while
            // a lone "南" first matches "河南省" and gives "郑州". An empty string matches the first
            // entry. Input with no match, such as "北京", is returned unchanged.
            if (p.contains(province)) {
                return mProvinceCapitalMap.get(p);
            }
        }
        return province;
    }

    public static String getCityFromDistrict(String district) {
        if (distictDB == null) {
            distictDB = openDistrictDb(Utils.getContext());
        }
        // Returns an empty string when the database could not be opened or copied.
        if (distictDB == null) {
            return "";
        }
        return selectCity(district);
    }

    /**
     * Used both as the asset name and as the file name in the files directory.
     */
    private static String fileName = "restrict.db";

    private static SQLiteDatabase openDistrictDb(Context context) {
        SQLiteDatabase database = null;
        File dbFile = new File(context.getFilesDir().getAbsolutePath() + "/" + fileName);
        // An existing copy is opened as it is and is not refreshed from the asset.
        if (dbFile.exists()) {
            database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } else {
            try {
                // copy the bundled database from assets on first use
                File path = new File(context.getFilesDir().getAbsolutePath());
                path.mkdir();
                AssetManager assetManager = context.getAssets();
                InputStream is = assetManager.open(fileName);
                FileOutputStream fos = new FileOutputStream(dbFile);
                int count = 0;
                byte[] buf = new byte[1024];
                // Copies in 1024-byte chunks until read reports the end of the stream.
                while ((count = is.read(buf)) > 0) {
                    fos.write(buf, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy removes the partial file and returns null, so the next call starts
                // the copy over.
                dbFile.delete();
                return database;
            }
            // The file now exists, so this call takes the open branch and does not recurse again.
            database = openDistrictDb(context);
        }
        return database;
    }

    private static String selectCity(String area) {
        String citylast = "";
        Cursor c = null;
        try {
            String queryString = "select * from mapn where area=?";
            c = distictDB.rawQuery(queryString, new String[]{String.valueOf(area)});
            if (c != null) {
                // Exactly one row gives its city column, and several rows for the area defer to
                // the map1 table. No rows, a null city or an SQLException leave the empty string.
                if (c.getCount() == 1) {
                    if (c.moveToFirst()) {
                        citylast = c.getString(c.getColumnIndex("city"));
                        AILog.d("city1=" + citylast);
                        if (citylast == null) {
                            citylast = "";
                        }
                    }
                } else if (c.getCount() > 1) {
                    citylast = getCityMap1(area);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return citylast;
    }

    private static String getCityMap1(String area) {
        String queryString = "select * from map1 where area=?";
        Cursor c = null;
        String citylast = "";
        try {
            c = distictDB.rawQuery(queryString, new String[]{String.valueOf(area)});
            // Takes the first map1 row for the area. No row, a null city or an SQLException all
            // give an empty string.
            if (c != null && c.moveToFirst()) {
                citylast = c.getString(c.getColumnIndex("city"));
                AILog.d("citylast=" + citylast);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (citylast == null) {
            return "";
        }
        return citylast;
    }
}
