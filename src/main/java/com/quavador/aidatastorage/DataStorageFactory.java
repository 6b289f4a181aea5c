/*
 * Creates and caches SharedPreferences-backed IDataStorage objects for the single supported type,
 * 2, and every other type throws IllegalArgumentException. getDefault and getDefaultMultiProcess
 * each build one shared store on first use. createInstance and createMultiProcessStorage keep one
 * store per file name in two separate maps. All of this state is static and none of it is locked.
 */
package com.quavador.aidatastorage;

import android.content.Context;

import com.quavador.aidatastorage.sp.SharedPreferencesStorage;
import com.quavador.aidatastorage.sp.multiprocess.MultiProcessSpUtil;
import com.quavador.lyra.ailog.AILog;

import java.util.HashMap;

/**
 * Desc: 存储对象创建工厂类
 */
public class DataStorageFactory {

    private static final String TAG = DataStorageFactory.class.getSimpleName();

    /**
     * 按文件名缓存对应的存储单元实例
     */
    private static HashMap<String, IDataStorage> mSpMap = new HashMap<>();
    /**
     * Kept separate from mSpMap, so the same file name requested through both create methods gives
     * two different store objects.
     */
    private static HashMap<String, IDataStorage> mMultiProcessSpMap = new HashMap<>();

    private static SharedPreferencesStorage mSharedPreferencesStorage;
    private static SharedPreferencesStorage mMultiProcessSharedPreferencesStorage;

    private DataStorageFactory() {
    }

    /**
     * The context is used only on the call that first builds the store; later calls return that
     * same instance whatever context they pass.
     */
    protected static IDataStorage getDefault(Context context, int type) {
        switch (type) {
            case 2: {
                if (null == mSharedPreferencesStorage) {
                    mSharedPreferencesStorage = new SharedPreferencesStorage(new StorageConfig(context));
                }
                AILog.v(TAG, "getDefault storage : type=" + type);
                return mSharedPreferencesStorage;
            }
            default: {
                throw new IllegalArgumentException("Type " + type + " is not supported.");
            }
        }
    }

    /**
     * Backed by the fixed preference name defaultMultiProcessStorageFile from MultiProcessSpUtil,
     * built once and then reused.
     */
    protected static IDataStorage getDefaultMultiProcess(Context context, int type) {
        switch (type) {
            case 2: {
                if (null == mMultiProcessSharedPreferencesStorage) {
                    mMultiProcessSharedPreferencesStorage = new SharedPreferencesStorage(MultiProcessSpUtil.getMultiProcessSharedPreference("defaultMultiProcessStorageFile"));
                }
                AILog.v(TAG, "getDefault storage : type=" + type);
                return mMultiProcessSharedPreferencesStorage;
            }
            default: {
                throw new IllegalArgumentException("Type " + type + " is not supported.");
            }
        }
    }

    /**
     * Caches by file name alone, so a later config with the same name but other settings receives
     * the first instance; two calls with file name Foo return the same object.
     */
    protected static IDataStorage createInstance(StorageConfig config) {
        int type = config.getType();

        switch (type) {
            case 2: {
                // 线程不安全
                IDataStorage iDataStorage;
                if (mSpMap.containsKey(config.getFileName())) {
                    AILog.v(TAG, String.format("createInstance: get file %s from cache", config.getFileName()));
                    iDataStorage = mSpMap.get(config.getFileName());
                } else {
                    AILog.v(TAG, String.format("createInstance: get file %s from new instance", config.getFileName()));
                    iDataStorage = new SharedPreferencesStorage(config);
                    mSpMap.put(config.getFileName(), iDataStorage);
                }
                return iDataStorage;
            }
            default: {
                throw new IllegalArgumentException("Type " + type + " is not supported.");
            }
        }
    }

    protected static IDataStorage createMultiProcessStorage(StorageConfig config) {
        int type = config.getType();

        switch (type) {
            case 2: {
                // 线程不安全
                IDataStorage iDataStorage;
                if (mMultiProcessSpMap.containsKey(config.getFileName())) {
                    AILog.v(TAG, String.format("createMultiProcessStorage: get file %s from cache", config.getFileName()));
                    iDataStorage = mMultiProcessSpMap.get(config.getFileName());
                } else {
                    AILog.v(TAG, String.format("createMultiProcessStorage: get file %s from new instance", config.getFileName()));
                    // Unlike createInstance, only the config's file name is used here: the store
                    // wraps the multi-process preferences that MultiProcessSpUtil returns for that
                    // name.
                    iDataStorage = new SharedPreferencesStorage(MultiProcessSpUtil.getMultiProcessSharedPreference(config.getFileName()));
                    mMultiProcessSpMap.put(config.getFileName(), iDataStorage);
                }
                return iDataStorage;
            }
            default: {
                throw new IllegalArgumentException("Type " + type + " is not supported.");
            }
        }
    }
}
