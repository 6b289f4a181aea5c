package com.quavador.ainetwork;

import android.content.Context;

import com.quavador.ainetwork.cache.DBCacheStore;
import com.quavador.ainetwork.cookie.DBCookieStore;

/**
 * Settings handed to {@link AINetwork#initialize(InitializationConfig)}: default timeouts of every
 * request (ms), the response cache, the cookie store and the executor that runs the requests.
 */
public final class InitializationConfig {

    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private final Context context;
    private final int connectTimeout;
    private final int readTimeout;
    private final DBCacheStore cacheStore;
    private final DBCookieStore cookieStore;
    private final OkHttpNetworkExecutor networkExecutor;

    private InitializationConfig(Builder builder) {
        context = builder.context;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        cacheStore = builder.cacheStore != null ? builder.cacheStore : new DBCacheStore(context).setEnable(false);
        cookieStore = builder.cookieStore != null ? builder.cookieStore : new DBCookieStore(context).setEnable(false);
        networkExecutor = builder.networkExecutor != null ? builder.networkExecutor : new OkHttpNetworkExecutor();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public DBCacheStore getCacheStore() {
        return cacheStore;
    }

    public DBCookieStore getCookieStore() {
        return cookieStore;
    }

    public OkHttpNetworkExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    public static final class Builder {
        private final Context context;
        private int connectTimeout = DEFAULT_TIMEOUT;
        private int readTimeout = DEFAULT_TIMEOUT;
        private DBCacheStore cacheStore;
        private DBCookieStore cookieStore;
        private OkHttpNetworkExecutor networkExecutor;

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Connect timeout in milliseconds. */
        public Builder connectionTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        /** Read timeout in milliseconds. */
        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder cacheStore(DBCacheStore cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        public Builder cookieStore(DBCookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder networkExecutor(OkHttpNetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
