/*
 * Looks up string settings by key in three places: first the private "mediaSp" SharedPreferences,
 * then an in-memory map, then the "mediaconfig.properties" asset parsed as UTF-8 properties.
 * putValueIntoSp writes to the same preferences that readProp checks first. A non-empty stored
 * value therefore overrides the asset file for that key. Asset values are cached in the map after
 * the first successful read, so later lookups skip reopening the file. The class is a lazily
 * created singleton reached through getInstance.
 */
package com.quavador.media.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.lyra.ailog.AILog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * Media配置文件
 */
public class MediaAsset {
    private static final String TAG = "MediaAsset";
    /**
     * Set on the first getInstance call and never replaced afterwards.
     */
    private static MediaAsset instance;


    private MediaAsset() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating their own instance.
     */
    public static MediaAsset getInstance() {
        if (instance == null) {
            synchronized (MediaAsset.class) {
                if (instance == null) {
                    instance = new MediaAsset();
                }
            }
        }
        return instance;
    }

    // 已从配置文件读取到的属性缓存
    private HashMap<String, String> map = new HashMap<>();


    /**
     * 设置属性配置
     *
     * @param key   属性Key
     * @param value 值
     */
    public void putValueIntoSp(Context context, String key, String value) {
        // 存入SP
        SharedPreferences sp = context
                .getSharedPreferences("mediaSp", Context.MODE_PRIVATE);
        // Writes to the same "mediaSp" file that getValueFromSp reads, so a value stored here wins
        // over the asset value on the next readProp.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk later, so a readProp
        // right after this call in the same process already sees the value.
        editor.apply(); // 异步提交
    }

    /**
     * 读取配置文件中属性值
     */
    public String readProp(Context context, String key) {
        // A null or empty key returns this empty string without touching any source.
        String value = "";
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        // 依次从SP、缓存、asset配置文件中读取
        value = getValueFromSp(context, key);
        // A missing preference comes back as "", so storing an empty string cannot hide the asset
        // value; the lookup falls through to the cache.
        if (TextUtils.isEmpty(value)) {
            value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                Log.i(TAG, "read from map - key:" + key + " - value:" + value);
            } else {
                InputStream inputStream = null;
                try {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        AssetManager assetManager = resources.getAssets();
                        if (assetManager != null) {
                            // Reached on every cache miss, so a key absent from the file reopens
                            // and re-parses it on each call.
                            inputStream = assetManager
                                    .open("mediaconfig.properties");
                            InputStreamReader inputr = new InputStreamReader(
                                    inputStream, "UTF-8");
                            Properties prop = new Properties();
                            prop.load(inputr);
                            // getProperty gives null for an absent key, and the map lookup above
                            // also left null, so readProp can return null rather than "".
                            value = prop.getProperty(key);
                            // Only non-empty values are cached; empty or missing entries keep
                            // going back to the asset.
                            if (!TextUtils.isEmpty(value)) {
                                map.put(key, value);
                            }
                            inputr.close();
                        } else {
                            AILog.w(TAG, "AssetManager is null"
                                    + "\t" + "property@asset[" + key + "]: ");
                        }
                    } else {
                        AILog.w(TAG, "Resources is null"
                                + "\t" + "property@asset[" + key + "]: ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the asset stream on the exception path too, where the reader close
                    // above was skipped.
                    if (inputStream != null) {
                        try {
                            inputStream.close(); // 释放掉资源
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.i(TAG, "read from asset - key:" + key + " - value:" + value);
            }
        }
        return value;
    }

    /**
     * 从SharedPreferences读取
     */
    private String getValueFromSp(Context context, String key) {
        SharedPreferences sharedPrefrence = context
                .getSharedPreferences("mediaSp", Context.MODE_PRIVATE);
        // Uses "" as the default so a missing key looks the same as an empty stored value to
        // readProp.
        return sharedPrefrence.getString(key, "");
    }

}
