package com.quavador.unit.navi.presenter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AINaviThreadPool {
    /**
     * At most three tasks run at once. Any further tasks wait in an unbounded queue.
     */
    private static ExecutorService naviThreadPool = Executors.newFixedThreadPool(3);
    public static void execute(Runnable runnable) {
        naviThreadPool.submit(runnable);
    }
}
