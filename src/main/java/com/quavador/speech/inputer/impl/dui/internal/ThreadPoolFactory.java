package com.quavador.speech.inputer.impl.dui.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared threads of the speech layer: a cached pool for commands, native API queries and
 * scheduling passes, a fixed pool for bus messages and dialog settings, a scheduled pool for
 * delayed work and the main thread's handler.
 * <p>
 * The fixed pool has one thread, so bus messages reach their observers in the order the engine
 * sent them (a dialog end is never handled before its start).
 */
public final class ThreadPoolFactory {

    private static final ExecutorService CACHED = Executors.newCachedThreadPool(new NamedFactory("speech-cached"));
    private static final ExecutorService FIXED = Executors.newFixedThreadPool(1, new NamedFactory("speech-fixed"));
    private static final ScheduledExecutorService SCHEDULED =
            Executors.newScheduledThreadPool(2, new NamedFactory("speech-scheduled"));
    private static volatile Handler sMainHandler;

    private ThreadPoolFactory() {
    }

    public static ExecutorService getCachedThreadPool() {
        return CACHED;
    }

    public static ExecutorService getFixedThreadPool() {
        return FIXED;
    }

    public static ScheduledExecutorService getScheduledThreadPool() {
        return SCHEDULED;
    }

    public static Handler getMainThread() {
        if (sMainHandler == null) {
            synchronized (ThreadPoolFactory.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    private static class NamedFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
