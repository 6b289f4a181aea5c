/*
 * Hands out multi-process stores through DataStorageFactory, using the context held by
 * StorageUtil, which must already be set. Private and named stores get file names with the prefix
 * MultiProcess-. For example, getStorageByName("player") uses MultiProcess-player, and getPrivate
 * uses the runtime class's simple name.
 */
package com.quavador.aidatastorage;

import com.quavador.aidatastorage.util.StorageUtil;

/**
 * Desc: 通用的存储
 * 管理Process的时候使用
 */
public class MultiProcessStorage {

    /**
     * 默认的全局存储池
     */
    public static IDataStorage getPublic() {
        return DataStorageFactory.getDefaultMultiProcess(StorageUtil.getContext(), 2);
    }

    /**
     * 获取class name命名的存储池
     */
    public IDataStorage getPrivate() {
        StorageConfig config = new StorageConfig(StorageUtil.getContext());

        config.setType(2);
        config.setFileName("MultiProcess-" + this.getClass().getSimpleName());

        return DataStorageFactory.createMultiProcessStorage(config);
    }

    /**
     * 获取name命名的存储池
     */
    public IDataStorage getStorageByName(String name) {
        StorageConfig config = new StorageConfig(StorageUtil.getContext());

        config.setType(2);
        config.setFileName("MultiProcess-" + name);

        return DataStorageFactory.createMultiProcessStorage(config);
    }
}
