/*
 * Runs navigation tasks on one shared pool of three threads, and extra tasks wait in the pool's
 * queue. Each task is wrapped so that a RuntimeException is logged instead of escaping, while
 * other Throwables still propagate.
 */
package com.quavador.unit.navi.presenter.utils;

import com.quavador.lyra.ailog.AILog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AINaviThreadPool {
    private static ExecutorService naviThreadPool = Executors.newFixedThreadPool(3);
    public static void execute(final Runnable runnable) {
        naviThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    AILog.e("AINaviThreadPool", "task failed", e);
                }
            }
        });
    }
}
