/*
 * Singleton store for AiKeys. The holder class creates the one instance on the first getInstance
 * call. getPrivate caches the store that BaseStorage builds under this class's name, so
 * BaseStorage.initialize must run first.
 */
package com.quavador.aidatastorage.keys;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aidatastorage.IDataStorage;

/**
 * Desc: 一键集中持久化的文件
 * 用于持久化的key
 */
public class KeysStorage extends BaseStorage {

    private IDataStorage iDataStorage;

    private KeysStorage() {
    }

    private static class SingletonHolder {
        private static final KeysStorage sInstance = new KeysStorage();
    }

    public static KeysStorage getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public IDataStorage getPrivate() {
        if (null == iDataStorage) {
            iDataStorage = super.getPrivate();
        }
        return iDataStorage;
    }

}
