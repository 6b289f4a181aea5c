/*
 * Holds one shared, unbounded executor. Each task goes straight to an idle or new thread, idle
 * threads exit after 60 seconds, and a rejected task runs on the caller's thread.
 */
package com.quavador.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Thread Pool Util
 * </p>
 */
public class ThreadPoolExecutorUtil {

    public static ExecutorService CACHED_EXECUTOR_SERVICE = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadPoolExecutor.CallerRunsPolicy());

}
