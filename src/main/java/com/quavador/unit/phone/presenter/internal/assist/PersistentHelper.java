/*
 * Keeps the last contacts sync record (device ID, hash, sync count, sync time) in two places: the
 * fields of one shared instance, and a JSON string stored under KEY_CONTACTS_SYNC_INFO in storage
 * from BaseStorage. Each getter first calls init, which loads the stored JSON into the fields when
 * they look unset. saveSyncInfo and clearSyncInfo set the fields and then write them out through
 * toJson. The savedInMemory flag links the two: after saveSyncInfo runs, getters trust the fields
 * and stop rereading storage until clearSyncInfo resets the flag.
 */
package com.quavador.unit.phone.presenter.internal.assist;

import android.text.TextUtils;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aidatastorage.IDataStorage;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 持久化维护的同步信息
 */
public class PersistentHelper extends BaseStorage {

    private static final String TAG = "PersistentHelper";
    public static final String KEY_CONTACTS_SYNC_INFO = "key_contacts_sync_info";

    private PersistentHelper() {
    }

    public static PersistentHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final PersistentHelper sInstance = new PersistentHelper();
    }

    String deviceID;
    /**
     * -1 means no hash yet. It stays -1 until storage holds a record or saveSyncInfo runs.
     */
    int hashCode = -1;
    int syncCount;
    long syncTime;
    private boolean savedInMemory;

    private IDataStorage iDataStorage = getPrivate();

    public int getSyncedHash() {
        init();
        return hashCode;
    }

    public String getDeviceID() {
        init();
        return deviceID;
    }

    public long getSyncTime() {
        init();
        return syncTime;
    }

    public int getSyncCount() {
        init();
        return syncCount;
    }

    public void saveSyncInfo(String deviceID, int hashCode, int syncCount) {
        AILog.d(TAG, "saveSyncInfo with: hashCode=" + hashCode + ", deviceId="
                + deviceID + ", syncCount=" + syncCount);
        this.deviceID = deviceID;
        this.hashCode = hashCode;
        this.syncCount = syncCount;
        this.savedInMemory = true;
        // A sync with count 0 changes only the fields: nothing is written and syncTime keeps its
        // old value, yet savedInMemory is already true, so getters will not reload.
        if (syncCount > 0) {
            this.syncTime = System.currentTimeMillis();
            iDataStorage.edit().putString(KEY_CONTACTS_SYNC_INFO, toJson()).apply();
        }
    }

    public void clearSyncInfo() {
        this.deviceID = "";
        this.hashCode = -1;
        this.syncCount = 0;
        this.syncTime = 0;
        this.savedInMemory = false;
        // Writes the reset values (empty ID, hash -1, zeros) instead of removing the key, so later
        // loads read back this blank record.
        iDataStorage.edit().putString(KEY_CONTACTS_SYNC_INFO, toJson()).apply();
    }

    private void init() {
        // Reloads when any field looks unset: null or empty deviceID, syncTime 0 or hash 0, unless
        // saveSyncInfo has set the fields in memory. After clearSyncInfo, every getter rereads storage.
        if (!savedInMemory && (TextUtils.isEmpty(deviceID) || syncTime == 0 || hashCode == 0)) {
            fromJson(iDataStorage.getString(KEY_CONTACTS_SYNC_INFO, ""));
        }
    }

    private String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("deviceID", deviceID);
            jo.put("hashCode", hashCode);
            jo.put("syncCount", syncCount);
            jo.put("syncTime", syncTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AILog.d(TAG, "toJson => " + toString());
        return jo.toString();
    }

    private void fromJson(String json) {
        AILog.d(TAG, "toBean => " + json);
        // Empty or malformed JSON leaves the fields as they were, because the JSONObject
        // constructor throws before any assignment; missing keys read as "" or 0.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                deviceID = jo.optString("deviceID");
                hashCode = jo.optInt("hashCode");
                syncCount = jo.optInt("syncCount");
                syncTime = jo.optLong("syncTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "{" +
                "\"deviceID\":" + "\"" + deviceID + "\", " +
                "\"hashCode\":" + hashCode + "\", " +
                "\"syncCount\":" + syncCount + ", " +
                "\"syncTime\":" + syncTime +
                '}';
    }
}
