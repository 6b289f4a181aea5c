package com.quavador.aidatastorage.keys;

import android.support.annotation.Nullable;

import com.quavador.aidatastorage.IDataStorage;
import com.quavador.lyra.ailog.AILog;

import java.util.Arrays;

/**
 * Desc: 一键集中存储、监听
 * [方式一]
 * (1)监听：setSubscriber(应用层提供实现，使用应用层的协议去监听)
 * (2)存储：setString()
 * <p>
 * [方式二]
 * (1)存储：setString(key, value, listener) Listener必填，需要加上自己应用层的协议
 * (2)监听：onKeyChanged(String key, String value)
 */
public class AiKeys {
    private static final String TAG = "AiKeys";

    /**
     * A single process-wide subscriber, replaced by each call to setSubscriber.
     */
    private static IKeyChangeSubscriber subscriber;

    private static IDataStorage getPersistentHelper() {
        return KeysStorage.getInstance().getPrivate();
    }

    /**
     * 订阅key值的监听（持久化的key, 普通的key正常实现监听）
     */
    public static void subscribeKeyChange(OnKeyChangedListener listener, String... keys) {
        AILog.d(TAG, "subscribeKeyChange with: listener = " + listener + ", keys = " + Arrays.toString(keys));

        // Without a subscriber the request is dropped, and the subscriber's boolean result is not
        // used.
        if (subscriber != null) {
            subscriber.subscribeKeyChange(listener, keys);
        }
    }

    /**
     * 设置订阅的实现(应用层来设定)、设置持久化存储的监听
     *
     * @param s        来订阅的入口，供应用层实现自己的定制
     * @param listener 当持久化数据变动的时候通知数据
     */
    public static void setSubscriber(IKeyChangeSubscriber s, IDataStorage.OnDataChangeListener listener) {
        AILog.d(TAG, "setSubscriber with: s = " + s + ", listener = " + listener);

        subscriber = s;
        // Each call registers the given listener on the persistent store without unregistering
        // earlier ones, so repeated calls can leave several listeners attached.
        getPersistentHelper().registerOnDataChangeListener(listener);
    }

    /**
     * 将key转换为message
     */
    public static String[] toMessage(String... keys) {
        AILog.d(TAG, "toMessage with: keys = " + Arrays.toString(keys));

        String[] messages = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            messages[i] = "keys://" + keys[i];
        }
        return messages;
    }

    /**
     * 将message转换为key
     */
    public static String[] toKey(String... messages) {
        AILog.d(TAG, "toKey with: messages = " + Arrays.toString(messages));

        String[] keys = new String[messages.length];
        for (int i = 0; i < messages.length; i++) {
            keys[i] = messages[i].replaceAll("keys://", "");
        }
        return keys;
    }

    public static void setString(String key, @Nullable String value) {
        setString(key, value, null);
    }

    public static void setString(String key, @Nullable String value, OnKeyChangedListener listener) {
        AILog.d(TAG, "setString with: key = " + key + ", value = " + value + ", listener = " + listener);

        // apply updates the in-memory store at once and writes to disk asynchronously, so a
        // following get sees the value. A null value removes the key, as the Editor contract
        // states.
        getPersistentHelper().edit().putString(key, value).apply();
        if (listener != null) {
            subscribeKeyChange(listener, key);
        }
    }

    public static void setInt(String key, int value) {
        setInt(key, value, null);
    }

    public static void setInt(String key, int value, OnKeyChangedListener listener) {
        AILog.d(TAG, "setInt with: key = " + key + ", value = " + value + ", listener = " + listener);

        // The value is stored as decimal text rather than through putInt, so getInt must be used
        // to read it back; setInt("vol", 5) stores the string 5.
        getPersistentHelper().edit().putString(key, String.valueOf(value)).apply();
        if (listener != null) {
            subscribeKeyChange(listener, key);
        }
    }

    public static void setLong(String key, long value) {
        setLong(key, value, null);
    }

    public static void setLong(String key, long value, OnKeyChangedListener listener) {
        AILog.d(TAG, "setLong with: key = " + key + ", value = " + value + ", listener = " + listener);

        getPersistentHelper().edit().putString(key, String.valueOf(value)).apply();
        if (listener != null) {
            subscribeKeyChange(listener, key);
        }
    }

    public static void setFloat(String key, float value) {
        setFloat(key, value, null);
    }

    public static void setFloat(String key, float value, OnKeyChangedListener listener) {
        AILog.d(TAG, "setFloat with: key = " + key + ", value = " + value + ", listener = " + listener);

        getPersistentHelper().edit().putString(key, String.valueOf(value)).apply();
        if (listener != null) {
            subscribeKeyChange(listener, key);
        }
    }

    public static void setBoolean(String key, boolean value) {
        setBoolean(key, value, null);
    }

    public static void setBoolean(String key, boolean value, OnKeyChangedListener listener) {
        AILog.d(TAG, "setBoolean with: key = " + key + ", value = " + value + ", listener = " + listener);

        getPersistentHelper().edit().putString(key, String.valueOf(value)).apply();
        if (listener != null) {
            subscribeKeyChange(listener, key);
        }
    }

    @Nullable
    public static String getString(String key, @Nullable String defValue) {
        String value = getPersistentHelper().getString(key, defValue);
        AILog.i(TAG, "getString: %s = %s", key, value);
        return value;
    }

    public static int getInt(String key, int defValue) {
        // The default is turned into text so that a missing key parses back to defValue:
        // getInt("vol", 0) on an empty store parses 0. A stored value that is not a valid int,
        // such as one written by setString, throws NumberFormatException.
        int value = Integer.parseInt(getPersistentHelper().getString(key, String.valueOf(defValue)));
        AILog.i(TAG, "getInt: %s = " + value, key);
        return value;
    }

    public static long getLong(String key, long defValue) {
        long value = Long.parseLong(getPersistentHelper().getString(key, String.valueOf(defValue)));
        AILog.i(TAG, "getLong: %s = " + value, key);
        return value;
    }

    public static float getFloat(String key, float defValue) {
        float value = Float.parseFloat(getPersistentHelper().getString(key, String.valueOf(defValue)));
        AILog.i(TAG, "getFloat: %s = " + value, key);
        return value;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // parseBoolean yields true only for the text true in any letter case, so any other stored
        // string reads as false rather than throwing.
        boolean value = Boolean.parseBoolean(getPersistentHelper().getString(key, String.valueOf(defValue)));
        AILog.i(TAG, "getBoolean: %s = " + value, key);
        return value;
    }

}
