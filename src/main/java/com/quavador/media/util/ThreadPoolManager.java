package com.quavador.media.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the media unit's short background jobs (QQ music requests, LeTing list loading).
 * After shutDownThreadPool a later addAsyncTask starts a fresh pool.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager mInstance;
    private ExecutorService mExecutor;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (mInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPoolManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void addAsyncTask(Runnable task) {
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newCachedThreadPool();
        }
        mExecutor.execute(task);
    }

    public synchronized void shutDownThreadPool() {
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }
}
