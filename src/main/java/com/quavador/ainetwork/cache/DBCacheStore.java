package com.quavador.ainetwork.cache;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

/**
 * Response cache of the network layer: when enabled, answers are kept in the app's cache folder
 * and reused as their HTTP cache headers allow.
 */
public class DBCacheStore {

    private static final long MAX_SIZE = 10L * 1024 * 1024;

    private final Context context;
    private boolean enable = true;
    private Cache cache;

    public DBCacheStore(Context context) {
        this.context = context;
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public synchronized Cache getCache() {
        if (cache == null) {
            cache = new Cache(new File(context.getCacheDir(), "ainetwork"), MAX_SIZE);
        }
        return cache;
    }
}
